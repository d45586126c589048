/*
 * Drives the mattress page of a device launched as "iBed" through BleBench. It powers on, picks a
 * mode, steps heat and wind, turns the timer dial and powers off, then checks the page against
 * status reports and the exact command list. The other two tests feed 14-byte status frames
 * through notifyApp. They check hours left, the dial position, the mode tile labels and icons, how
 * zero grades and two sensors are shown, and that frames of another size are ignored.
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
import com.daltania.sleeproom.utils.ui.custom.ArcSeek
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @Test
    fun switchesOnPicksAModeAdjustsHeatWindAndTimerAndSwitchesOff() {
        val main = BleBench.launchMain("iBed")
        val view = main.page<HomeFragment>().requireView()
        fun text(id: Int) = view.findViewById<TextView>(id)!!.text.toString()
        assertEquals("蓝牙已连接", text(R.id.tvBleStatus))
        assertEquals("- -℃", text(R.id.tvTemperature))

        // On: the stored settings (mode 1, wind 1, heat 20) go out; the mattress reports itself running.
        view.findViewById<View>(R.id.ivToggle)!!.performClick()
        // A temperature of 20℃ is the first sign the mattress has reported itself running.
        waitUntil("running") { text(R.id.tvTemperature) == "20℃" }
        assertEquals("1", text(R.id.tvWind))
        assertEquals("20", text(R.id.tvHeat))
        assertEquals("50%", text(R.id.tvHumidity))
        // In mode 1 the heat button is disabled; the next step shows mode 2 enabling it.
        assertFalse(view.findViewById<View>(R.id.ivHeatPlus)!!.isEnabled)

        // Mode 2 unlocks heat, wind and the timer.
        view.findViewById<RecyclerView>(R.id.rvMode)!!.getChildAt(1).performClick()
        assertTrue(view.findViewById<View>(R.id.ivHeatPlus)!!.isEnabled)
        view.findViewById<View>(R.id.ivHeatPlus)!!.performClick()
        view.findViewById<View>(R.id.ivWindPlus)!!.performClick()
        BleBench.tapDial(view.findViewById(R.id.asTimer)!!, 3)
        // The timer text changes as soon as the dial is tapped, before any report comes back: 3
        // half-hour steps make 1.5.
        assertEquals("1.5", text(R.id.tvTimer))
        waitUntil("heat 21 and wind 2") { text(R.id.tvHeat) == "21" && text(R.id.tvWind) == "2" }
        assertEquals("21℃", text(R.id.tvTemperature))
        assertEquals("1.5", text(R.id.tvTimer))

        // Off.
        view.findViewById<View>(R.id.ivToggle)!!.performClick()
        waitUntil("off") { text(R.id.tvTemperature) == "- -℃" }
        // Extra idling lets any trailing command be recorded, so the list below is complete.
        idle(100)
        // Six commands in send order; any extra, missing or reordered frame fails the test.
        assertEquals(
            listOf(
                "0A 03 06 00 01 00 01 00 14 00 1B", "0A 03 06 00 02 00 01 00 14 00 18", "06 03 02 00 15 00 12",
                "06 03 01 00 02 00 06", "06 03 04 00 5A 00 5B", "06 03 03 00 00 00 06"
            ),
            BleBench.commands("iBed")
        )
        main.close()
    }

    @Test
    fun wholeHoursLeftShowAsSuchAndEachModeTileIsNamedForItsIcon() {
        val main = BleBench.launchMain("iBed", inRange = false)
        val view = main.page<HomeFragment>().requireView()
        val timer = view.findViewById<ArcSeek>(R.id.asTimer)!!
        fun timerText() = view.findViewById<TextView>(R.id.tvTimer)!!.text.toString()
        // Running, 3600 s left; then no time left.
        main.notifyApp(0x0D, 0x03, 1, 1, 1, 20, 25, 25, 50, 25, 50, 0x10, 0x0E, 0)
        assertEquals("1.0", timerText())
        assertEquals(2, timer.progress)
        // Zero seconds left moves the dial back to 0 and shows 0.0.
        main.notifyApp(0x0D, 0x03, 1, 1, 1, 20, 25, 25, 50, 25, 50, 0, 0, 0)
        assertEquals("0.0", timerText())
        assertEquals(0, timer.progress)

        val tiles = view.findViewById<RecyclerView>(R.id.rvMode)!!
        // Tiles 4 and 5 are the fifth and sixth. compoundDrawables lists left, top, right, bottom,
        // so index 1 is the icon above each label.
        for ((i, name, icon) in listOf(Triple(4, "干燥", R.mipmap.ic_xeransis), Triple(5, "除螨", R.mipmap.ic_mite_removal))) {
            val label = tiles.getChildAt(i).findViewById<TextView>(R.id.tvMode)!!
            assertEquals(name, label.text.toString())
            assertEquals(icon, shadowOf(label.compoundDrawables[1]).createdFromResId)
        }
        main.close()
    }

    @Test
    fun statusRaisesZeroGradesToTheirFloorsShowsTheWarmerSensorAndIgnoresFramesOfOtherSizes() {
        val main = BleBench.launchMain("iBed", inRange = false)
        val view = main.page<HomeFragment>().requireView()
        fun text(id: Int) = view.findViewById<TextView>(id)!!.text.toString()
        // Running, mode/wind/heat 0, sensors 26℃ 55% and 24℃ 60%, 5400 s left.
        main.notifyApp(0x0D, 0x03, 0, 1, 0, 0, 25, 26, 55, 24, 60, 0x18, 0x15, 0)
        assertEquals("1", text(R.id.tvWind))
        assertEquals("20", text(R.id.tvHeat))
        assertEquals("26℃", text(R.id.tvTemperature))
        // Humidity shows the second sensor's 60%, not the 55% beside the warmer reading.
        assertEquals("60%", text(R.id.tvHumidity))
        assertEquals("1.5", text(R.id.tvTimer))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ivLockHeat)!!.visibility)
        // A 13-byte frame saying "off" is not read.
        main.notifyApp(0x0D, 0x03, 1, 0, 1, 20, 25, 25, 50, 25, 50, 0, 0)
        assertEquals("26℃", text(R.id.tvTemperature))
        main.close()
    }
}
