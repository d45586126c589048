/*
 * Runs MainActivity with a stored device on the simulated radio from cn.wandersnail.ble.sim,
 * watching the home page's Bluetooth status line. One test drops the link and reconnects on
 * resume. Another connects to a device out of range until the connect times out. The last drops
 * the link while a tick of the sync timer waits for the main thread. The frames the device has
 * received, read from Radio.find(...).received, show whether syncing resumed.
 */
package com.daltania.sleeproom.ui.main

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.sim.Radio
import com.daltania.sleeproom.BleBench
import com.daltania.sleeproom.BleBench.close
import com.daltania.sleeproom.BleBench.idle
import com.daltania.sleeproom.BleBench.page
import com.daltania.sleeproom.R
import com.daltania.sleeproom.ui.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.Job
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MainActivityReconnectTest {

    @Test
    fun reconnectsTheStoredDeviceOnResume() {
        val main = BleBench.launchMain("iBed")
        val status = main.page<HomeFragment>().requireView().findViewById<TextView>(R.id.tvBleStatus)!!
        assertTrue(Radio.find("iBed").isLinked)
        // This is the connected status text; the connecting and not-connected texts appear below.
        assertEquals("蓝牙已连接", status.text.toString())

        // The link drops while the app is in the background; coming back connects again and the sync resumes.
        main.pause().stop()
        EasyBLE.getInstance().disconnectAllConnections()
        idle(100)
        assertFalse(Radio.find("iBed").isLinked)
        // Counts the frames received so far, so any frame after the resume shows that syncing
        // started again.
        val queries = Radio.find("iBed").received.size
        main.restart().start().resume()
        idle(1000)
        assertTrue(Radio.find("iBed").isLinked)
        assertEquals("蓝牙已连接", status.text.toString())
        assertTrue(Radio.find("iBed").received.size > queries)
        main.close()
    }

    @Test
    fun aStoredDeviceOutOfRangeShowsNotConnectedOnceTheConnectTimesOut() {
        val main = BleBench.launchMain("iBed", inRange = false)
        val status = main.page<HomeFragment>().requireView().findViewById<TextView>(R.id.tvBleStatus)!!
        assertEquals("蓝牙连接中...", status.text.toString())
        // Waits 10 s for the connect to the absent device to time out.
        idle(10_000)
        assertEquals("蓝牙未连接", status.text.toString())
        main.close()
    }

    @Test
    fun aLinkDroppingWhileASyncTickWaitsForTheMainThreadDoesNotBlockIt() {
        val main = BleBench.launchMain("iBed")
        val viewModel = ViewModelProvider(main.get())[MainViewModel::class.java]
        // Reads MainViewModel's private hpJob by reflection; the loop below waits until that Job
        // has a child.
        val syncTimer = MainViewModel::class.java.getDeclaredField("hpJob").apply { isAccessible = true }.get(viewModel) as Job
        EasyBLE.getInstance().disconnectAllConnections()
        // The sync timer ticks each real second on the main thread; its next tick waits behind the drop.
        val end = System.nanoTime() + 5_000_000_000L
        // The wait is real time, up to 5 s, checked every 10 ms.
        while (syncTimer.children.none()) {
            check(System.nanoTime() < end) { "no sync tick" }
            Thread.sleep(10)
        }
        val testThread = Thread.currentThread()
        // This watchdog thread interrupts the test thread if 5 s pass before the watchdog is
        // itself interrupted.
        val watchdog = thread {
            try {
                Thread.sleep(5000)
                testThread.interrupt()
            } catch (e: InterruptedException) {
            }
        }
        try {
            idle()
        } finally {
            // The interrupt ends the watchdog through its empty catch, and join() waits for that,
            // so no interrupt reaches the test thread later.
            watchdog.interrupt()
            watchdog.join()
        }
        assertEquals("蓝牙未连接", main.page<HomeFragment>().requireView().findViewById<TextView>(R.id.tvBleStatus)!!.text.toString())
        main.close()
    }
}
