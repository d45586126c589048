/*
 * Feeds the dream-talk work 200 unflagged start-up samples and then the flags true, false, false,
 * true, true, and checks that only the second run is kept, two flagged of three, as one type 3
 * clip named at sample 205.
 */
package app.work.dreamtalk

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
class DreamTalkWorkTest {

    @Test
    fun dreamTalkIsTwoFlaggedSamplesOfThreeFiledAsType3() {
        QiShengInterface.init(RuntimeEnvironment.getApplication())
        val work = DreamTalkWork.getInstance()
        work.finishWork(false)
        work.start()
        // after the 200 start-up samples: one of three is not talk, two of three is
        listOf(false to 200, true to 1, false to 2, true to 2).fold(0) { n, (flag, count) ->
            (n + 1..n + count).forEach { work.addSample(time(it), frame(it - 1), frame(it), 60.0, flag) }
            // The fold's accumulator is the last sample number fed so far, so numbering runs on
            // across the four groups.
            n + count
        }

        assertEquals(listOf("_3_615_0.wav"), work.finishWork(true).paths.map(::name)) // sample 205
    }
}
