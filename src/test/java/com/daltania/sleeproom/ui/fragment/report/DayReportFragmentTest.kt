/*
 * Robolectric tests for the day report page, one case per test, each working the same way. Nights
 * are saved through saveNight, the report page is opened in MainActivity, and then the test reads
 * bindings of DayReportFragment and its audio child pages. Week-bar days, tabs and tip icons are
 * clicked, and the shown texts, progress and visibility are compared with numbers derived from the
 * saved nights. Kept stands in as the canvas for the stage view, so its bands and hour labels can
 * be mapped back to minutes. Every click or bus post is followed by idle() so the main looper runs
 * the queued work before reading views.
 */
package com.daltania.sleeproom.ui.fragment.report

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import audiocapture.WavUtils
import com.daltania.sleeproom.R
import com.daltania.sleeproom.adapter.SleepWavAdapter
import com.daltania.sleeproom.ui.fragment.report.audio.ApneaFragment
import com.daltania.sleeproom.ui.fragment.report.audio.NoiseFragment
import com.daltania.sleeproom.ui.fragment.report.audio.SnoreFragment
import com.daltania.sleeproom.ui.main.MainActivity
import com.daltania.sleeproom.utils.eventBus.Event
import com.daltania.sleeproom.utils.eventBus.FlowEventBus
import com.daltania.sleeproom.utils.ui.custom.SleepGradeViewRight
import com.daltania.sleeproom.utils.ui.popup.ReportExplainPopup
import com.daltania.sleeproom.utils.ui.popup.ScorePopup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.math.roundToInt

/** Keeps what a view draws: bands (colour, left, right), connectors (y1 - y0) and texts (text, centre x). */
private class Kept(w: Int, h: Int) : Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)) {
    /**
     * Each drawRect call is kept as colour, left and right; the overrides never call super, so
     * nothing reaches the bitmap.
     */
    val bands = mutableListOf<Triple<Int, Float, Float>>()
    val connectors = mutableListOf<Float>()
    val texts = mutableListOf<Pair<String, Float>>()
    override fun drawRect(rect: RectF, paint: Paint) { bands += Triple(paint.color, rect.left, rect.right) }
    /**
     * Only lines whose paint carries a shader are kept, as the vertical distance y1 - y0, so the
     * sign tells the direction: a negative value goes upward on screen.
     */
    override fun drawLine(x0: Float, y0: Float, x1: Float, y1: Float, paint: Paint) { if (paint.shader != null) connectors += y1 - y0 }
    /**
     * Keeps x plus half the measured width, which is the text's centre when it is drawn
     * left-aligned.
     */
    override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts += text to x + paint.measureText(text) / 2 }
}

/**
 * The bitmap takes the view's laid-out size, so the view must already have a nonzero width and
 * height, or Bitmap.createBitmap throws.
 */
private fun View.drawn() = Kept(width, height).also { draw(it) }

/** Sleep data as SleepFragment saves it: the minutes, then the stage values. */
private fun List<Pair<Int, Double>>.sleepData() = (map { it.first.toDouble() } + map { it.second }).joinToString(",")

/**
 * The runner gives the Activity, its fragments and the main looper a working Android environment
 * on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class DayReportFragmentTest {
    // Every test starts with the clock fixed at 19 June 2024, noon, and empty report tables, so
    // "latest day" and the week's days resolve the same way each run.
    @Before
    fun setUp() = resetReports()

    // Restores the system clock and empties the tables again.
    @After
    fun tearDown() = endReports()

    /** Sunday 16 and Monday 17 June, and the night of Tuesday 18 June, the latest, with a loud-snoring problem. */
    private fun saveWeek() {
        // Nights begin at 23:00, so each is stored under the day it starts on.
        saveNight(at23(6, 16), 420, 70)
        saveNight(at23(6, 17), 480, 90)
        // In saveNight, snoreTime 60 becomes 300 snores and six apnea lengths become apneaNumber
        // 6; each clip name carries type, start in epoch seconds and length.
        saveNight(at23(6, 18), 500, 85, deep = 150, light = 310, awake = 20, snoreTime = 60,
            apneaLengths = listOf(5, 7, 3, 4, 2, 6), dbPoints = listOf(30.5f, 0f, 40.5f),
            clips = listOf("x_1_1718748000_12.wav", "x_2_1718749000_8.wav", "x_1_1718752000_15.wav",
                "x_3_1718750000_0.wav", "x_4_1718753000_9.wav", "x_5_1718754000_6.wav"))
    }

    // The single DayReportFragment among the report parent's children and grandchildren.
    private fun MainActivity.day(): DayReportFragment = reportPage()

    @Test
    fun theLatestSavedDayIsShownWithScoreSummaryProblemAndDetail() {
        saveWeek()
        val activity = openReportPage()
        val b = activity.day().binding

        assertEquals("06/18", activity.reportParent().binding.nvTitle.tvDate.text.toString())
        // A score of 85 falls in the top band, which starts at 80.
        assertEquals(85, b.llSummary.asScore.progress)
        assertEquals(activity.getString(R.string.awesome), b.llSummary.tvSleepQuality.text.toString())
        assertEquals("8" + activity.getString(R.string.hours), b.llSummary.tvSleepDuration.text.toString())
        // 300 snores * 12 s over 8 h is 12.5 %, rounded up: moderate snoring is the main problem
        assertEquals(View.VISIBLE, b.llProblem.llProblem.visibility)
        assertEquals(activity.getString(R.string.snoring_time), b.llProblem.tvProblem.text.toString())
        assertEquals(activity.getString(R.string.moderate), b.llProblem.tvProblemGrade.text.toString())
        assertEquals("13%", b.llProblem.tvArcValue.text.toString())
        // Deep 150, light 310 and awake 20 minutes format as hours and minutes; getting up is
        // 23:00 plus 500 minutes, and falling asleep is 23:00 plus the default 15-minute latency.
        assertEquals(listOf("2h30m", "5h10m", "20m", "23:00", "07:20", "23:15"),
            with(b.llDetail) { listOf(tvDeep, tvLight, tvAwake, tvGotoBed, tvGetUp, tvFallAsleep) }.map { it.text.toString() })
        // 300 snores at 12 s each give 3600 s; 300 snores over 8 h are 37.5 an hour, shown as 38.
        assertEquals(listOf("13%", "3600s", "38" + activity.getString(R.string.times_per_hour)),
            listOf(b.tvSnoringRadio, b.tvSnoringTime, b.tvSnoringFrequency).map { it.text.toString() })
        // six apneas in 8 h, the longest 7 units of 3 s
        assertEquals(listOf("72s", "1" + activity.getString(R.string.time), "21s"),
            listOf(b.tvApneaTotalTime, b.tvApneaPerHour, b.tvApneaMaximum).map { it.text.toString() })
        // The 35.5 dB average is the mean of 30.5 and 40.5, so the 0 point is left out; 40.5 is
        // the highest point.
        assertEquals(listOf("35.5dB", "40.5dB", activity.getString(R.string.relatively_quiet)),
            listOf(b.tvAvgDb, b.tvHighestDb, b.tvNoiseTitle).map { it.text.toString() })
    }

    @Test
    fun theWeekBarShowsTheWeeksScoresAndSwitchesDays() {
        saveWeek()
        val activity = openReportPage()
        val bar = activity.day().binding.llWeekBar
        // The bar covers Sunday 16 to Saturday 22 June, the week of the latest night; days without
        // a night read 0.
        assertEquals(listOf(70, 90, 85, 0, 0, 0, 0),
            with(bar) { listOf(cpSun, cpMon, cpTue, cpWed, cpThu, cpFri, cpSat) }.map { it.progress })

        // Selecting Monday reloads the page with that night, and the selected day's bar goes to
        // full alpha while the others drop to half.
        bar.cpMon.performClick()
        idle()
        val b = activity.day().binding
        assertEquals(90, b.llSummary.asScore.progress)
        assertEquals(1f, bar.rlMon.alpha)
        assertEquals(0.5f, bar.rlTue.alpha)
        // Monday's night has no snoring, apnea or noise and a 90 score, so the no-problem panel
        // shows instead of the problem panel.
        assertEquals(View.VISIBLE, b.llNoProblem.llNoProblem.visibility)
        assertEquals(activity.getString(R.string.sleep_quality_is_amazing), b.llNoProblem.tvNoProblem.text.toString())

        // Wednesday has no stored night: the score reads 0 and the quality shows dashes.
        bar.cpWed.performClick()
        idle()
        assertEquals(0, b.llSummary.asScore.progress)
        assertEquals("—— ——", b.llSummary.tvSleepQuality.text.toString())
        assertEquals(activity.getString(R.string.no_sleep_data_for_the_day), b.llNoProblem.tvNoProblem.text.toString())
    }

    @Test
    fun aReportDateWithoutAStoredDayShowsThatDayEmpty() {
        saveWeek()
        val activity = openReportPage()
        // the date SleepFragment posts once a night ends, here one whose day was not stored
        FlowEventBus.post(Event.GenerateReport("06-19-2024"))
        idle()
        val b = activity.day().binding
        // The title follows the posted date even though no night exists for it.
        assertEquals("06/19", activity.reportParent().binding.nvTitle.tvDate.text.toString())
        assertEquals(0, b.llSummary.asScore.progress)
        assertEquals(activity.getString(R.string.no_sleep_data_for_the_day), b.llNoProblem.tvNoProblem.text.toString())
    }

    @Test
    fun theExplainAndScorePopupsOpenAndClose() {
        saveWeek()
        val activity = openReportPage()
        val b = activity.day().binding
        // Popups are found by walking the decor view tree, so single() asserts that exactly one is
        // attached.
        val decor = activity.window.decorView

        // Each tip icon opens the explain popup with its own title, and its confirm button removes
        // it again.
        for ((tip, title) in listOf(b.ivSnoreTips to R.string.report_snoring_explain_title, b.ivApneaTips to R.string.report_apnea_explain_title)) {
            tip.performClick()
            idle()
            val popup = decor.allOf<ReportExplainPopup>().single()
            assertEquals(activity.getString(title), popup.requireViewById<TextView>(R.id.tvTitle).text.toString())
            popup.requireViewById<View>(R.id.tvConfirm).performClick()
            idle()
            assertTrue(decor.allOf<ReportExplainPopup>().isEmpty())
        }

        b.llSummary.ivScoreTips.performClick()
        idle()
        val score = decor.allOf<ScorePopup>().single()
        // The score popup's confirm view uses the id tv_confirm, not tvConfirm.
        score.requireViewById<View>(R.id.tv_confirm).performClick()
        idle()
        assertTrue(decor.allOf<ScorePopup>().isEmpty())
    }

    @Test
    fun theSnoreAndDreamTalkTabsListTheDaysClipsAndTheTabsSwitchPages() {
        saveWeek()
        val app = RuntimeEnvironment.getApplication()
        File(app.getExternalFilesDir(null), "audio").mkdirs()
        // Only the dream-talk clip gets a real file. Its name records length 0, yet the row shows
        // 00:01, so the shown total comes from the file and not from the name.
        WavUtils.writeWav(File(app.getExternalFilesDir(null), "audio/_3_1718750000_0.wav").path, arrayOf(ByteArray(32000)))
        val activity = openReportPage()
        val b = activity.day().binding
        val snore = activity.reportPage<SnoreFragment>().binding
        // types 1 and 2 are snoring; the apnea (4) and other (5) clips are not listed there
        assertEquals(listOf(1718748000, 1718749000, 1718752000),
            (snore.rv.adapter as SleepWavAdapter).list.map { it.startTime })
        assertEquals(View.VISIBLE, snore.rv.visibility)

        // the dream talk (3) is listed on the 梦话 tab, and its clip, one second long, plays
        b.magicSnore.tapTab("梦话")
        // The dream-talk tab is page 1 of vpSnore.
        assertEquals(1, b.vpSnore.currentItem)
        val dream = activity.reportPage<ApneaFragment>()
        assertTrue(dream.isResumed)
        assertEquals(listOf(1718750000), (dream.binding.rv.adapter as SleepWavAdapter).list.map { it.startTime })
        assertEquals(View.VISIBLE, dream.binding.rv.visibility)
        // The row at position 0 must already be laid out; otherwise the !! throws.
        val clip = dream.binding.rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("00:01", clip.requireViewById<TextView>(R.id.tvTotal).text.toString())
        val play = clip.requireViewById<ImageView>(R.id.ivPlay)
        // The first tap switches the icon to stop, and the second switches it back to start.
        play.performClick()
        assertEquals(R.mipmap.icon_wav_stop, shadowOf(play.drawable).createdFromResId)
        play.performClick()
        assertEquals(R.mipmap.icon_wav_start, shadowOf(play.drawable).createdFromResId)
        // played to its end, it plays again at the next tap
        play.performClick()
        // Polls for up to 10 s of wall time, sleeping 20 ms and idling the looper each round,
        // until the stop icon goes. If it never goes, the next tap stops playback instead and the
        // assert fails.
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(play.drawable).createdFromResId == R.mipmap.icon_wav_stop && System.currentTimeMillis() < end) { Thread.sleep(20); idle() }
        play.performClick()
        assertEquals(R.mipmap.icon_wav_stop, shadowOf(play.drawable).createdFromResId)
        // The noise tab is page 2.
        b.magicSnore.tapTab("环境噪音")
        assertEquals(2, b.vpSnore.currentItem)
        assertTrue(activity.reportPage<NoiseFragment>().isResumed)

        // a day without clips shows the empty picture instead of the list
        b.llWeekBar.cpMon.performClick()
        idle()
        // The page bindings are looked up again after the day switch.
        val emptied = activity.reportPage<SnoreFragment>().binding
        assertEquals(0, (emptied.rv.adapter as SleepWavAdapter).itemCount)
        assertEquals(View.VISIBLE, emptied.ivEmpty.visibility)
        val noDream = activity.reportPage<ApneaFragment>().binding
        assertEquals(0, (noDream.rv.adapter as SleepWavAdapter).itemCount)
        assertEquals(View.VISIBLE, noDream.ivEmpty.visibility)
    }

    @Test
    fun theDayGradesFollowTheirThresholds() {
        // The nights fall on Sunday 9 through Saturday 15 June. The latest is 15 June, so the week
        // bar shows that week, and clicking each bar in order walks these seven nights.
        saveNight(at23(6, 9), 240, 80)
        saveNight(at23(6, 10), 390, 79)
        saveNight(at23(6, 11), 690, 59)
        saveNight(at23(6, 12), 520, 85, awake = 40)
        saveNight(at23(6, 13), 490, 85, snoreTime = 30)
        saveNight(at23(6, 14), 490, 85, snoreTime = 80)
        // 48 apneas over about 8 h make 6 an hour, and points of 50 and 60 dB average 55, over 45.
        saveNight(at23(6, 15), 490, 85, apneaLengths = List(48) { 1 }, dbPoints = listOf(50f, 60f))
        val activity = openReportPage()
        val b = activity.day().binding
        val s = { id: Int -> activity.getString(id) }
        // The four grade rows of the problem panel; the index of the visible one tells which
        // problem is graded, from 0 for sleep length to 3 for apnea.
        val grades = with(b.llProblem) { listOf(llProblem1.llProblemGrade1, llProblem2.llProblemGrade2, llProblem3.llProblemGrade3, llProblem4.llProblemGrade4) }
        val shown = with(b.llWeekBar) { listOf(cpSun, cpMon, cpTue, cpWed, cpThu, cpFri, cpSat) }.map { bar ->
            bar.performClick()
            idle()
            // Five shown texts per day, plus the indices of the visible grade rows joined into one
            // string.
            listOf(b.llSummary.tvSleepQuality, b.llProblem.tvProblemGrade, b.tvSnoringGrade, b.tvApneaGrade, b.tvNoiseTitle).map { it.text.toString() } +
                grades.indices.filter { grades[it].visibility == View.VISIBLE }.joinToString()
        }
        // quality: 80 and up, 60-79, under 60; problem, with its one grade scale: asleep under 5 h,
        // 5-6 h, over 10 h, then for 7-10 h awake over 30 min, snoring (7 % and 17 % here), apnea an
        // hour (6); noise: average over 45 dB
        assertEquals(listOf(
            listOf(s(R.string.awesome), s(R.string.too_short), s(R.string.low), s(R.string.low), s(R.string.very_quiet), "0"),
            listOf(s(R.string.not_bad), s(R.string.Short), s(R.string.low), s(R.string.low), s(R.string.very_quiet), "0"),
            listOf(s(R.string.terrible), s(R.string.too_much), s(R.string.low), s(R.string.low), s(R.string.very_quiet), "0"),
            listOf(s(R.string.awesome), s(R.string.too_long), s(R.string.low), s(R.string.low), s(R.string.very_quiet), "1"),
            listOf(s(R.string.awesome), s(R.string.moderate), s(R.string.moderate), s(R.string.low), s(R.string.very_quiet), "2"),
            listOf(s(R.string.awesome), s(R.string.severe), s(R.string.severe), s(R.string.low), s(R.string.very_quiet), "2"),
            listOf(s(R.string.awesome), s(R.string.mild), s(R.string.low), s(R.string.mild), s(R.string.very_noisy), "3"),
        ), shown)
    }

    @Test
    fun theNightsStagesAreDrawnInTheirRowsUnderTheHoursAndTouchedBandsAreTheShownNights() {
        // a point a minute from 23:00: awake to minute 30, light to 120, deep to 239, light at 240
        val stages = (1..240).map { it to if (it <= 30) 1.0 else if (it <= 120 || it == 240) 0.5 else 0.1 }
        // Monday's night is 10 minutes with every point light.
        saveNight(at23(6, 17), 10, 90, sleepData = (1..10).map { it to 0.5 }.sleepData())
        saveNight(at23(6, 18), 240, 85, sleepData = stages.sleepData())
        val activity = openReportPage()
        val b = activity.day().binding
        val view = b.llSummary.sgCategory
        val dp = view.resources.displayMetrics.density
        // Maps an x back to a minute of the 240-minute night: the plot starts at 40 dp and spans
        // the width less 65 dp, truncated to whole pixels, so x = 40 dp gives minute 0.
        val minute = { x: Float -> ((x - 40 * dp) * 240 / (view.width - 65 * dp).toInt()).roundToInt() }
        val drawn = view.drawn()
        // Three bands, awake from 1 to 31, light from 31 to 121 and deep from 121 to 240; the
        // single light point at 240 adds no band of its own.
        assertEquals(listOf(Triple(0xFFFFD673.toInt(), 1, 31), Triple(0xFF946DFF.toInt(), 31, 121), Triple(0xFF861EDF.toInt(), 121, 240)),
            drawn.bands.map { (colour, l, r) -> Triple(colour, minute(l), minute(r)) })
        // each change is joined from the band it leaves to the facing edge of the next, 60 px apart
        assertEquals(listOf(60, 60, -60), drawn.connectors.map { it.roundToInt() })
        // Hour labels sit every 60 minutes, starting with 23 at minute 0.
        assertEquals(listOf("23" to 0, "00" to 60, "01" to 120, "02" to 180, "03" to 240),
            drawn.texts.filter { it.first.matches(Regex("\\d\\d")) }.map { (hour, x) -> hour to minute(x) })
        // the view made in code with a context alone draws the same
        val made = SleepGradeViewRight(activity).apply {
            // The values are minute and stage pairs, with the night's start in epoch seconds, as
            // in the stored night.
            setValues(stages.map { arrayOf(it.first.toDouble(), it.second) }, (at23(6, 18).millis / 1000).toInt())
            // Measured and laid out at exactly the inflated view's size, so every coordinate is
            // comparable.
            measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
            layout(0, 0, view.width, view.height)
        }.drawn()
        assertEquals(listOf(drawn.bands, drawn.connectors, drawn.texts), listOf(made.bands, made.connectors, made.texts))

        // Monday's 10 minutes begin a minute in: a touch half a minute in finds no band of that night
        b.llWeekBar.cpMon.performClick()
        idle()
        // With a 10-minute night the plot spans 10 minutes, so a twentieth of its width is half a
        // minute in.
        val x = 40 * dp + (view.width - 65 * dp).toInt() / 20f
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, view.height / 2f, 0))
        val mins = activity.getString(R.string.mins)
        // The touch shows only a 0-minute label, not the length of any band.
        assertEquals(listOf("0$mins"), view.drawn().texts.map { it.first }.filter { it.endsWith(mins) })
    }
}
