package app.work.event

import app.work.frame
import app.work.framesIn
import app.work.name
import app.work.time
import com.qi.sheng.sdk.api.QiShengInterface
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import other.OtherWork

/** The rules every event work shares, through OtherWork, the plainest of them. */
@RunWith(RobolectricTestRunner::class)
class EventWorkTest {
    private val work = OtherWork.getInstance()
    private var n = 0

    @Before
    fun setUp() {
        QiShengInterface.init(RuntimeEnvironment.getApplication())
        // buildData(false) clears the singleton left by earlier tests.
        work.buildData(false)
    }

    private fun feed(count: Int, flag: Boolean, amp: Double = 60.0) = repeat(count) {
        n++
        work.addSample(time(n), frame(n - 1), frame(n), amp, flag)
    }

    /** Three flagged samples ending at sample [at]. */
    private fun event(at: Int, amp: Double) {
        // This jumps the sample number without feeding the gap, so the event's time follows from
        // [at] alone.
        n = at - 3
        feed(3, true, amp)
    }

    @Test
    fun nothingCountsBeforeStartOrIsKeptInTheTenMinuteStartUp() {
        // Samples 1-3 arrive before start() and are ignored.
        feed(3, true) // not started
        work.start()
        feed(200, true) // samples 4..203: the start-up period
        // Samples 204-206 are the first event after the start-up.
        feed(3, true)

        val paths = work.buildData(true).paths
        assertEquals(listOf("_4_618_0.wav"), paths.map(::name)) // sample 206
        assertEquals(listOf(203, 204, 205, 206), framesIn(paths[0])) // the lead-in frame and the event's 3
    }

    @Test
    fun theStrongestEventsAtLeastFiveMinutesApartKeepTheThreeSlots() {
        work.start()
        feed(200, false)
        // Strength is the sum of the three samples' amplitudes: 3 × 10.0 = 30.
        event(at = 300, amp = 10.0) // strength 30 at 900 s
        event(at = 400, amp = 20.0) // 60, 300 s later
        // 450 is at 1350 s, only 150 s after 1200 s, so even its strength of 270 does not keep it.
        event(at = 450, amp = 90.0) // too soon: 150 s after the last kept
        event(at = 500, amp = 15.0) // 45
        event(at = 600, amp = 30.0) // 90: the weakest, 30, drops out

        // Clips are listed strongest first: 90, 60, 45.
        assertEquals(listOf("_4_1800_0.wav", "_4_1200_0.wav", "_4_1500_0.wav"), work.buildData(true).paths.map(::name))
    }
}
