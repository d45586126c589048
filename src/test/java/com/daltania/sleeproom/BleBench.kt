package com.daltania.sleeproom

import android.bluetooth.BluetoothManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.sim.Radio
import com.alibaba.fastjson.JSON
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.ui.main.MainActivity
import com.daltania.sleeproom.ui.main.MainViewModel
import com.tencent.mmkv.MMKV
import java.time.Duration
import java.util.UUID
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * What the Bluetooth tests share: a fresh start with the stand-in devices, the main looper's clock,
 * a stored device, and the command frames a stand-in received.
 */
object BleBench {

    /** Runs the main looper for ms of its clock (scans report after ~100 ms, a connect takes ~200 ms). */
    fun idle(ms: Long = 0) {
        // With 0 ms only the tasks already due run, and the clock does not move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** SDK and MMKV initialised, Bluetooth on, the listed stand-ins in range in their first state, no link left. */
    fun start() {
        App.SDKInit.init()
        val app = RuntimeEnvironment.getApplication()
        // With the adapter off, scanning shows the settings popup instead of scanning.
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        System.setProperty(Radio.DEVICES_PROPERTY, "iBed,iPillow,DR")
        // This drops links from earlier tests. The idle lets their disconnect callbacks run before
        // the registrations are cleared.
        EasyBLE.getInstance().disconnectAllConnections()
        idle()
        // The library outlives each test: drop the observers and scan listeners that earlier
        // tests' view models registered and never released.
        for (name in listOf("observers", "scanListeners")) {
            (EasyBLE::class.java.getDeclaredField(name).apply { isAccessible = true }
                .get(EasyBLE.getInstance()) as MutableCollection<*>).clear()
        }
        Radio.reset()
    }

    /** How many observers and scan listeners the library holds. */
    fun registrations() = listOf("observers", "scanListeners").sumOf { name ->
        (EasyBLE::class.java.getDeclaredField(name).apply { isAccessible = true }
            .get(EasyBLE.getInstance()) as Collection<*>).size
    }

    /** Stores the stand-in of this family as the current device and as the only one in the list, as a connect does. */
    fun store(family: String): BleDevice {
        val peripheral = Radio.find(family)
        // The type is the family's position: iBed 0, iPillow 1, DR 2.
        val type = listOf("iBed", "iPillow", "DR").indexOf(family)
        val device = BleDevice(peripheral.address, peripheral.name, false, type)
        MMKV.defaultMMKV().encode("currentDevice", device)
        // The list is stored as a JSON string, while the current device is stored as a parcelable.
        MMKV.defaultMMKV().encode("deviceList", JSON.toJSONString(listOf(device)))
        return device
    }

    /** The frames the stand-in of this family received, as hex, without the periodic state queries. */
    fun commands(family: String): List<String> = Radio.find(family).received
        .filterNot { isStateQuery(family, it) }
        .map { frame -> frame.joinToString(" ") { "%02X".format(it) } }

    /**
     * State queries are recognised by their length and one marker byte only. Any other frame with
     * that length and marker is filtered out too.
     */
    private fun isStateQuery(family: String, f: ByteArray) = when (family) {
        "iBed" -> f.size == 7 && f[2].toInt() == 0
        "iPillow" -> f.size == 8 && f[1].toInt() == 1
        else -> f.size == 16 && f[3].toInt() == 3
    }

    /**
     * The main screen started with the stand-in of this family stored as the current device, linked
     * and synced; or, when it is not in range, still connecting.
     */
    fun launchMain(family: String, inRange: Boolean = true): ActivityController<MainActivity> {
        start()
        store(family)
        // The list is emptied after store() has found the peripheral and before the screen starts
        // its connect, so that connect finds nothing.
        if (!inRange) System.setProperty(Radio.DEVICES_PROPERTY, "")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // This covers the ~200 ms connect and the first state sync.
        idle(1000)
        return main
    }

    /** The main screen's fragment of this class. */
    inline fun <reified F : Fragment> ActivityController<MainActivity>.page(): F =
        get().supportFragmentManager.fragments.filterIsInstance<F>().single()

    /** A notification from the stored device, as the library hands it to the main screen. */
    fun ActivityController<MainActivity>.notifyApp(vararg bytes: Int) {
        // This fails unless a current device has been stored.
        val address = MMKV.defaultMMKV().decodeParcelable("currentDevice", BleDevice::class.java, null)!!.address
        val device = EasyBLE.getInstance().getConnection(address).device
        // The provider returns the activity's existing view model, so the notification reaches the
        // same instance the screen observes.
        ViewModelProvider(get())[MainViewModel::class.java]
            .onCharacteristicChanged(device, UUID(0, 0), UUID(0, 0), ByteArray(bytes.size) { bytes[it].toByte() })
        idle()
    }

    fun ActivityController<*>.close() {
        // Lifecycle steps must run in this order. The idle runs the work the teardown posts.
        pause().stop().destroy()
        idle()
    }

    /**
     * Runs the main looper until condition holds: the app's state sync runs on a real one-second
     * timer, so a stand-in's answer to a command shows only after the next real tick.
     */
    fun waitUntil(what: String, condition: () -> Boolean) {
        // The limit is 10 s of real time, since the sync timer runs on real time.
        val end = System.nanoTime() + 10_000_000_000L
        while (true) {
            idle(20)
            if (condition()) return
            check(System.nanoTime() < end) { "timed out waiting for $what" }
            // The real sleep lets the real timer tick; idling the looper clock alone would not.
            Thread.sleep(20)
        }
    }

    /** Taps the timer dial (ArcSeek, 270° from 135°, 16 steps) at this step. */
    fun tapDial(dial: View, step: Int) {
        // The arc lies inside the view by the thumb: 8 dp radius plus half its 2 dp ring.
        val radius = dial.width / 2f - 9 * dial.resources.displayMetrics.density
        // Step 0 is at 135°, step 8 at 270° (the top, since y grows downward) and step 16 at 405°,
        // which equals 45°.
        val angle = Math.toRadians(135.0 + 270.0 * step / 16)
        val x = dial.width / 2f + radius * Math.cos(angle).toFloat()
        val y = dial.height / 2f + radius * Math.sin(angle).toFloat()
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same point and time make a tap without a drag.
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        dial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0))
    }
}
