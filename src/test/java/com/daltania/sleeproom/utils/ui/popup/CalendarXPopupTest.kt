/*
 * Opens the report screen's calendar popup and picks days, weeks and months, checking which report
 * page and trend tab follow. The test also checks which report rows are built. setUp() saves
 * nights on 20 May and on 12, 16 and 18 June 2024. Periods without one of these nights must stay
 * unpickable. openCalendar() taps the title bar's calendar icon and returns the only
 * CalendarXPopup in the decor view. tapJune() turns a day into a touch position in the month grid.
 */
package com.daltania.sleeproom.utils.ui.popup

import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.daltania.sleeproom.R
import com.daltania.sleeproom.model.sql.DBHelper
import com.daltania.sleeproom.ui.fragment.report.DayReportFragment
import com.daltania.sleeproom.ui.fragment.report.MonthReportFragment
import com.daltania.sleeproom.ui.fragment.report.TrendReportFragment
import com.daltania.sleeproom.ui.fragment.report.WeekReportFragment
import com.daltania.sleeproom.ui.fragment.report.allOf
import com.daltania.sleeproom.ui.fragment.report.at23
import com.daltania.sleeproom.ui.fragment.report.idle
import com.daltania.sleeproom.ui.fragment.report.openReportPage
import com.daltania.sleeproom.ui.fragment.report.reportPage
import com.daltania.sleeproom.ui.fragment.report.reportParent
import com.daltania.sleeproom.ui.fragment.report.resetReports
import com.daltania.sleeproom.ui.fragment.report.endReports
import com.daltania.sleeproom.ui.fragment.report.saveNight
import com.daltania.sleeproom.ui.main.MainActivity
import com.haibin.calendarview.MonthView
import java.time.Duration
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalendarXPopupTest {
    @Before
    fun setUp() {
        resetReports()
        saveNight(at23(5, 20), 480, 50)
        saveNight(at23(6, 12), 420, 60)
        saveNight(at23(6, 16), 420, 70)
        saveNight(at23(6, 18), 500, 85)
    }

    @After
    fun tearDown() = endReports()

    private fun MainActivity.openCalendar(): CalendarXPopup {
        reportParent().binding.nvTitle.ivCalendar.performClick()
        // Advances the looper clock by 100 ms, so the popup's delayed work runs before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return window.decorView.allOf<CalendarXPopup>().single()
    }

    /**
     * Reports whether the popup is still in the window.
     */
    private fun MainActivity.calendarShown() = window.decorView.allOf<CalendarXPopup>().isNotEmpty()

    /** Taps the cell of a day of June 2024, the month shown (Sunday-first rows, 1 June a Saturday). */
    private fun CalendarXPopup.tapJune(day: Int) {
        val month = allOf<MonthView>().single()
        // Joda's dayOfWeek runs from Monday = 1 to Sunday = 7, so % 7 gives the Sunday-first
        // column. 1 June is a Saturday, column 6, so 16 June is index 21: row 3, column 0.
        val index = DateTime(2024, 6, 1, 0, 0).dayOfWeek % 7 + day - 1
        val cell = month.width / 7f
        // Rows are 56 dp tall, converted to pixels.
        val rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, month.resources.displayMetrics)
        val x = (index % 7 + 0.5f) * cell
        // Touches the centre of the cell.
        val y = (index / 7 + 0.5f) * rowHeight
        val t = SystemClock.uptimeMillis()
        // A DOWN and an UP 50 ms apart at one point make a tap.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    private fun View.tap(id: Int) {
        requireViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun pickingADayAWeekAndAMonthShowsThatReportOnItsPageAndTab() {
        val activity = openReportPage()
        val title = activity.reportParent().binding.nvTitle
        val pages = activity.reportParent().binding.vpReport
        val trend = activity.reportPage<TrendReportFragment>().binding

        activity.openCalendar().tapJune(16)
        assertFalse(activity.calendarShown())
        assertEquals("06/16", title.tvDate.text.toString())
        // The day page shows 16 June's score of 70.
        assertEquals(70, activity.reportPage<DayReportFragment>().binding.llSummary.asScore.progress)

        // a month picked from the day page shows on the trend page's month tab
        val calendar = activity.openCalendar()
        calendar.tap(R.id.ivPre)
        assertEquals(activity.getString(R.string.month_5) + " 2024", calendar.requireViewById<TextView>(R.id.tvMonth).text.toString())
        // Tapping the month title picks the month shown.
        calendar.tap(R.id.tvMonth)
        assertFalse(activity.calendarShown())
        // Both the report pager and the trend's own pager move to page 1, the month tab.
        assertEquals(listOf(1, 1), listOf(pages.currentItem, trend.vp.currentItem))
        assertEquals(listOf("05/01~05/31", "05/01~05/31"), listOf(title.tvDate, trend.tvDate).map { it.text.toString() })
        // May's only night scored 50.
        assertEquals(50, DBHelper.getDB().reportMonthDao().findByDate("05-01-2024")!!.averageScore)
        assertEquals("50", activity.reportPage<MonthReportFragment>().binding.tvAvgScore.text.toString())

        // a week picked while the month tab shows goes to the week tab; the third week row is the
        // week ending Saturday 15 June
        activity.openCalendar().tap(R.id.rlWeek3)
        assertEquals(listOf(1, 0), listOf(pages.currentItem, trend.vp.currentItem))
        assertEquals(listOf("06/09~06/15", "06/09~06/15"), listOf(title.tvDate, trend.tvDate).map { it.text.toString() })
        // The week of 9 to 15 June holds only 12 June, scored 60.
        assertEquals(60, DBHelper.getDB().reportWeekDao().findByDate("06-15-2024")!!.averageScore)
        assertEquals("60", activity.reportPage<WeekReportFragment>().binding.tvAvgScore.text.toString())

        // a day picked from the trend page is the day shown
        activity.openCalendar().tapJune(18)
        assertEquals(0, pages.currentItem)
        assertEquals("06/18", title.tvDate.text.toString())
        assertEquals(85, activity.reportPage<DayReportFragment>().binding.llSummary.asScore.progress)
    }

    @Test
    fun daysWeeksAndMonthsWithoutAReportCannotBePicked() {
        val activity = openReportPage()
        val title = activity.reportParent().binding.nvTitle
        val calendar = activity.openCalendar()

        // 17 June has no night, and the tap leaves the title at 06/18, as the checks at the end
        // show.
        calendar.tapJune(17)
        // the week of 2 to 8 June has no report: its row is dimmed and does nothing
        assertEquals(0.5f, calendar.requireViewById<View>(R.id.rlWeek2).alpha)
        calendar.tap(R.id.rlWeek2)
        // today's month is the last one; April has no report
        calendar.tap(R.id.ivNext)
        assertEquals(activity.getString(R.string.month_6) + " 2024", calendar.requireViewById<TextView>(R.id.tvMonth).text.toString())
        calendar.tap(R.id.ivPre)
        // Two steps back from June reach April.
        calendar.tap(R.id.ivPre)
        calendar.tap(R.id.tvMonth)

        // The popup stays open because nothing was picked.
        assertTrue(activity.calendarShown())
        assertEquals(0, activity.reportParent().binding.vpReport.currentItem)
        assertEquals("06/18", title.tvDate.text.toString())
        // No row is built for the week or month that could not be picked.
        assertNull(DBHelper.getDB().reportWeekDao().findByDate("06-08-2024"))
        assertNull(DBHelper.getDB().reportMonthDao().findByDate("04-01-2024"))
    }
}
