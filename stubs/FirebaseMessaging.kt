// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), whose push
// service can't run here. Only the members the app calls: FirebaseMessaging.getInstance().token,
// the FirebaseMessagingService base class and RemoteMessage. A run delivers a push by calling the
// app's service, as the push server would.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    /** Jeton de cet appareil, créé une fois puis gardé. */
    val token: Task<String> get() = Tasks.forResult(deviceToken)

    companion object {
        private val instance = FirebaseMessaging()
        private val deviceToken = "device-" + UUID.randomUUID()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}

class RemoteMessage(val data: Map<String, String>)

abstract class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}
    open fun onMessageReceived(message: RemoteMessage) {}
    override fun onBind(intent: Intent?): IBinder? = null
}
