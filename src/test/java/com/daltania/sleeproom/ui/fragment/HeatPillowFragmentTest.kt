/*
 * Drives the heat pillow page of a device launched as "iPillow" through BleBench. It toggles
 * power, steps heat, turns the timer dial and picks mode tiles, then checks the shown temperature,
 * heat and timer against status frames. The first test checks the exact command list at the end.
 * The other two build 45-byte status frames by index, feed them with notifyApp, and check how time
 * left, auto modes, pillow-side control and short frames are shown.
 */
package com.daltania.sleeproom.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltania.sleeproom.BleBench
import com.daltania.sleeproom.BleBench.close
import com.daltania.sleeproom.BleBench.idle
import com.daltania.sleeproom.BleBench.notifyApp
import com.daltania.sleeproom.BleBench.page
import com.daltania.sleeproom.BleBench.waitUntil
import com.daltania.sleeproom.R
import com.daltania.sleeproom.adapter.HeatModeAdapter
import com.daltania.sleeproom.model.bean.ble.HeatPillowStatus
import com.daltania.sleeproom.utils.ui.custom.ArcSeek
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeatPillowFragmentTest {

    @Test
    fun switchesOnAdjustsHeatAndTimerPicksAModeAndSwitchesOff() {
        val main = BleBench.launchMain("iPillow")
        val view = main.page<HeatPillowFragment>().requireView()
        fun text(id: Int) = view.findViewById<TextView>(id)!!.text.toString()
        assertEquals("蓝牙已连接", text(R.id.tvBleStatus))
        // The placeholder shown until a running status arrives; it comes back once the pillow
        // reports off.
        assertEquals("- -℃", text(R.id.tvTemperature))

        // On: 20 minutes, then (300 ms later) 42℃.
        view.findViewById<View>(R.id.ivToggle)!!.performClick()
        // idle(300) advances the clock past the gap between the two start commands, so both go out
        // before the wait.
        idle(300)
        waitUntil("running") { text(R.id.tvTemperature) == "42℃" }
        assertEquals("42", text(R.id.tvHeat))
        // Twenty minutes left shows as 0.5; in the last test, 15 s left shows the same.
        assertEquals("0.5", text(R.id.tvTimer))

        view.findViewById<View>(R.id.ivHeatPlus)!!.performClick()
        // Four dial steps give "2.0": each step is half an hour, which the later progress of 2 for
        // one hour also shows.
        BleBench.tapDial(view.findViewById(R.id.asTimer)!!, 4)
        waitUntil("43℃ for 2 hours") { text(R.id.tvTemperature) == "43℃" && text(R.id.tvTimer) == "2.0" }
        assertEquals("43", text(R.id.tvHeat))

        // The first auto mode locks heat and timer and shows neither.
        view.findViewById<RecyclerView>(R.id.rvMode)!!.getChildAt(0).performClick()
        waitUntil("auto mode 1") { text(R.id.tvTemperature) == "44℃" }
        assertEquals("- -", text(R.id.tvTimer))
        assertEquals("- -", text(R.id.tvHeat))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ivLockHeat)!!.visibility)

        // Off.
        view.findViewById<View>(R.id.ivToggle)!!.performClick()
        // Waits on the status stored under "hpControlStatus" rather than on a view, so the off
        // report has been saved before the display is checked.
        waitUntil("reported off") { MMKV.defaultMMKV().decodeParcelable("hpControlStatus", HeatPillowStatus::class.java, null)!!.mainSwitch == 0 }
        assertEquals("- -℃", text(R.id.tvTemperature))
        // The whole list in send order, so an extra, missing or reordered command fails the test.
        assertEquals(
            listOf(
                "06 03 01 B0 04 87 89", "04 02 2A BE B0", "04 02 2B 7E 71", "06 03 01 20 1C 8D E5",
                "06 05 2C B0 04 06 19", "04 02 2A BE B0", "06 03 00 00 00 44 AC"
            ),
            BleBench.commands("iPillow")
        )
        main.close()
    }

    @Test
    fun anHourLeftShowsAsOneAndAnAutoFrameOfNoKnownModeKeepsTheThirdModePicked() {
        val main = BleBench.launchMain("iPillow", inRange = false)
        val view = main.page<HeatPillowFragment>().requireView()
        // On under app control, 3620 s left: one hour once the 20 s are taken off.
        val status = IntArray(45)
        // Bytes 9 and 10 are read low byte first: 0x0E × 256 + 0x24 = 3620 s.
        mapOf(0 to 44, 1 to 1, 2 to 1, 5 to 0x11, 6 to 40, 9 to 0x24, 10 to 0x0E, 11 to 42)
            .forEach { (i, v) -> status[i] = v }
        main.notifyApp(*status)
        assertEquals("1.0", view.findViewById<TextView>(R.id.tvTimer)!!.text.toString())
        // A progress of 2 means two half-hour steps, which is one hour.
        assertEquals(2, view.findViewById<ArcSeek>(R.id.asTimer)!!.progress)

        // The third mode picked; then the pillow reports auto mode with a byte 19 that names none.
        val modes = view.findViewById<RecyclerView>(R.id.rvMode)!!
        modes.getChildAt(2).performClick()
        status[5] = 0x12
        main.notifyApp(*status)
        // Only the third entry stays 1, so a frame naming no mode neither clears the pick nor
        // moves it.
        assertEquals(listOf(0, 0, 1), (modes.adapter as HeatModeAdapter).data)
        // The page goes on reading frames.
        status[6] = 45
        main.notifyApp(*status)
        assertEquals("45℃", view.findViewById<TextView>(R.id.tvTemperature)!!.text.toString())
        main.close()
    }

    @Test
    fun statusOutsideAppControlShowsThePresetHeatAndTheLastHalfHourAndCutFramesAreIgnored() {
        val main = BleBench.launchMain("iPillow", inRange = false)
        val view = main.page<HeatPillowFragment>().requireView()
        fun text(id: Int) = view.findViewById<TextView>(id)!!.text.toString()
        // On, set on the pillow itself (control 3), water 40℃, 15 s left, grade 45, preset start 46℃.
        val status = IntArray(45)
        mapOf(0 to 44, 1 to 1, 2 to 1, 5 to 0x13, 6 to 40, 9 to 15, 11 to 45, 15 to 45, 16 to 40, 30 to 46)
            .forEach { (i, v) -> status[i] = v }
        main.notifyApp(*status)
        assertEquals("40℃", text(R.id.tvTemperature))
        assertEquals("0.5", text(R.id.tvTimer))
        // Heat shows 46, taken from byte 30, not the grade of 45 in bytes 11 and 15.
        assertEquals("46", text(R.id.tvHeat))
        // A status cut to 20 bytes (an MTU left at 23) is not read, though it would say "off".
        main.notifyApp(*IntArray(20).also { it[0] = 44; it[1] = 1 })
        assertEquals("40℃", text(R.id.tvTemperature))
        main.close()
    }
}
