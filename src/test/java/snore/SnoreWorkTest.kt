package snore

import app.work.frame
import app.work.name
import app.work.time
import com.qi.sheng.sdk.api.QiShengInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SnoreWorkTest {
    private val work = SnoreWork.getInstance()

    /** A session: the 200 start-up samples, then [snores] snoring samples in a row. */
    private fun session(snores: Int) = work.run {
        start()
        (1..200 + snores).forEach { addSample(time(it), frame(it - 1), frame(it), 70.0, it > 200) }
        buildData(true)
    }

    @Test
    fun snoringTimeIsWholeMinutesOfTwelveSecondHitsAndItsClipsComeOnlyWithAMinute() {
        QiShengInterface.init(RuntimeEnvironment.getApplication())
        work.buildData(false)

        // Hits are 12 s each, and snoreTime counts only whole minutes.
        val fourHits = session(12) // 48 s
        assertEquals(0, fourHits.snoreTime)
        assertEquals(emptyList<Any>(), fourHits.paths)

        val fiveHits = session(15) // a hit is a window of 3, not every sliding 3: 60 s
        assertEquals(1, fiveHits.snoreTime)
        assertEquals(listOf("_1_609_0.wav"), fiveHits.paths.map(::name)) // the first hit; the rest are too soon
    }
}
