package com.daltania.sleeproom.ui.fragment

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.daltania.sleeproom.App
import com.daltania.sleeproom.R
import com.daltania.sleeproom.model.bean.report.LocalAudio
import com.daltania.sleeproom.model.sql.DBHelper
import com.daltania.sleeproom.service.MyService
import com.daltania.sleeproom.ui.main.MainActivity
import com.daltania.sleeproom.utils.WAV_PATH
import com.daltania.sleeproom.utils.ui.popup.CustomPop
import com.daltania.sleeproom.utils.ui.popup.SleepPermissionPopup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qi.sheng.sdk.api.QiShengInterface
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import javax.sound.sampled.AudioSystem
import kotlin.math.PI
import kotlin.math.sin
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowSensor

/**
 * A night on the sleep page: the permission popup, MyService and the SDK session, with the
 * microphone scripted through Robolectric's AudioRecord and the gyroscope through its sensor
 * manager. The SDK's 200 ms gyroscope timer runs on an RxJava TestScheduler.
 */
@RunWith(RobolectricTestRunner::class)
class SleepFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)
    private val rxClock = TestScheduler()
    private lateinit var activity: MainActivity
    private var service: ServiceController<MyService>? = null

    @Before
    fun setUp() {
        App.SDKInit.init()
        DBHelper.getDB().reportDayDao().deleteAll()
        // Every computation-scheduler timer, the SDK's gyroscope timer among them, now only fires
        // when rxClock is advanced; tearDown resets this so later tests get real schedulers.
        RxJavaPlugins.setComputationSchedulerHandler { rxClock }
        // frames only as the clock moves (see idle): the page's endless rotation would keep a
        // plain idle() drawing frames forever
        ShadowChoreographer.setPaused(true)
        // The gyroscope is registered before the activity is built, so it is already present when
        // the session starts.
        shadowOf(sensorManager).addSensor(gyroscope)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.action_sleep)!!.performClick()
        idle()
    }

    @After
    fun tearDown() {
        QiShengInterface.end()
        QiShengInterface.unregistered()
        RxJavaPlugins.reset()
    }

    @Test
    fun aSessionUnderAnHourGivesTheShortSessionNoticeAndSavesNoReport() {
        startMonitoring(Mic(List(3) { QUIET }))
        val duration = activity.findViewById<TextView>(R.id.tvDuration)!!
        // Zero hours, zero minutes and 1 to 59 seconds: the timer has ticked at least once and the
        // session is still under a minute.
        waitUntil { Regex("已经睡了00小时00分钟(0[1-9]|[1-5][0-9])秒").matches(duration.text) }

        holdToEnd()
        val notice = popup<CustomPop>()
        assertEquals("睡眠时长不足1小时，无法生成睡眠报告。", notice.findViewById<TextView>(R.id.tvContent)!!.text)
        notice.findViewById<View>(R.id.tvCancel)!!.performClick() // 结束睡眠
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld) // the CPU may sleep again
        runService("END_ACTION")

        // the SDK's result came back (the fragment writes it out) but makes no report
        val voice = File(app.getExternalFilesDir(null), "voice")
        // The result file is written off the main thread, so this waits for it before checking the
        // database.
        waitUntil { voice.list().orEmpty().isNotEmpty() }
        idle()
        assertEquals(emptyList<Any>(), DBHelper.getDB().reportDayDao().loadAll())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rlMonitorStart)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rlMonitorEnd)!!.visibility)
    }

    @Test
    fun aSessionOverAnHourIsSavedAsTheDaysReportWithItsClipsAndOpensTheReportPage() {
        // 201 quiet frames pass the SDK's 10-minute start-up period, then five 3-frame snore hits
        // (one minute of snoring) and one 3-frame noise event
        val mic = Mic(List(202) { QUIET } + List(15) { SNORE } + List(3) { NOISE })
        startMonitoring(mic)
        val started = endAnHourLongNight()
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        val generated = popup<CustomPop>()
        assertEquals("睡眠报告已生成，是否前往报告页查看？", generated.findViewById<TextView>(R.id.tvContent)!!.text)

        val row = DBHelper.getDB().reportDayDao().loadAll().single()
        val report = row.dayReport!!
        assertEquals(DateTime(started).minusHours(2).toString("MM-dd-yyyy"), row.dayDate) // a night before 2:00 is the day before
        // The stage minutes add up to the 62 minutes of gyroscope time.
        assertEquals(62, report.deepDuration + report.lightDuration + report.awakeDuration)
        // sleepData holds the minutes followed by the stage values, so 124 fields make 62 minutes.
        assertEquals(62, report.sleepData!!.split(",").size / 2)
        assertEquals(5, report.snoreNumber) // one minute of snoring
        // the snore clip's place in the night: minute 10, type 1, second 615 (frame 205 of 3 s)
        assertEquals("10|1|615", report.abnormalAudioData)
        val clips: List<LocalAudio> = Gson().fromJson(row.audioInfo, object : TypeToken<List<LocalAudio>>() {}.type)
        assertEquals(listOf(1, 4), clips.map { it.type })
        for (clip in clips) {
            val copy = File(app.getExternalFilesDir(null).toString() + WAV_PATH, clip.name!!)
            AudioSystem.getAudioInputStream(copy).use {
                // The clips keep the 16 kHz rate of the Mic frames.
                assertEquals(16000f, it.format.sampleRate)
                assertEquals(4 * 3 * 16000L, it.frameLength) // the event's 4 frames of 3 s
            }
        }

        generated.findViewById<View>(R.id.tvConfirm)!!.performClick() // 前往查看
        idle()
        // Item 2 of the main pager is the report page.
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.fragment_container)!!.currentItem)
    }

    @Test
    fun aNightWithMoreThanThreeSnoringClipsKeepsItsOtherAndApneaClips() {
        // after the start-up: an apnea (15 s of silence between snores), 90 s of snoring that
        // starts an intervention and then stops (its clip and a snoring clip), two more snore hits
        // five minutes apart, and a noise
        startMonitoring(Mic(List(202) { QUIET } + List(2) { SNORE } + List(5) { QUIET } + SNORE + List(40) { QUIET } +
            List(30) { SNORE } + List(100) { QUIET } + List(3) { SNORE } + List(100) { QUIET } + List(3) { SNORE } + List(3) { NOISE }))
        endAnHourLongNight()

        val row = DBHelper.getDB().reportDayDao().loadAll().single()
        val clips: List<LocalAudio> = Gson().fromJson(row.audioInfo, object : TypeToken<List<LocalAudio>>() {}.type)
        // intervention and snoring clips take three places at most, the intervention's first
        assertEquals(listOf(2, 1, 1, 4, 5), clips.map { it.type })
        // abnormalAudioData has an entry for every clip except the type 4 one.
        assertEquals(listOf("2", "1", "1", "5"), row.dayReport!!.abnormalAudioData!!.split(",").map { it.split("|")[1] })
    }

    /** Runs the gyroscope for 62 minutes and ends the night with a hold; returns when it began. */
    private fun endAnHourLongNight(): Long {
        val started = System.currentTimeMillis()
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope)
            .setValues(floatArrayOf(0.02f, 0.01f, 0f)).setTimestamp(1).build())
        // At one sample every 200 ms, 62 minutes is 18,600 gyroscope samples, all run at once on
        // rxClock without real waiting.
        rxClock.advanceTimeBy(62, TimeUnit.MINUTES) // the gyroscope sampled every 200 ms for 62 minutes
        idle()
        // the hold-to-end countdown compares the fragment's own clock: the night began 62 minutes ago
        SleepFragment::class.java.getDeclaredField("startTime").apply { isAccessible = true }
            .setLong(activity.supportFragmentManager.fragments.filterIsInstance<SleepFragment>().single(),
                started - 62 * 60_000L)

        holdToEnd()
        runService("END_ACTION")
        waitUntil { popupOrNull<CustomPop>() != null }
        return started
    }

    private fun startMonitoring(mic: Mic) {
        ShadowAudioRecord.setSource(mic)
        activity.findViewById<View>(R.id.rlMonitorStart)!!.performClick()
        idle()
        popup<SleepPermissionPopup>().findViewById<View>(R.id.tvConfirm)!!.performClick()
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rlMonitorEnd)!!.visibility)
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld) // the CPU stays awake for the night
        runService("START_ACTION")
        waitUntil { mic.done }
    }

    /** Runs MyService with the intent the fragment started it with, as the system would. */
    private fun runService(action: String) {
        // Takes the intent off the queue; the assert checks the fragment asked for this action.
        val intent = shadowOf(app).nextStartedService
        assertEquals(action, intent.action)
        // One controller serves both commands, so END_ACTION reaches the service that START_ACTION
        // created. Each test starts with service null, and create() runs only once.
        service = (service ?: Robolectric.buildService(MyService::class.java, intent).create())
            .withIntent(intent).startCommand(0, 1)
        idle()
    }

    private fun holdToEnd() {
        val end = activity.findViewById<View>(R.id.rlMonitorEnd)!!
        // There is only ACTION_DOWN and no ACTION_UP, so the press stays held while the countdown
        // runs.
        end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        val button = activity.findViewById<TextView>(R.id.tvPressToEnd)!!
        waitUntil { button.text.toString() == "1" }
        // After the countdown, either the short-session notice opens or the service is started
        // with END_ACTION.
        waitUntil { popupOrNull<CustomPop>() != null || shadowOf(app).peekNextStartedService() != null }
    }

    /**
     * singleOrNull is also null when two match, so popup() fails if two popups are open.
     */
    private inline fun <reified T : View> popupOrNull(): T? = views(activity.window.decorView).filterIsInstance<T>().singleOrNull()

    private inline fun <reified T : View> popup(): T = popupOrNull<T>()!!

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * With the Choreographer paused, each call moves the main looper on by about one 60 Hz frame
     * and no further.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))

    /**
     * Polls in real time because the capture and the SDK work off the main thread. It fails after
     * 20 s, and the final idle runs what the last change posted.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            idle()
        }
        idle()
    }

    /** Gives the scripted frames of 3 s, then a failed read, which ends the capture. */
    private class Mic(private val frames: List<ShortArray>) : ShadowAudioRecord.AudioRecordSource {
        private var frame = 0
        private var position = 0

        /**
         * Written on the capture thread and polled from the test thread in startMonitoring, hence
         * volatile.
         */
        @Volatile
        var done = false

        /**
         * Called on the capture thread: each read hands out at most size shorts and continues the
         * current frame on the next read. After the last frame it returns -1.
         */
        override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
            if (frame == frames.size) {
                done = true
                return -1
            }
            // Example: with position at 47,616 and a read of 1,024, only the remaining 384 shorts
            // of the 48,000-short frame are copied.
            val n = minOf(size, FRAME - position)
            System.arraycopy(frames[frame], position, data, offset, n)
            position += n
            if (position == FRAME) {
                frame++
                position = 0
            }
            return n
        }
    }

    companion object {
        /**
         * 3 s at 16,000 samples a second is 48,000 shorts.
         */
        const val FRAME = 3 * 16000
        val QUIET = ShortArray(FRAME)
        val SNORE = tone(100.0) // loud and low: a snore
        val NOISE = tone(4000.0) // loud and high: another sound

        /**
         * An amplitude of 8000 is about a quarter of full scale; at 16 kHz a 100 Hz tone takes 160
         * samples a cycle.
         */
        private fun tone(hz: Double) = ShortArray(FRAME) { (8000 * sin(2 * PI * hz * it / 16000)).toInt().toShort() }
    }
}
