/*
 * Opens the pillow presets screen from the pillow page of the main screen, edits it through its
 * picker popup and checks the preset frames the simulated pillow receives. Frames are filtered to
 * those with byte 1 equal to 7, then read as phase, seconds and start temperature. pick() opens a
 * picker, sets it and confirms. It then idles so all three phase frames arrive before they are
 * read. A screen's edits are also stored in MMKV when no device is stored.
 */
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
import com.daltania.sleeproom.ui.main.MainActivity
import com.daltania.sleeproom.utils.ui.custom.NumberPickerView
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class HpPreSetActivityTest {

    /** Opens the row's picker, checks where it opened, scrolls it to index and confirms. */
    private fun Activity.pick(row: Int, index: Int, opensAt: Int? = null) {
        // The picker and confirm button live in the popup, so they are looked up in the decor
        // view.
        findViewById<View>(row)!!.performClick()
        idle()
        val picker = window.decorView.findViewById<NumberPickerView>(R.id.picker)!!
        if (opensAt != null) assertEquals(opensAt, picker.value)
        picker.value = index
        window.decorView.findViewById<View>(R.id.ivConfirm)!!.performClick()
        // The three phases go out over 1 s; the slack lets sync writes queued ahead of them drain.
        idle(3000)
    }

    /** The pillow page's preset button, as tapped on the main screen. */
    private fun openPresets(main: ActivityController<MainActivity>): ActivityController<HpPreSetActivity> {
        // The preset button only starts the screen, and the screen is then built from that intent.
        main.page<HeatPillowFragment>().requireView().findViewById<View>(R.id.ivPreset)!!.performClick()
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(HpPreSetActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(HpPreSetActivity::class.java, intent).setup()
    }

    /** The preset frames the pillow received: phase, seconds, start temperature. */
    private fun presets() = Radio.find("iPillow").received.filter { it[1].toInt() == 7 }
        .map { f -> Triple(f[2].toInt(), (f[6].toInt() and 0xFF) or ((f[7].toInt() and 0xFF) shl 8), f[8].toInt()) }

    @Test
    fun sendsTheStartTemperatureAndTheThreeDurationsAsPresetFrames() {
        val main = BleBench.launchMain("iPillow")
        val presets = openPresets(main)
        val screen = presets.get()
        fun text(id: Int) = screen.findViewById<TextView>(id)!!.text.toString()
        // The defaults are 42℃ and 0.5 h.
        assertEquals("42℃", text(R.id.tvTemperature))
        assertEquals("0.5 h", text(R.id.tvInitDuration1))

        screen.pick(R.id.llInitTemperature, 7)
        assertEquals("45℃", text(R.id.tvTemperature))
        // Each confirm sends all three phases. The durations 0.5, 1.5 and 3 h arrive as 1800, 5400
        // and 10800 s. The seconds are read low byte first from bytes 6 and 7, each masked with
        // 0xFF: 1800 is 0x08 plus 0x07 shifted up by 8.
        assertEquals(listOf(Triple(1, 1800, 45), Triple(2, 5400, 45), Triple(3, 10800, 45)), presets())

        screen.pick(R.id.llInitDuration1, 7)
        screen.pick(R.id.llInitDuration2, 3)
        screen.pick(R.id.llInitDuration3, 4)
        assertEquals("0.8 h", text(R.id.tvInitDuration1))
        assertEquals("1.3 h", text(R.id.tvInitDuration2))
        assertEquals("4.0 h", text(R.id.tvInitDuration3))
        // 0.8, 1.3 and 4.0 h are 2880, 4680 and 14400 s.
        assertEquals(listOf(Triple(1, 2880, 45), Triple(2, 4680, 45), Triple(3, 14400, 45)), presets().takeLast(3))
        // Four confirms of three frames each make 12.
        assertEquals(12, presets().size)
        presets.close()
        main.close()
    }

    @Test
    fun withNoDeviceStoredAnEditIsKept() {
        // Only the bench is started, with no device stored and no main screen.
        BleBench.start()
        val presets = Robolectric.buildActivity(HpPreSetActivity::class.java).setup()
        presets.get().pick(R.id.llInitTemperature, 7)
        assertEquals("45℃", presets.get().findViewById<TextView>(R.id.tvTemperature)!!.text.toString())
        assertEquals(45, MMKV.defaultMMKV().decodeInt("initHeat", 0))
        presets.close()
    }

    @Test
    fun aClosedScreensModelNoLongerObservesTheLibrary() {
        val main = BleBench.launchMain("iPillow")
        val presets = openPresets(main)
        presets.get().pick(R.id.llInitDuration1, 7)
        // Two observers are registered while the presets screen is open, one of them its own
        // model.
        assertEquals(2, BleBench.registrations())
        presets.close()
        // The main screen's model still observes.
        assertEquals(1, BleBench.registrations())
        main.close()
    }

    @Test
    fun aDurationReopensAtTheValueShownAndIsKeptWhenConfirmedUnchanged() {
        val main = BleBench.launchMain("iPillow")
        val presets = openPresets(main)
        val screen = presets.get()
        // 1.3 h, stored as 1.2999999 h, used to reopen at 1.2 h.
        screen.pick(R.id.llInitDuration2, 3)
        // The picker reopens at index 3, and confirming unchanged still sends 4680 s.
        screen.pick(R.id.llInitDuration2, 3, opensAt = 3)
        assertEquals("1.3 h", screen.findViewById<TextView>(R.id.tvInitDuration2)!!.text.toString())
        assertEquals(listOf(Triple(1, 1800, 42), Triple(2, 4680, 42), Triple(3, 10800, 42)), presets().takeLast(3))
        presets.close()
        main.close()
    }
}
