/*
 * Runs the SleepSensorHelper singleton through whole sessions: start, timer ticks that sample the
 * latest gyroscope reading into dataHelper, then stop, which returns a report or null. setUp stops
 * any session left running and clears latestEvent, because the singleton outlives each test. The
 * second test starts the session through QiShengInterface.start and watches the listener for code
 * 1 once the maximum duration has passed.
 */
package sleep

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import com.qi.sheng.sdk.api.QiShengInterface
import com.qi.sheng.sdk.api.data.Data
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowSensor

/** The gyroscope through Robolectric's sensor manager; the 200 ms timer on an RxJava TestScheduler. */
@RunWith(RobolectricTestRunner::class)
class SleepSensorHelperTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)
    private val timer = TestScheduler()
    private val helper = SleepSensorHelper.getInstance()

    @Before
    fun setUp() {
        QiShengInterface.init(app)
        // Every scheduler taken from Schedulers.computation() becomes the TestScheduler, so ticks
        // happen only when the test advances it; reset in tearDown restores the defaults.
        RxJavaPlugins.setComputationSchedulerHandler { timer }
        // Registering the shadow gyroscope lets the helper find a sensor of that type.
        shadowOf(sensorManager).addSensor(gyroscope)
        helper.stop()
        helper.latestEvent = null // a reading left by an earlier session
    }

    @After
    fun tearDown() {
        QiShengInterface.unregistered()
        RxJavaPlugins.reset()
    }

    private fun turn(x: Float, y: Float, z: Float) = shadowOf(sensorManager).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(gyroscope).setValues(floatArrayOf(x, y, z)).setTimestamp(1).build())

    /** Moves the timer on; it ticks at once when started, then every 200 ms. */
    private fun run(millis: Long) {
        timer.advanceTimeBy(millis, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aReportNeeds18000SamplesAnHourOfTheTimerRepeatingTheLatestReading() {
        helper.start()
        // Ticks at 0, 200, 400, 600 and 800 ms find no reading and add nothing.
        run(800) // 5 ticks, no reading yet: nothing to sample
        assertEquals(0, helper.dataHelper.xValues.size)
        turn(0.3f, 0.4f, 0f) // a restless night: awake throughout
        // From 800 ms the ticks fall at 1000 to 3600600 ms, 17999 of them, one short of the 18000
        // a report needs, so stop gives null.
        run(17999 * 200L)
        assertEquals(17999, helper.dataHelper.xValues.size)
        assertNull(helper.stop())

        helper.start()
        turn(0.3f, 0.4f, 0f)
        run(17999 * 200L) // 18000 ticks with the first
        val report = helper.stop()
        // An hour of 200 ms ticks is 3600000 / 200 = 18000 samples; with every minute awake, sleep
        // onset lands an hour after the start.
        assertEquals(60, report.awakeTime)
        assertEquals(0, report.deepTime + report.lightTime)
        assertEquals(60, report.latencyTime) // never asleep
        assertEquals(report.startTime + 60 * 60_000L, report.startSleepTime)
        assertEquals(report.bedTime - 60, report.sleepTime)
        val curves = report.curves // 60 minutes, then their 60 values
        assertEquals((1..60).map { it.toDouble() } + List(60) { 1.0 }, curves.toList())
    }

    @Test
    fun pastTheMaximumSleepDurationTheSessionEndsOnce() {
        val ends = mutableListOf<Data>()
        QiShengInterface.registered { code, info -> if (code == 1) ends.add(info as Data) }
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean) = -1
        })
        QiShengInterface.start()
        val end = System.currentTimeMillis() + 20_000
        while (helper.timerDisposable == null) {
            assertTrue("not started", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
        turn(0.01f, 0f, 0f)
        run(400)
        // The ticks at 0, 200 and 400 ms all run during this advance, after the reading arrived,
        // so there are three samples.
        assertEquals(3, helper.dataHelper.xValues.size)

        helper.dataHelper.startTime -= 23 * 3600_000L // 23 hours, the default maximum, have passed
        assertEquals(emptyList<Data>(), ends)
        // Each pass advances one tick and also sleeps in real time; the 20 s deadline set before
        // the session started still applies.
        while (ends.isEmpty()) {
            assertTrue("not ended", System.currentTimeMillis() < end)
            run(200)
            Thread.sleep(20)
        }
        run(2000) // ticks that were already due find the session ended
        assertEquals(1, ends.size)
        // An empty listener list shows the helper unregistered from the sensor manager when the
        // session ended.
        assertEquals(emptyList<Any>(), shadowOf(sensorManager).listeners) // the gyroscope is let go
    }
}
