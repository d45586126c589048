/*
 * Drives the airbag page of a device launched as "DR" through BleBench. It taps the side, preset
 * and start views, then compares the shown pressures and labels with the command frames BleBench
 * recorded. The first two tests start the pump from the page; the third feeds status notifications
 * straight to the app and checks how they are read. BleBench's waitUntil covers the changes that
 * arrive only after the device answers.
 */
package com.daltania.sleeproom.ui.fragment

import android.view.View
import android.widget.TextView
import com.daltania.sleeproom.BleBench
import com.daltania.sleeproom.BleBench.close
import com.daltania.sleeproom.BleBench.notifyApp
import com.daltania.sleeproom.BleBench.page
import com.daltania.sleeproom.BleBench.waitUntil
import com.daltania.sleeproom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AirbagFragmentTest {

    @Test
    fun inflatesTheRightSideToAPresetAndStops() {
        val main = BleBench.launchMain("DR")
        val view = main.page<AirbagFragment>().requireView()
        // Local helpers read, tap and inspect views inside this fragment's own view.
        fun text(id: Int) = view.findViewById<TextView>(id)!!.text.toString()
        fun click(id: Int) = view.findViewById<View>(id)!!.performClick()
        fun visibility(id: Int) = view.findViewById<View>(id)!!.visibility
        assertEquals("蓝牙已连接", text(R.id.tvBleStatus))
        // Both sides read 40 before any command; later checks compare against this baseline.
        assertEquals("40", text(R.id.tvRealTimePressureLeft))
        assertEquals("40", text(R.id.tvRealTimePressureRight))

        // Right side, preset raised from 40 to 60, start.
        click(R.id.ivRight)
        assertEquals("右侧预设值", text(R.id.tvSideTag))
        // Two presses take the preset from 40 to 60, so each press moves it by 10; the next test's
        // four minus presses take 40 to 0 the same way.
        click(R.id.ivPlus)
        click(R.id.ivPlus)
        assertEquals("60", text(R.id.tvPreset))
        assertEquals(View.VISIBLE, visibility(R.id.tvStart))
        click(R.id.tvStart)
        assertEquals(View.VISIBLE, visibility(R.id.clRunning))
        assertEquals("右侧充气中...", text(R.id.tvRunningSideTag))
        assertEquals("66%", text(R.id.tvRunningPreset))
        // Waits until the button shows its stop label and the right side has risen above 40 from
        // reported pressure.
        waitUntil("pumping") { text(R.id.tvStart) == "结束" && text(R.id.tvRealTimePressureRight).toInt() > 40 }
        assertEquals("40", text(R.id.tvRealTimePressureLeft))

        // Stop, with the button shown while the pump runs: the side is held at the pressure last shown.
        assertTrue(view.findViewById<View>(R.id.tvStart)!!.isShown)
        // Captured before stopping, because after the stop the right side must still read this
        // value and the stop command must carry it.
        val shown = text(R.id.tvRealTimePressureRight).toInt()
        click(R.id.tvStart)
        waitUntil("idle") { text(R.id.tvStart) == "开始" && visibility(R.id.clNormal) == View.VISIBLE }
        assertEquals(View.INVISIBLE, visibility(R.id.clRunning))
        assertEquals(shown.toString(), text(R.id.tvRealTimePressureRight))
        val commands = BleBench.commands("DR")
        assertEquals(listOf("55 56 02 01 50 00 00 00 00 00 02 3C 0A 67 AA AB"), commands.take(1))
        // Fields 10 and 11 of the second command must be "02" and the held pressure as two hex
        // digits; for example, a shown 47 gives "2F".
        assertEquals(listOf("02", "%02X".format(shown)), commands[1].split(" ").subList(10, 12))
        // Exactly two commands went out: the start and the stop.
        assertEquals(2, commands.size)
        main.close()
    }

    @Test
    fun aPresetSteppedDownToZeroStartsAndShowsTheSideDeflating() {
        val main = BleBench.launchMain("DR")
        val view = main.page<AirbagFragment>().requireView()
        fun text(id: Int) = view.findViewById<TextView>(id)!!.text.toString()
        fun click(id: Int) = view.findViewById<View>(id)!!.performClick()
        // Left side, preset 40 stepped down to 0, start: the side deflates toward 0.
        repeat(4) { click(R.id.ivMinus) }
        assertEquals("0", text(R.id.tvPreset))
        click(R.id.tvStart)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.clRunning)!!.visibility)
        waitUntil("deflating") { text(R.id.tvStart) == "结束" && text(R.id.tvRealTimePressureLeft).toInt() < 40 }
        // take(35) compares only the first 12 bytes: 12 two-digit fields joined by single spaces
        // make 12 × 3 − 1 = 35 characters. single() also proves only one command was sent.
        assertEquals("55 56 02 01 50 00 00 00 00 00 01 00", BleBench.commands("DR").single().take(35))
        main.close()
    }

    @Test
    fun statusReadsPressuresUnsignedShowsAWorkingPumpAsRunningAndIgnoresOtherFrames() {
        val main = BleBench.launchMain("DR", inRange = false)
        val view = main.page<AirbagFragment>().requireView()
        fun text(id: Int) = view.findViewById<TextView>(id)!!.text.toString()
        // Left 200, right 40, left side inflating.
        main.notifyApp(0x55, 0x56, 0x02, 0x03, 0x50, 0, 200, 40, 0, 0, 0x06, 0, 0x0A, 0, 0xAA, 0xAB)
        // 200 is above 127, so a signed byte read would show −56; reading 200 proves the value is
        // taken unsigned.
        assertEquals("200", text(R.id.tvRealTimePressureLeft))
        assertEquals("40", text(R.id.tvRealTimePressureRight))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.clRunning)!!.visibility)
        assertEquals("结束", text(R.id.tvStart))
        // A frame that is not a status report (command 01) is not read.
        main.notifyApp(0x55, 0x56, 0x02, 0x01, 0x50, 0, 0, 0, 0, 0, 0, 0, 0x0A, 0, 0xAA, 0xAB)
        assertEquals("200", text(R.id.tvRealTimePressureLeft))
        main.close()
    }
}
