/*
 * Drives the device list screen through picking, unbinding, swipe-deleting and adding, with the
 * mattress stored as current and linked and the airbag added to the MMKV list beside it. Each step
 * is checked both on the rows' button text and on MMKV's currentDevice and deviceList. The rows,
 * row and button helpers read the RecyclerView's laid-out children and find a row by the name
 * shown in its tvId.
 */
package com.daltania.sleeproom.ui.device

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.ble.ConnectionConfiguration
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.sim.Radio
import com.alibaba.fastjson.JSON
import com.daltania.sleeproom.BleBench
import com.daltania.sleeproom.BleBench.close
import com.daltania.sleeproom.BleBench.idle
import com.daltania.sleeproom.R
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.ui.connect.ConnectActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceListTest {

    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }
    private fun RecyclerView.row(name: String) = rows().single { it.findViewById<TextView>(R.id.tvId)!!.text == name }
    private fun View.button() = findViewById<TextView>(R.id.tvBindOrNot)!!

    @Test
    fun picksUnbindsSwipeDeletesAndAdds() {
        BleBench.start()
        val mmkv = MMKV.defaultMMKV()
        val bed = BleBench.store("iBed")
        // Type 2 is the airbag family, the index of DR in BleBench's family list.
        val airbag = Radio.find("DR").let { BleDevice(it.address, it.name, false, 2) }
        mmkv.encode("deviceList", JSON.toJSONString(listOf(bed, airbag)))
        // The mattress is linked through the library before the screen opens, so its row starts as
        // the one in use.
        EasyBLE.getInstance().connect(bed.address, ConnectionConfiguration())
        idle(500)
        assertTrue(Radio.find("iBed").isLinked)

        val screen = Robolectric.buildActivity(DeviceActivity::class.java).setup()
        idle()
        val rv = screen.get().findViewById<RecyclerView>(R.id.rvDevice)!!
        assertEquals("使用中", rv.row("iBed-0001").button().text)
        assertEquals("连接", rv.row("DR-0001").button().text)

        // Pick the airbag mattress as the current device.
        rv.row("DR-0001").button().performClick()
        idle()
        assertEquals("DR-0001", mmkv.decodeParcelable("currentDevice", BleDevice::class.java, null)!!.name)
        assertEquals("使用中", rv.row("DR-0001").button().text)
        assertEquals("连接", rv.row("iBed-0001").button().text)

        // Unbind it: no current device, every link dropped.
        rv.row("DR-0001").button().performClick()
        idle()
        assertNull(mmkv.decodeParcelable("currentDevice", BleDevice::class.java, null))
        // The mattress link drops too, though the airbag was current, so unbinding ends every
        // link.
        assertFalse(Radio.find("iBed").isLinked)
        assertTrue(rv.rows().all { it.button().text == "连接" })

        // Swipe the mattress row left and delete it.
        val row = rv.row("iBed-0001")
        val swiped = row.findViewById<View>(R.id.parent)!!
        val density = screen.get().resources.displayMetrics.density
        // The touch's y is the middle of the swiped view: the row's offset plus the view's own
        // offset inside the row.
        val y = row.top + swiped.top + swiped.height / 2f
        // The touch starts 20 dp inside the right edge, moves left by 30 and then 70 dp, and is
        // released at 70 dp.
        val x = rv.width - 20 * density
        val t = SystemClock.uptimeMillis()
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -30f,
                MotionEvent.ACTION_MOVE to -70f, MotionEvent.ACTION_UP to -70f)) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x + dx * density, y, 0))
        }
        // After release the row rests 50 dp to the left, checked to within 1 px.
        assertEquals(-50 * density, swiped.translationX, 1f)
        row.findViewById<View>(R.id.tvDelete)!!.performClick()
        idle()
        assertEquals(listOf("DR-0001"), rv.rows().map { it.findViewById<TextView>(R.id.tvId)!!.text.toString() })
        // The deleted device's address is gone from the stored list as well as from the rows.
        assertFalse(mmkv.decodeString("deviceList", null)!!.contains(bed.address))

        // Add: the scan screen opens, the pillow is connected, and back here it is listed.
        screen.get().findViewById<View>(R.id.tvAddDevice)!!.performClick()
        val scan = shadowOf(screen.get()).nextStartedActivity
        assertEquals(ConnectActivity::class.java.name, scan.component!!.className)
        // As with the main screen, this screen is stopped and the scan screen is built from the
        // recorded intent.
        screen.pause().stop()
        val connect = Robolectric.buildActivity(ConnectActivity::class.java, scan).setup()
        idle(300)
        connect.get().findViewById<RecyclerView>(R.id.rv_device)!!.row("iPillow-0001").button().performClick()
        idle(1000)
        connect.get().findViewById<View>(R.id.tvBtn)!!.performClick()
        connect.close()
        // On return the same RecyclerView is read again, so the list must refresh when the screen
        // resumes.
        screen.restart().start().resume()
        idle()
        assertEquals(setOf("DR-0001", "iPillow-0001"), rv.rows().map { it.findViewById<TextView>(R.id.tvId)!!.text.toString() }.toSet())
        assertEquals("使用中", rv.row("iPillow-0001").button().text)
        screen.close()
    }
}
