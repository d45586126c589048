/*
 * Checks that OtherWork files a sound only after three flagged samples in a row, past the 200
 * start-up samples.
 */
package other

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
class OtherWorkTest {

    @Test
    fun anOtherSoundIsThreeFlaggedSamplesInARowFiledAsType4() {
        QiShengInterface.init(RuntimeEnvironment.getApplication())
        val work = OtherWork.getInstance()
        work.buildData(false)
        work.start()
        // after the 200 start-up samples: two of three flagged is not yet an event
        listOf(false to 200, true to 2, false to 1, true to 3).fold(0) { n, (flag, count) ->
            (n + 1..n + count).forEach { work.addSample(time(it), frame(it - 1), frame(it), 60.0, flag) }
            // The fold carries the last sample number, so samples run 1 to 206 without gaps: 201
            // and 202 flagged, 203 not, 204 to 206 flagged.
            n + count
        }

        assertEquals(listOf("_4_618_0.wav"), work.buildData(true).paths.map(::name)) // sample 206
    }
}
