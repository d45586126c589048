package app.work.apnea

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

/**
 * Robolectric supplies the Application that the SDK initialises from.
 */
@RunWith(RobolectricTestRunner::class)
class ApneaWorkTest {
    private val work = ApneaWork.getInstance()
    private var n = 0

    @Before
    fun setUp() {
        QiShengInterface.init(RuntimeEnvironment.getApplication())
        // The work is a singleton shared by every test, so finishing it here clears what an
        // earlier test left before this one starts.
        work.finishWork(false)
        work.start()
    }

    /**
     * Sample n spans frames n-1 to n. The numbers below fit 3 s per sample: sample 238 is at 714
     * s, and sample 300 at 900 s.
     */
    private fun feed(amp: Double, snore: Boolean) {
        n++
        work.addSample(time(n), frame(n - 1), frame(n), amp, snore)
    }

    /**
     * Quiet breathing, then two snores, [length] silent frames and a snore, ending at sample [at]:
     * the window is judged once it holds 39 samples, and the apnea fills its last ones.
     */
    private fun apnea(at: Int, length: Int) {
        // The 2 + length + 1 samples that follow end exactly at [at]. For at = 238 and length = 5,
        // quiet runs to 230, the snores are 231-232, silence is 233-237 and the closing snore is
        // 238.
        while (n < at - length - 3) feed(40.0, false)
        repeat(2) { feed(70.0, true) }
        repeat(length) { feed(30.0, false) }
        feed(70.0, true)
    }

    @Test
    fun anApneaIsASilenceBetweenSnoresCountedWithItsLengthAndClipAfterTheStartUp() {
        // At 39 the first window is just full, but this is still inside the start-up samples.
        apnea(at = 39, length = 5) // in the start-up period: not counted
        apnea(at = 238, length = 5)

        val data = work.finishWork(true)
        // The names read type 5, then the time in seconds, then the apnea's length in samples.
        assertEquals(1, data.apneaCount)
        assertEquals(listOf(5), data.timeLengthList)
        assertEquals(listOf("_5_714_5.wav"), data.paths.map(::name))
        // The 39-sample window ending at 238 is 200..238, and its later 20 frames are 219..238.
        assertEquals((219..238).toList(), framesIn(data.paths[0])) // the window's later 20 frames
    }

    @Test
    fun eachApneaCountsOnceAndTheLongestFiveMinutesApartKeepTheThreeSlots() {
        apnea(at = 300, length = 4) // at 900 s
        // 339 is at 1017 s, less than 300 s after 900 s: it counts toward apneaCount and the
        // length list, but gets no clip.
        apnea(at = 339, length = 6) // counted, but only 117 s after the last kept
        apnea(at = 400, length = 5)
        apnea(at = 500, length = 7)
        apnea(at = 600, length = 8) // the shortest kept, 4, drops out

        val data = work.finishWork(true)
        // Every apnea counts and every length is listed in order, even those without a clip.
        assertEquals(5, data.apneaCount)
        assertEquals(listOf(4, 6, 5, 7, 8), data.timeLengthList)
        // Clips are listed longest first.
        assertEquals(listOf("_5_1800_8.wav", "_5_1500_7.wav", "_5_1200_5.wav"), data.paths.map(::name))
    }
}
