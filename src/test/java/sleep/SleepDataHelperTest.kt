/*
 * Checks that SleepDataHelper keeps only points added between markStart and markEnd, each axis in
 * its own array in arrival order.
 */
package sleep

import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SleepDataHelperTest {

    @Test
    fun readingsArriveInOrderUntilTheEndAndLateOnesAreDropped() {
        val data = SleepDataHelper()
        data.markStart()
        data.addPoint(1.0, 2.0, 3.0)
        data.addPoint(4.0, 5.0, 6.0)
        data.markEnd()
        data.addPoint(7.0, 8.0, 9.0)

        // A delta of 0.0 demands exact equality; the point added after markEnd is absent.
        assertArrayEquals(doubleArrayOf(1.0, 4.0), data.xArray, 0.0)
        assertArrayEquals(doubleArrayOf(2.0, 5.0), data.yArray, 0.0)
        assertArrayEquals(doubleArrayOf(3.0, 6.0), data.zArray, 0.0)
    }
}
