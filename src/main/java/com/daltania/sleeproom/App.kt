/*
 * Handles process-wide setup. onCreate records the Application for SDKInit and publishes the
 * application context. SDKInit.init starts MMKV, EasyBLE with logging enabled, DensityAdapter and
 * QiShengInterface as a separate step.
 */
package com.daltania.sleeproom

import android.app.Application
import android.content.Context
import cn.wandersnail.ble.EasyBLE
import com.qi.sheng.sdk.api.QiShengInterface
import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.utils.ui.screenmatch.DensityAdapter

class App : Application() {

    object SDKInit {

        private var application: Application? = null

        /**
         * The stored Application is the only source SDKInit.init uses for every SDK it starts.
         */
        fun setApplication(application: Application) {
            this.application = application
        }

        /**
         * setApplication must run first, or each application!! throws NullPointerException;
         * onCreate stores the application but does not call this.
         */
        fun init() {
            MMKV.initialize(application!!)
            EasyBLE.getInstance().initialize(application!!)
            EasyBLE.getInstance().apply {
                setLogEnabled(true)
            }
            DensityAdapter.setup(application!!)
            QiShengInterface.init(application)
        }

    }
    companion object {

        lateinit var context: Context

    }

    override fun onCreate() {
        super.onCreate()
        SDKInit.setApplication(this)
        context = applicationContext
    }

}
