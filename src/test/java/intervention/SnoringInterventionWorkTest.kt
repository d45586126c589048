package intervention

import android.os.Looper
import app.work.frame
import app.work.framesIn
import app.work.name
import app.work.time
import com.qi.sheng.sdk.api.QiShengInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SnoringInterventionWorkTest {
    private val work = SnoringInterventionWork.getInstance()
    private val events = mutableListOf<Int>()
    /**
     * Counts every frame fed in a test, start-up included, so frame numbers run on across feed
     * calls.
     */
    private var n = 0

    @Before
    fun setUp() {
        QiShengInterface.init(RuntimeEnvironment.getApplication())
        // Only codes above 2000 are kept: 2001 starts an intervention and 2002 ends one.
        QiShengInterface.registered { code, _ -> if (code > 2000) events.add(code) }
        work.buildData(false)
        work.start()
        // These are frames 1 to 200, so the first frame fed by a test is 201.
        feed(200, false) // the start-up period
    }

    @After
    fun tearDown() = QiShengInterface.unregistered()

    private fun feed(count: Int, snore: Boolean) = repeat(count) {
        n++
        work.onFrame(time(n), frame(n - 1), frame(n), if (snore) 70.0 else 40.0, snore)
    }

    private fun posted(): List<Int> {
        shadowOf(Looper.getMainLooper()).idle()
        return events
    }

    @Test
    fun thirtySnoresInTheLast39FramesStartAnInterventionAndSnoringHalvedAfterItIsASuccess() {
        // Frames 201 to 229 give 29 snores, one short.
        feed(29, true)
        assertEquals(emptyList<Int>(), posted())
        feed(1, true) // frame 230: 30 of the last 39 snore
        assertEquals(listOf(2001), posted())
        feed(40, false) // frame 270: 40 quiet frames end it; the 79 frames around it compare
        assertEquals(listOf(2001, 2002), posted())

        val data = work.buildData(true)
        assertEquals(1, data.isInterventionCount)
        assertEquals(1, data.successfulInterventionCount)
        assertEquals(listOf("_2_810_0.wav"), data.paths.map(::name))
        assertEquals((226..250).toList(), framesIn(data.paths[0])) // 25 frames from the 35th of the 80
    }

    @Test
    fun withoutSuccessAnInterventionEndsWhenUnderTenOfTheLast40FramesSnoreOrAfterThirtyMinutes() {
        feed(30, true) // frame 230: started
        feed(20, true)
        // Frames 201 to 250 snore and 251 to 280 are quiet.
        feed(30, false) // the comparison at frame 270 failed: snoring fell by less than half
        assertEquals(listOf(2001), posted())
        // The last 40 frames, 242 to 281, hold snores only at 242 to 250.
        feed(1, false) // frame 281: 9 of the last 40 snore
        assertEquals(listOf(2001, 2002), posted())

        feed(39, true) // frame 320: a fresh window of 39 snores starts the next
        feed(599, true)
        assertEquals(listOf(2001, 2002, 2001), posted())
        feed(1, true) // frame 920: 600 frames, 30 minutes, after it started
        assertEquals(listOf(2001, 2002, 2001, 2002), posted())

        val data = work.buildData(true)
        assertEquals(2, data.isInterventionCount)
        // Neither intervention succeeded, and no clip is kept for them.
        assertEquals(0, data.successfulInterventionCount)
        assertEquals(emptyList<Any>(), data.paths)
    }
}
