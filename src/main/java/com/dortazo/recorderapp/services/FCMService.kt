/*
 * Hands Firebase Cloud Messaging push tokens to the Adjust SDK and filters incoming messages. The
 * current token is fetched once in onCreate and handed over again whenever Firebase reports a new
 * one through onNewToken. Data messages recognised as Adjust uninstall-detection payloads are
 * dropped, and the others go to the base implementation.
 */
package com.dortazo.recorderapp.services

import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.Util
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FCMService : FirebaseMessagingService() {
    override fun onCreate() {
        super.onCreate()
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String> ->
            if (!task.isSuccessful || task.result == null) {
                return@addOnCompleteListener
            }
            Adjust.setPushToken(task.result!!, applicationContext)
            Log.e("@@@XXX", "onCreate FCM = " + task.result)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Adjust uninstall-detection payloads are not passed on
        if (remoteMessage.data.isNotEmpty()) {
            if (!Util.isAdjustUninstallDetectionPayload(remoteMessage.data)) {
                super.onMessageReceived(remoteMessage)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Adjust.setPushToken(token, applicationContext)
        Log.e("@@@XXX", "onNewToken FCM = $token")
    }
}
