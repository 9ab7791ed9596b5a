package com.dortazo.recorderapp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import com.dortazo.recorderapp.Host
import com.fenvano.ads.SplashIntersWaterfallAds
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * The host's start for the app's jobs: [Host.prepare], the host's media store and Room's service, and the Application's
 * remote-config values in the settings, so that a test's own settings aren't overwritten later.
 */
fun prepareHost() {
    Host.prepare()
    MediaStoreHost.install()
    waitUntil { Host.app.getSharedPreferences("VoiceRecorder", Context.MODE_PRIVATE).contains("api_download") }
    // A device has been up for a while: the app's click guards count from its boot.
    waitUntil { SystemClock.elapsedRealtime() > 1_000 }
}

fun launchIntent() = Host.app.packageManager.getLaunchIntentForPackage(Host.app.packageName)!!

/** The app started from its launcher icon. */
fun launchApp(): ActivityController<Activity> {
    prepareHost()
    return Host.start(launchIntent())
}

/** [type] started with a plain intent, as the app's own screens start it. */
fun open(type: Class<out Activity>): ActivityController<Activity> {
    prepareHost()
    return Host.start(Intent(Host.app, type))
}

/** The intent of the next activity the app starts, once it starts one. */
fun nextStarted(): Intent? {
    Host.runUntil(maxMs = 10_000) { shadowOf(Host.app).peekNextStartedActivity() != null }
    return shadowOf(Host.app).nextStartedActivity
}

/** The user's answer to the last permission prompt of [activity], handed back as the system does. */
fun answerPermissions(activity: Activity, granted: Boolean) {
    val prompt = shadowOf(Host.app).nextStartedActivity
    check(prompt.action == PackageManager.ACTION_REQUEST_PERMISSIONS) { "no permission prompt: $prompt" }
    val request = shadowOf(activity).lastRequestedPermission
    if (granted) shadowOf(Host.app).grantPermissions(*request.requestedPermissions)
    val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    val answer = Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
    shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer)
}

/**
 * Lifts the splash ad's hold on other interstitials, which the app lifts on a thread of its own
 * 15 s after the ad: static state that would outlive a test that ran the splash.
 */
fun endSplashHold() {
    SplashIntersWaterfallAds.safeForOtherInters = true
}

/**
 * The record screen's tip pulses without end; Robolectric's display would run its frames at once
 * and never idle, so frames come only as the clock moves, as on a device.
 */
fun pauseFrames() = ShadowChoreographer.setPaused(true)

/** Runs the app as [Host.runUntil] does, until [done], which must come. */
fun waitUntil(stepMs: Long = 100, done: () -> Boolean) = assertTrue("timed out", Host.runUntil(stepMs = stepMs, done = done))
