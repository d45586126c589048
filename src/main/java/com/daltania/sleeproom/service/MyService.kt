package com.daltania.sleeproom.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.qi.sheng.sdk.api.QiShengInterface

/**
 * Runs the SDK's monitoring session for SleepFragment: "START_ACTION" starts it and "END_ACTION"
 * ends it, after which the service stops itself. The result reaches the fragment through its
 * registered SDK listener.
 */
class MyService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or any other action does nothing. START_NOT_STICKY stops the system from
        // restarting the service after it kills it.
        when (intent?.action) {
            "START_ACTION" -> QiShengInterface.start()
            "END_ACTION" -> {
                QiShengInterface.end()
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }
}
