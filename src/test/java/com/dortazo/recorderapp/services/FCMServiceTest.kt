/*
 * Checks the app's FCMService under Robolectric by feeding it what Google Play services would
 * send. A new token goes through Firebase's broadcast processor and has to reach Adjust's stored
 * push token. Two messages then go out as broadcasts, one for Adjust's uninstall detection and one
 * with notification keys. Exactly one notification must be posted, titled from the message, whose
 * tap opens SplashActivity with the launcher category.
 */
package com.dortazo.recorderapp.services

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Process
import com.adjust.sdk.SharedPreferencesManager
import com.dortazo.recorderapp.Host
import com.dortazo.recorderapp.ui.activity.SplashActivity
import com.dortazo.recorderapp.ui.activity.prepareHost
import com.dortazo.recorderapp.ui.activity.waitUntil
import com.google.firebase.messaging.FcmBroadcastProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FCMServiceTest {
    private val notifications get() =
        shadowOf(Host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** A message as Google Play services broadcasts it to the app. */
    private fun message(vararg data: Pair<String, String>) =
        Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(Host.app.packageName).apply {
            data.forEach { (key, value) -> putExtra(key, value) }
        }

    @Test
    fun newTokenReachesAdjustAndOtherMessagesGetTheDefaultHandling() {
        prepareHost()
        // The host runs FCMService and binds it to Firebase's receiver, with the app in the background.
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(Host.app.packageName)
        val service = Robolectric.buildService(FCMService::class.java, event).create().get()
        // Without this binding, Firebase's MESSAGING_EVENT intent would not reach the service
        // instance built above.
        shadowOf(Host.app).setComponentNameAndServiceForBindServiceForIntent(
            event, ComponentName(Host.app, FCMService::class.java), service.onBind(event)
        )
        shadowOf(Host.app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(
            RunningAppProcessInfo(Host.app.packageName, Process.myPid(), null).apply {
                // A cached-importance process marks the app as in the background, so the
                // notification message below gets the default display.
                importance = RunningAppProcessInfo.IMPORTANCE_CACHED
            }
        ))

        FcmBroadcastProcessor(Host.app).process(
            Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1")
        )
        waitUntil { SharedPreferencesManager.getDefaultInstance(Host.app).pushToken == "token-1" }

        // The Adjust message carries no notification keys, and the single() checks below prove it
        // posts nothing.
        Host.app.sendBroadcast(message("google.message_id" to "m1", "adjust_purpose" to "uninstall detection"))
        Host.app.sendBroadcast(message(
            "google.message_id" to "m2", "gcm.n.e" to "1", "gcm.n.title" to "New voices", "gcm.n.body" to "Try them"
        ))
        waitUntil { notifications.isNotEmpty() }
        // Runs the looper another half second so that a late second notification would still show
        // up before single() is checked.
        Host.runUntil(maxMs = 500) { false }
        assertEquals("New voices", notifications.single().extras.getString("android.title"))
        // The tap intent is read from the notification's PendingIntent through Robolectric's
        // shadow.
        val tap = shadowOf(notifications.single().contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.hasCategory(Intent.CATEGORY_LAUNCHER))
    }
}
