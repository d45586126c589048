/*
 * Seeds nights through the shared report helpers, opens the report screen's trend page and checks
 * the week and month reports it stores in Room and shows in its text and charts. Each test starts
 * from resetReports() and ends in endReports(). openTrend() switches the report pager to the trend
 * page. Stored rows are read back through the week DAO, keyed by the week's Saturday, and the
 * month DAO, keyed by the month's first day. Chart contents are read through the points() and
 * wakeEnds() extensions above.
 */
package com.daltania.sleeproom.ui.fragment.report

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.daltania.sleeproom.R
import com.daltania.sleeproom.model.bean.report.ReportMonthRoom
import com.daltania.sleeproom.model.bean.report.ReportWeekRoom
import com.daltania.sleeproom.model.sql.DBHelper
import com.daltania.sleeproom.ui.main.MainActivity
import com.daltania.sleeproom.utils.ui.custom.ScrollViewCustom
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.DataSet
import java.util.TimeZone
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The (x, y) points of a chart's first data set. */
fun Chart<*>.points(): List<Pair<Float, Float>> = (data.getDataSetByIndex(0) as DataSet<*>).values.map { it.x to it.y }

/** Where a sleep-cycle chart's bars end (the wake times), in hours below the chart's top. */
fun Chart<*>.wakeEnds(): List<Float> = (data.getDataSetByIndex(0) as DataSet<*>).values.map { (it as CandleEntry).low }

@RunWith(RobolectricTestRunner::class)
class TrendReportFragmentTest {
    /**
     * These are getters rather than stored values, so each access asks DBHelper.getDB() afresh for
     * its DAO.
     */
    private val weeks get() = DBHelper.getDB().reportWeekDao()
    private val months get() = DBHelper.getDB().reportMonthDao()

    @Before
    fun setUp() = resetReports()

    @After
    fun tearDown() = endReports()

    /**
     * Clicks the second tab of the report screen's title bar, and looks up the page only after
     * idle() has run the switch.
     */
    private fun MainActivity.openTrend(): TrendReportFragment {
        reportParent().binding.nvTitle.llScroll2.performClick()
        idle()
        return reportPage()
    }

    @Test
    fun weekAndMonthReportsAreBuiltFromTheSavedDaysStoredAndShown() {
        // The third argument is the score, and the second works as minutes. This week's 420, 480
        // and 500 average 466.67 minutes, which is the 28000 seconds stored below. 12 June's 420
        // minutes belong to the week before, leaving a gap of 2800 seconds.
        saveNight(at23(6, 12), 420, 60, snoreTime = 10, apneaLengths = listOf(2))
        saveNight(at23(6, 16), 420, 70, snoreTime = 20, apneaLengths = listOf(1, 1, 1))
        saveNight(at23(6, 17), 480, 90)
        saveNight(at23(6, 18), 500, 85, awake = 20, snoreTime = 60, apneaLengths = List(6) { 2 })
        val activity = openReportPage()
        val trend = activity.openTrend()
        // Page 1 of the report pager is the trend page.
        assertEquals(1, activity.reportParent().binding.vpReport.currentItem)

        // this week (Sunday 16 to Saturday 22 June) against the one before
        val week = weeks.findByDate("06-22-2024")!!
        // Slots run Sunday to Saturday, with * for a day without a night. 16 June is a Sunday, and
        // 12 June, a Wednesday, fills slot 3 of the week before.
        assertEquals(listOf("70", "90", "85", "*", "*", "*", "*"), week.sleepScoreStage)
        assertEquals(listOf("*", "*", "*", "60", "*", "*", "*"), week.compareSleepScoreStage)
        // Means are truncated: (70 + 90 + 85) / 3 = 81.67 gives 81, and apnea counts 3, 0 and 6
        // give 3.
        assertEquals(listOf(81, 28000, 133, 3), with(week) { listOf(averageScore, averageSleepTime, averageSnoreTime, averageApneaTime) })
        // Each gap is this week minus the week before, whose only night scored 60 with one apnea:
        // 81 - 60 = 21, and 3 - 1 = 2.
        assertEquals(listOf(21, 2800, 83, 2), with(week) { listOf(compareScore, compareSleepTime, compareSnoreTime, compareApneaTime) })
        val w = activity.reportPage<WeekReportFragment>().binding
        assertEquals("06/16~06/22", trend.binding.tvDate.text.toString())
        // 28000 s shows as 7 h 46 min and 2800 s as 46 min, with the leftover seconds dropped. The
        // snore mean (20 + 0 + 60) / 3 = 26.67 shows cut to 26.6.
        assertEquals(listOf("81", "21", "7小时46分钟", "46分钟", "26.6分钟", "3次"),
            listOf(w.tvAvgScore, w.tvCompareScore, w.tvAvgSleep, w.tvCompareSleep, w.tvAvgSnore, w.tvAvgApnea).map { it.text.toString() })
        // Only days with a night become points, with Sunday at x = 0. The Monday night, saved
        // without snoring or apnea, gives 0 in both of those charts.
        assertEquals(listOf(0f to 70f, 1f to 90f, 2f to 85f), w.rbc0.points())
        assertEquals(listOf(0f to 20f, 1f to 0f, 2f to 60f), w.rbc2.points())
        assertEquals(listOf(0f to 3f, 1f to 0f, 2f to 6f), w.rbc4.points())
        val days = listOf(R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday)
        assertEquals(days.map { activity.getString(it) }, (0..6).map { w.rbc0.xAxis.valueFormatter.getFormattedValue(it.toFloat()) })
        // wakes at 06:00, 07:00 and 07:20 under an 08:00 top; the average lines sit at their mean
        assertEquals(listOf(2f, 1f, 0.67f), w.rbc1.wakeEnds())
        // 9 is the 23:00 bedtime, nine hours from the 08:00 top, and 1.22 is (2 + 1 + 0.67) / 3.
        assertEquals(listOf(9f, 1.22f), w.rbc1.axisLeft.limitLines.map { it.limit })

        // The month tab moves the trend's own pager to page 1 and widens the date line to the
        // whole month.
        trend.binding.miTrend.tapTab(activity.getString(R.string.report_month))
        assertEquals(1, trend.binding.vp.currentItem)
        assertEquals("06/01~06/30", trend.binding.tvDate.text.toString())
        // June against May, which has no day: no comparison
        val month = months.findByDate("06-01-2024")!!
        assertEquals(30, month.sleepScoreStage!!.size)
        // (60 + 70 + 90 + 85) / 4 = 76.25 gives 76. With no May day, the gap stays 0.
        assertEquals(listOf(76, 0), listOf(month.averageScore, month.compareScore))
        val m = activity.reportPage<MonthReportFragment>().binding
        assertEquals("76", m.tvAvgScore.text.toString())
        // Month points sit at day - 1, so 12 June is x = 11.
        assertEquals(listOf(11f to 60f, 15f to 70f, 16f to 90f, 17f to 85f), m.lc0.points())
        // 12 June's 06:00 wake, two hours below the top, comes ahead of the week's three.
        assertEquals(listOf(2f, 2f, 1f, 0.67f), m.rbc1.wakeEnds())

        trend.binding.miTrend.tapTab(activity.getString(R.string.report_week))
        assertEquals(0, trend.binding.vp.currentItem)
        assertEquals("06/16~06/22", trend.binding.tvDate.text.toString())
    }

    @Test
    fun aComparisonNeedsBothWeeksAndHalfOfThePreviousMonth() {
        saveNight(at23(6, 17), 480, 90)
        // These are fifteen May nights at score 50, under half of May's 31 days.
        for (d in 1..15) saveNight(at23(5, d), 480, 50)
        val trend = openReportPage().openTrend()
        // no day in the week before, and only 15 of May's 31 days: nothing to compare with
        assertEquals(listOf(90, 0), weeks.findByDate("06-22-2024")!!.run { listOf(averageScore, compareScore) })
        assertEquals(listOf(90, 0), months.findByDate("06-01-2024")!!.run { listOf(averageScore, compareScore) })

        // Adds a night scored 100 in the week before, and a sixteenth May night, which puts May
        // over half.
        saveNight(at23(6, 10), 480, 100)
        saveNight(at23(5, 16), 480, 50)
        // Both builders are called directly, and idle() drains the main looper before the rows are
        // read.
        trend.getWeekReport()
        trend.getMonthReport()
        idle()
        assertEquals(90 - 100, weeks.findByDate("06-22-2024")!!.compareScore)
        // June's mean is (90 + 100) / 2 = 95, against May's 50.
        assertEquals(95 - 50, months.findByDate("06-01-2024")!!.compareScore)
        // a fall is shown by its size (the arrow and colour tell the way)
        val activity = trend.requireActivity() as MainActivity
        assertEquals("10", activity.reportPage<WeekReportFragment>().binding.tvCompareScore.text.toString())
    }

    @Test
    fun theTrendOpensOnTheLatestPeriodWithDaysAndReusesStoredReportsOnlyForPastOnes() {
        saveNight(at23(5, 20), 480, 50)
        // Stores rows with averageScore 42 and all-* slots. A rebuild from the saved nights would
        // give 50 or 90, so a 42 on screen means a stored row was shown as it was.
        for (date in listOf("05-25-2024", "06-22-2024")) weeks.insert(ReportWeekRoom(date, stars(7), stars(7), stars(7), stars(7), stars(7), averageScore = 42))
        for (date in listOf("05-01-2024", "06-01-2024")) months.insert(ReportMonthRoom(date, stars(31), stars(31), stars(31), stars(31), stars(31), averageScore = 42))
        var activity = openReportPage()
        // no day yet in June: the trend goes back to the week of 19-25 May and to May, and shows
        // their stored reports as they are
        val trend = activity.openTrend()
        assertEquals("05/19~05/25", trend.binding.tvDate.text.toString())
        // This is 42, not the 50 of the 20 May night.
        assertEquals("42", activity.reportPage<WeekReportFragment>().binding.tvAvgScore.text.toString())
        assertEquals("42", activity.reportPage<MonthReportFragment>().binding.tvAvgScore.text.toString())
        trend.binding.miTrend.tapTab(activity.getString(R.string.report_month))
        assertEquals("05/01~05/31", trend.binding.tvDate.text.toString())

        // the week and month in progress are built again from their days
        saveNight(at23(6, 17), 480, 90)
        activity = openReportPage()
        assertEquals("06/16~06/22", activity.openTrend().binding.tvDate.text.toString())
        // For the current week and month, 90 replaces the stored 42, both on screen and in the
        // rows checked next.
        assertEquals("90", activity.reportPage<WeekReportFragment>().binding.tvAvgScore.text.toString())
        assertEquals("90", activity.reportPage<MonthReportFragment>().binding.tvAvgScore.text.toString())
        assertEquals(listOf(90, 90), listOf(weeks.findByDate("06-22-2024")!!.averageScore, months.findByDate("06-01-2024")!!.averageScore))
    }

    @Test
    fun aMonthWithAClockChangeShowsAllItsDays() {
        // The JDK and Joda-Time default zones are saved here and restored in finally, so later
        // tests keep their zone.
        val zone = TimeZone.getDefault()
        val jodaZone = DateTimeZone.getDefault()
        // in Berlin the clocks go forward on 31 March 2024: March is an hour short of 31 whole days
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        DateTimeZone.setDefault(DateTimeZone.forID("Europe/Berlin"))
        try {
            saveNight(at23(3, 30), 480, 80)
            val activity = openReportPage()
            val trend = activity.openTrend()
            trend.binding.miTrend.tapTab(activity.getString(R.string.report_month))
            assertEquals("03/01~03/31", trend.binding.tvDate.text.toString())
            val m = activity.reportPage<MonthReportFragment>().binding
            // 30 March sits at x = 29, as in any month.
            assertEquals(listOf(29f to 80f), m.lc0.points())
            // The label at x = 30 is 31 March, so the axis still reaches the last day.
            assertEquals("3.31", m.lc0.xAxis.valueFormatter.getFormattedValue(30f))
        } finally {
            TimeZone.setDefault(zone)
            DateTimeZone.setDefault(jodaZone)
        }
    }

    @Test
    fun theTrendKeepsItsTwoTabsWhenItsViewIsMadeAgain() {
        val activity = openReportPage()
        val trend = activity.openTrend()
        // as on a return from the back stack: the view goes and is made again
        trend.parentFragmentManager.beginTransaction().detach(trend).commitNow()
        trend.parentFragmentManager.beginTransaction().attach(trend).commitNow()
        idle()
        // Expects exactly two titles, week then month; tabs added again on the new view would
        // lengthen the list.
        assertEquals(listOf(R.string.report_week, R.string.report_month).map { activity.getString(it) },
            trend.binding.miTrend.allOf<ClipPagerTitleView>().map { it.text.toString() })
    }

    /**
     * Returns n slots of *, the shape of a period with no nights.
     */
    private fun stars(n: Int) = MutableList(n) { "*" }

    /** Drags a finger 200 px up from the middle of the chart, holds it and lifts it: the page scrolls. */
    private fun ScrollViewCustom.scrollsOnADragUpFrom(chart: View) {
        // Starting from the top means a positive scrollY afterwards can only come from this drag.
        scrollTo(0, 0)
        // Maps the chart's drawing rect into this scroll view's coordinates, so the touches land
        // on the chart's centre.
        val r = Rect().also { chart.getDrawingRect(it); offsetDescendantRectToMyCoords(chart, it) }
        val t = SystemClock.uptimeMillis()
        // Sends thirteen events. A DOWN at i = 0 is followed by moves that rise 20 px per step,
        // reaching 200 px at i = 10. The move at i = 11 stays still, and i = 12 is the UP. Times
        // are t + 10 * i, plus 300 ms for i > 10.
        for (i in 0..12) dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i + (if (i > 10) 300 else 0),
            if (i == 0) MotionEvent.ACTION_DOWN else if (i < 12) MotionEvent.ACTION_MOVE else MotionEvent.ACTION_UP,
            r.exactCenterX(), r.exactCenterY() - 20f * minOf(i, 10), 0))
        assertTrue(scrollY > 0)
    }

    @Test
    fun aDragStartedOnAChartScrollsItsPage() {
        saveNight(at23(6, 17), 480, 90)
        val activity = openReportPage()
        val trend = activity.openTrend()
        val w = activity.reportPage<WeekReportFragment>().binding
        w.root.scrollsOnADragUpFrom(w.rbc0)
        w.root.scrollsOnADragUpFrom(w.rbc1)
        trend.binding.miTrend.tapTab(activity.getString(R.string.report_month))
        val m = activity.reportPage<MonthReportFragment>().binding
        m.root.scrollsOnADragUpFrom(m.lc0)
        m.root.scrollsOnADragUpFrom(m.rbc1)
    }
}
