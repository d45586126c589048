/*
 * Feeds DbWork frames three seconds apart and checks both the dB posted for each frame with
 * listener code 3 and the per-minute averages in the built data.
 */
package db

import android.os.Looper
import com.qi.sheng.sdk.api.QiShengInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DbWorkTest {

    @After
    fun tearDown() = QiShengInterface.unregistered()

    @Test
    fun eachMinuteGivesItsMeanDbTruncatedIfMoreThanFiveFramesSnoredElseZero() {
        val posted = mutableListOf<Any?>()
        QiShengInterface.registered { code, info -> if (code == 3) posted.add(info) }
        val work = DbWork.getInstance()
        work.buildData(false)
        work.start()
        // Minute one is 20 frames of 41.87 dB with 6 snoring, so its mean is 41.8, truncated
        // rather than rounded; minute two has only 5 snoring, so 0; the last 19 frames never make
        // a minute.
        val frames = List(19) { 41.87 to (it in 1..6) } + // the first frame counts twice: 20 with 6 snoring
            List(20) { 50.0 to (it < 5) } + // 5 snoring: not enough
            List(19) { 60.0 to true } // an unfinished minute
        frames.forEachIndexed { i, (db, snore) -> work.addSample(3000L * i, ByteArray(2), ByteArray(2), db, snore) }

        assertEquals(listOf(41.8f, 0f), work.buildData(true).dbAverageList)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(frames.map { it.first }, posted) // every frame's dB goes to the listener
    }
}
