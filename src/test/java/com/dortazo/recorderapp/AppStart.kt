package com.dortazo.recorderapp

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start, with Robolectric as the Android host; an example, not a test (the default
 * test run leaves it out):  mvn -B test -Dtest=AppStart
 * Launches the manifest's launcher activity with the app's own Application, lets the main looper
 * run, starts each activity the app starts, prints each screen and saves the last as
 * target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {
    @Test
    fun start() {
        Host.prepare()
        var screen = Host.start(Host.app.packageManager.getLaunchIntentForPackage(Host.app.packageName)!!)
        while (true) {
            println("screen: ${screen.get().javaClass.simpleName}")
            screen = Host.next(screen) ?: break
        }
        Host.runUntil(maxMs = 3_000) { false }
        val view = screen.get().window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("settled on ${screen.get().javaClass.simpleName}: target/app-start.png")
    }
}
