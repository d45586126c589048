package com.daltania.sleeproom.ui.connect

import android.bluetooth.BluetoothManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.callback.ScanListener
import cn.wandersnail.ble.sim.Radio
import com.daltania.sleeproom.BleBench
import com.daltania.sleeproom.BleBench.close
import com.daltania.sleeproom.BleBench.idle
import com.daltania.sleeproom.R
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.ui.main.MainActivity
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectActivityTest {

    @Test
    fun aDeviceGoneBeforeItLinksFailsAfterThreeRetriesStoresNothingAndReconnectScansAgain() {
        BleBench.start()
        val connect = Robolectric.buildActivity(ConnectActivity::class.java).setup()
        idle(300)
        val screen = connect.get()
        fun text(id: Int) = screen.findViewById<TextView>(id)!!.text.toString()
        val rv = screen.findViewById<RecyclerView>(R.id.rv_device)!!
        val bed = (0 until rv.childCount).map { rv.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tvId)!!.text == "iBed-0001" }

        // The mattress is switched off just before the tap: four 10 s attempts, then failure.
        System.setProperty(Radio.DEVICES_PROPERTY, "iPillow,DR")
        bed.findViewById<View>(R.id.tvBindOrNot)!!.performClick()
        // Four 10 s attempts last about 40 s, so at 35 s the tip still says it is connecting, and
        // 6 s later it reports failure.
        idle(35_000)
        assertEquals("正在连接设备，请稍候", text(R.id.tvTip))
        idle(6_000)
        assertEquals("连接失败", text(R.id.tvTip))
        // A failed connect leaves no current device in MMKV.
        assertNull(MMKV.defaultMMKV().decodeParcelable("currentDevice", BleDevice::class.java, null))

        assertEquals("重新连接", text(R.id.tvBtn))
        // The reconnect button returns to the scan view and hides the connect view.
        screen.findViewById<View>(R.id.tvBtn)!!.performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.rlScan)!!.visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rlConnect)!!.visibility)
        connect.close()
    }

    @Test
    fun scanningWithBluetoothOffOffersItsSettings() {
        BleBench.start()
        val manager = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!
        // BleBench.start enabled the adapter; it is turned off only afterwards, so the screen
        // opens with Bluetooth off.
        shadowOf(manager.adapter).setEnabled(false)
        val connect = Robolectric.buildActivity(ConnectActivity::class.java).setup()
        idle()
        val decor = connect.get().window.decorView
        assertEquals("使用扫描功能需要开启蓝牙服务，是否去开启", decor.findViewById<TextView>(R.id.tvContent)!!.text.toString())
        decor.findViewById<View>(R.id.tvConfirm)!!.performClick()
        // Confirming the popup opens the system Bluetooth settings.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(connect.get()).nextStartedActivity.action)
        connect.close()
    }

    @Test
    fun aScanFailureIsOfferedOnceWhileTheStoredDeviceTriesToLinkBehind() {
        BleBench.start()
        BleBench.store("iBed")
        val manager = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!
        shadowOf(manager.adapter).setEnabled(false)
        // The main screen tries the stored mattress; the scan screen opens on top of it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val connect = Robolectric.buildActivity(ConnectActivity::class.java).setup()
        // 11 s of looper clock runs past one 10 s connect attempt of the stored mattress while the
        // scan screen is on top.
        idle(11_000)
        val decor = connect.get().window.decorView as ViewGroup
        // Popups are counted as direct children of the decor view, so a second one would make this
        // 2.
        assertEquals(1, (0 until decor.childCount).count { decor.getChildAt(it) is BasePopupView })
        connect.close()
        main.close()
    }

    @Test
    fun aClosedScanScreenStopsItsScanAndLetsGoOfTheLibrary() {
        BleBench.start()
        val connect = Robolectric.buildActivity(ConnectActivity::class.java).setup()
        idle(300)
        // While open, the screen holds two registrations in the library across its observers and
        // scan listeners.
        assertEquals(2, BleBench.registrations())
        connect.close()
        assertEquals(0, BleBench.registrations())
        // No scan goes on: a listener added now hears no device.
        var heard = 0
        EasyBLE.getInstance().addScanListener(object : ScanListener {
            override fun onScanStart() {}
            override fun onScanStop() {}
            override fun onScanResult(device: Device, isConnectedBySys: Boolean) { heard++ }
            override fun onScanError(errorCode: Int, errorMsg: String) {}
        })
        idle(2000)
        assertEquals(0, heard)
    }
}
