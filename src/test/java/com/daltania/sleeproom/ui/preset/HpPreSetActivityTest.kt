package com.daltania.sleeproom.ui.preset

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.wandersnail.ble.sim.Radio
import com.daltania.sleeproom.BleBench
import com.daltania.sleeproom.BleBench.close
import com.daltania.sleeproom.BleBench.idle
import com.daltania.sleeproom.BleBench.page
import com.daltania.sleeproom.R
import com.daltania.sleeproom.ui.fragment.HeatPillowFragment
import com.daltania.sleeproom.utils.ui.custom.NumberPickerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HpPreSetActivityTest {

    /** Opens the row's picker, scrolls it to index and confirms. */
    private fun Activity.pick(row: Int, index: Int) {
        findViewById<View>(row)!!.performClick()
        idle()
        window.decorView.findViewById<NumberPickerView>(R.id.picker)!!.value = index
        window.decorView.findViewById<View>(R.id.ivConfirm)!!.performClick()
        idle(1100)
    }

    /** The preset frames the pillow received: phase, seconds, start temperature. */
    private fun presets() = Radio.find("iPillow").received.filter { it[1].toInt() == 7 }
        .map { f -> Triple(f[2].toInt(), (f[6].toInt() and 0xFF) or ((f[7].toInt() and 0xFF) shl 8), f[8].toInt()) }

    @Test
    fun sendsTheStartTemperatureAndTheThreeDurationsAsPresetFrames() {
        val main = BleBench.launchMain("iPillow")
        main.page<HeatPillowFragment>().requireView().findViewById<View>(R.id.ivPreset)!!.performClick()
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(HpPreSetActivity::class.java.name, intent.component!!.className)
        val presets = Robolectric.buildActivity(HpPreSetActivity::class.java, intent).setup()
        val screen = presets.get()
        fun text(id: Int) = screen.findViewById<TextView>(id)!!.text.toString()
        assertEquals("42℃", text(R.id.tvTemperature))
        assertEquals("0.5 h", text(R.id.tvInitDuration1))

        screen.pick(R.id.llInitTemperature, 7)
        assertEquals("45℃", text(R.id.tvTemperature))
        assertEquals(listOf(Triple(1, 1800, 45), Triple(2, 5400, 45), Triple(3, 10800, 45)), presets())

        screen.pick(R.id.llInitDuration1, 7)
        screen.pick(R.id.llInitDuration2, 3)
        screen.pick(R.id.llInitDuration3, 4)
        assertEquals("0.8 h", text(R.id.tvInitDuration1))
        assertEquals("1.3 h", text(R.id.tvInitDuration2))
        assertEquals("4.0 h", text(R.id.tvInitDuration3))
        assertEquals(listOf(Triple(1, 2880, 45), Triple(2, 4680, 45), Triple(3, 14400, 45)), presets().takeLast(3))
        assertEquals(12, presets().size)
        presets.close()
        main.close()
    }
}
