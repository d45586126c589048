package com.daltania.sleeproom.ui.connect

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.ble.sim.Radio
import com.daltania.sleeproom.BleBench
import com.daltania.sleeproom.BleBench.close
import com.daltania.sleeproom.BleBench.idle
import com.daltania.sleeproom.BleBench.page
import com.daltania.sleeproom.R
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.ui.fragment.HomeFragment
import com.daltania.sleeproom.ui.fragment.NoDeviceFragment
import com.daltania.sleeproom.ui.main.MainActivity
import com.daltania.sleeproom.utils.ui.dialog.PermissionDialog
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddDeviceTest {

    /**
     * These names are both granted to the app and echoed back in the request's result.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT
    )

    @Test
    fun addsAScannedDeviceAsCurrentAndToTheList() {
        BleBench.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val noDevice = main.page<NoDeviceFragment>()
        noDevice.requireView().findViewById<View>(R.id.tvAdd)!!.performClick()
        idle()

        // The explanation dialog names location and nearby devices while the system asks.
        val dialog = noDevice.childFragmentManager.findFragmentByTag("permissionDialog") as PermissionDialog
        assertTrue(dialog.requireDialog().isShowing)
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.permission_location)!!.visibility)
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.permission_ble)!!.visibility)
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.permission_camera)!!.visibility)

        // The user allows.
        val request = shadowOf(main.get()).nextStartedActivityForResult
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        // IntArray starts filled with zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // name is reported granted.
        shadowOf(main.get()).receiveResult(
            request.intent, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(permissions.size))
        )
        idle()
        assertFalse(dialog.isAdded)
        val scan = shadowOf(main.get()).nextStartedActivity
        assertEquals(ConnectActivity::class.java.name, scan.component!!.className)

        // The scan list shows the three stand-ins; the user connects the mattress.
        main.pause().stop()
        val connect = Robolectric.buildActivity(ConnectActivity::class.java, scan).setup()
        idle(300)
        // Only rows the RecyclerView has laid out are its children, which here covers all three
        // devices.
        val rows = connect.get().findViewById<RecyclerView>(R.id.rv_device)!!.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
        val names = rows.map { it.findViewById<TextView>(R.id.tvId)!!.text.toString() }
        assertEquals(setOf("iBed-0001", "iPillow-0001", "DR-0001"), names.toSet())
        rows[names.indexOf("iBed-0001")].findViewById<View>(R.id.tvBindOrNot)!!.performClick()
        idle(1000)

        assertEquals("连接成功", connect.get().findViewById<TextView>(R.id.tvTip)!!.text.toString())
        assertTrue(Radio.find("iBed").isLinked)
        val mmkv = MMKV.defaultMMKV()
        val current = mmkv.decodeParcelable("currentDevice", BleDevice::class.java, null)!!
        assertEquals("iBed-0001", current.name)
        // Type 0 is the mattress, the index of iBed in BleBench's family list.
        assertEquals(0, current.type)
        assertTrue(mmkv.decodeString("deviceList", null)!!.contains(current.address))

        // "Done" closes the scan screen; back on the main screen, page 0 is the mattress page.
        val done = connect.get().findViewById<TextView>(R.id.tvBtn)!!
        assertEquals("完成", done.text.toString())
        done.performClick()
        assertTrue(connect.get().isFinishing)
        connect.close()
        // restart, start and resume take the stopped main screen back to resumed, as returning
        // from the scan screen would.
        main.restart().start().resume()
        idle(500)
        assertTrue(main.page<HomeFragment>().isResumed)
        main.close()
    }
}
