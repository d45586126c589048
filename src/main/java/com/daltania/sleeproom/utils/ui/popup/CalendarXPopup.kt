/*
 * A bottom popup shows a month calendar with sleep grades marked on it, and lets the user pick a
 * day, a week or the whole month; the choice goes to OnClickListener and the popup then dismisses
 * itself. onCreate binds the views, wires the clicks and builds the first week row. onShow calls
 * updateTime, which resets today's date, scrolls to selectDay, limits the range to today and marks
 * graded days. Paging fires onMonthChange, which rebuilds the week previews through updateMonth
 * and restyles the arrows through checkButton. grades is read with !! on all these paths, so it
 * must be non-null before the popup is created or shown.
 */
package com.daltania.sleeproom.utils.ui.popup

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lxj.xpopup.core.BottomPopupView
import com.daltania.sleeproom.R
import com.daltania.sleeproom.model.bean.report.SleepGrade
import com.daltania.sleeproom.model.bean.report.calendar.MonthPreview
import com.daltania.sleeproom.model.bean.report.calendar.WeekPreview
import com.daltania.sleeproom.utils.ui.screenmatch.ScreenUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.format.DateTimeFormat

/**
 * grades entries are matched by their date string in MM-dd-yyyy form, so every lookup here formats
 * dates with that same pattern.
 */
class CalendarXPopup(
    context: Context,
    private var grades: MutableList<SleepGrade>? = null,
    private val listener: OnClickListener
) : BottomPopupView(context),
    CalendarView.OnCalendarSelectListener,
    CalendarView.OnYearChangeListener,
    CalendarView.OnCalendarInterceptListener,
    CalendarView.OnMonthChangeListener {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_calendar
    }

    private var calendarView: CalendarView? = null
    private var tvMonth: TextView? = null
    private var ivClose: ImageView? = null
    private var ivPre: ImageView? = null
    private var ivNext: ImageView? = null
    private var vDivide: View? = null
    private var vMatch: View? = null

    private var rlWeek1: RelativeLayout? = null
    private var rlWeek2: RelativeLayout? = null
    private var rlWeek3: RelativeLayout? = null
    private var rlWeek4: RelativeLayout? = null
    private var rlWeek5: RelativeLayout? = null

    private var tvWeek1: TextView? = null
    private var tvWeek2: TextView? = null
    private var tvWeek3: TextView? = null
    private var tvWeek4: TextView? = null
    private var tvWeek5: TextView? = null

    /**
     * Set only in updateTime, so it stays null until the popup is first shown; it is the upper
     * bound for the range and the next arrow.
     */
    var maxDay: DateTime? = null

    /**
     * Filled in onCreate in week order, so index i lines up with weekPreviews[i] and with the
     * showWeek(i) click.
     */
    val textList = mutableListOf<TextView?>()
    val weekList = mutableListOf<RelativeLayout?>()
    var weekPreviews = mutableListOf<WeekPreview>()

    /**
     * Overwritten by updateMonth during onCreate; read by the month-title click to know which
     * month is paged to.
     */
    var shownYear = 2020
    var shownMonth = 1

    /**
     * Takes effect at the next updateTime, on show or through updateDates, when the calendar
     * scrolls to this day.
     */
    var selectDay: DateTime? = DateTime.now()

    fun setCurrentShowDay(selectDay: DateTime) {
        this.selectDay = selectDay
    }

    /**
     * Refreshes only while visible; any exception, for example from a malformed grade date, is
     * printed and swallowed.
     */
    fun updateDates() {
        try {
            if (isShow)
                updateTime()
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    fun setGrades(grades: MutableList<SleepGrade>?) {
        this.grades = grades
    }

    override fun onCreate() {
        super.onCreate()
        calendarView = findViewById(R.id.calendarView)
        tvMonth = findViewById(R.id.tvMonth)
        ivClose = findViewById(R.id.ivClose)
        ivPre = findViewById(R.id.ivPre)
        ivNext = findViewById(R.id.ivNext)
        vDivide = findViewById(R.id.vDivide)
        vMatch = findViewById(R.id.v_match)

        tvWeek1 = findViewById(R.id.tvWeek1)
        tvWeek2 = findViewById(R.id.tvWeek2)
        tvWeek3 = findViewById(R.id.tvWeek3)
        tvWeek4 = findViewById(R.id.tvWeek4)
        tvWeek5 = findViewById(R.id.tvWeek5)

        rlWeek1 = findViewById(R.id.rlWeek1)
        rlWeek2 = findViewById(R.id.rlWeek2)
        rlWeek3 = findViewById(R.id.rlWeek3)
        rlWeek4 = findViewById(R.id.rlWeek4)
        rlWeek5 = findViewById(R.id.rlWeek5)
        textList.add(tvWeek1)
        textList.add(tvWeek2)
        textList.add(tvWeek3)
        textList.add(tvWeek4)
        textList.add(tvWeek5)

        weekList.add(rlWeek1)
        weekList.add(rlWeek2)
        weekList.add(rlWeek3)
        weekList.add(rlWeek4)
        weekList.add(rlWeek5)

        // The spacer view is shown only on screens whose ratio is below 0.55.
        val ratio = ScreenUtils.getScreenAspectRatio(context)
        vMatch?.visibility = if (ratio < 0.55) View.VISIBLE else View.GONE

        // Each row passes its own index, which showWeek checks against the current weekPreviews.
        rlWeek1!!.setOnClickListener { showWeek(0) }
        rlWeek2!!.setOnClickListener { showWeek(1) }
        rlWeek3!!.setOnClickListener { showWeek(2) }
        rlWeek4!!.setOnClickListener { showWeek(3) }
        rlWeek5!!.setOnClickListener { showWeek(4) }

        ivClose!!.setOnClickListener {
            dismiss()
        }

        ivNext!!.setOnClickListener {
            calendarView?.scrollToNext(true)
        }

        ivPre!!.setOnClickListener {
            calendarView?.scrollToPre(true)
        }


        tvMonth!!.setOnClickListener {
            listener?.let {
                // shownYear and shownMonth hold the month last passed to updateMonth, so this
                // is the month currently paged to.
                val time = DateTime(shownYear, shownMonth, 1, 0, 0, 0)
                val mp = MonthPreview(time.toString("MM-dd-yyyy"), time.millis)
                // Day count is the month's length, e.g. March gives 31, whatever daylight-saving
                // shift falls in it.
                val totalDay = time.dayOfMonth().maximumValue

                // Counts days of the month that have a positive grade; the break keeps duplicate
                // entries for one day from counting twice. Only a month with at least one such day
                // reacts to the click.
                var had = 0
                for (i in 0 until totalDay) {
                    val targetDate: String = time.plusDays(i).toString("MM-dd-yyyy")
                    for (grade in grades!!) {
                        if (grade.date == targetDate && grade.grade > 0) {
                            had++
                            break
                        }
                    }
                }
                mp.hadResult = had >= 1

                if (mp.hadResult) {
                    listener.monthClick(mp)
                    dismiss()
                }
            }
        }

        calendarView!!.setOnCalendarSelectListener(this)
        calendarView!!.setOnCalendarInterceptListener(this)
        calendarView!!.setOnYearChangeListener(this)
        calendarView!!.setOnMonthChangeListener(this)
        // The first week row and title come from the calendar's current month, which needs grades
        // already set.
        val year = calendarView!!.curYear
        val month = calendarView!!.curMonth
        updateMonth(year, month)

    }

    /**
     * updateWeeks runs first and uses grades, so grades must be set before a month change.
     */
    private fun updateMonth(year: Int, month: Int) {
        updateWeeks(year, month)
        shownYear = year
        shownMonth = month
        tvMonth?.text = getMonthFromNum(month) + " " + year
    }

    /**
     * Any value outside 1 to 12 gives an empty name.
     */
    private fun getMonthFromNum(curMonth: Int): String {
        return when (curMonth) {
            1 -> context.resources.getString(R.string.month_1)
            2 -> context.resources.getString(R.string.month_2)
            3 -> context.resources.getString(R.string.month_3)
            4 -> context.resources.getString(R.string.month_4)
            5 -> context.resources.getString(R.string.month_5)
            6 -> context.resources.getString(R.string.month_6)
            7 -> context.resources.getString(R.string.month_7)
            8 -> context.resources.getString(R.string.month_8)
            9 -> context.resources.getString(R.string.month_9)
            10 -> context.resources.getString(R.string.month_10)
            11 -> context.resources.getString(R.string.month_11)
            12 -> context.resources.getString(R.string.month_12)
            else -> ""
        }
    }

    /**
     * Marks each graded day on the calendar. The map key is the Calendar's string form, so two
     * grades for the same day leave only the later one. DateTime.parse throws on a date not in
     * MM-dd-yyyy form.
     */
    private fun initData() {
        val year = selectDay!!.year
        checkButton(year, selectDay!!.monthOfYear)

        val map = HashMap<String, Calendar>()
        val dateTimeFormatter = DateTimeFormat.forPattern("MM-dd-yyyy")
        for (grade in grades!!) {
            val time = DateTime.parse(grade.date, dateTimeFormatter)
            // The grade value becomes the day's scheme text.
            val calendar = getSchemeCalendar(time.year, time.monthOfYear, time.dayOfMonth, 0x1AFFFFFF, grade.grade.toString())
            map[calendar.toString()] = calendar
        }
        calendarView?.setSchemeDate(map)

    }

    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color//如果单独标记颜色、则会使用这个颜色
        calendar.scheme = text
        return calendar
    }


    override fun onShow() {
        super.onShow()
        updateTime()
    }

    /**
     * maxDay must be set before initData, because initData calls checkButton, which reads maxDay.
     */
    private fun updateTime() {
        maxDay = DateTime.now()
        calendarView?.updateCurrentDate()
        calendarView?.monthViewPager?.scrollToCalendar(selectDay!!.year, selectDay!!.monthOfYear, selectDay!!.dayOfMonth, false, false)
        // Days after today fall outside the range and go to onCalendarOutOfRange instead of being
        // selected.
        calendarView?.setRange(2020, 1, 1, maxDay!!.year, maxDay!!.monthOfYear, maxDay!!.dayOfMonth)
        initData()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onCalendarOutOfRange(calendar: Calendar) {
        Log.d("calendar", "==calendar==outRange$calendar")
    }

    /**
     * Only user clicks act. A day is reported if any grade entry has its date, whatever its grade,
     * unlike the week and month paths, which need a grade above zero.
     */
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        Log.d("calendar", "==calendar==select$calendar")
        if (!isClick)
            return
        val date = DateTime(calendar.timeInMillis)
        val targetDate: String = date.toString("MM-dd-yyyy")
        for (grade in grades!!) {
            if (grade.date == targetDate) {
                listener?.run {
                    // The listener receives whole seconds since the epoch as an Int.
                    listener.onClick((calendar.timeInMillis / 1000).toInt())
                    dismiss()
                }
                break
            }
        }
    }

    interface OnClickListener {
        fun onClick(timeStamp: Int)
        fun weekClick(weekPreview: WeekPreview)
        fun monthClick(mp: MonthPreview)
    }

    override fun onYearChange(year: Int) {
    }

    /**
     * Runs on every page change, so the week rows, title and arrow backgrounds always follow the
     * shown month.
     */
    override fun onMonthChange(year: Int, month: Int) {
        updateMonth(year, month)
        checkButton(year, month)
    }

    /**
     * isMin is true for January 2020 or any earlier year. isMax is true when the shown month is at
     * or after maxDay's month in maxDay's year, or in a later year. If today is in month 3,
     * showing month 3 of this year gives isMax true and month 2 gives false.
     */
    private fun checkButton(year: Int, month: Int) {
        val minYear = 2020
        val isMin = (year == minYear && month == 1) || (minYear > year)


        // Before the first show maxDay is null, and the resulting exception is printed, so the
        // arrows keep their previous look.
        try {
            val isMax = if (year == maxDay!!.year) {
                month >= maxDay!!.monthOfYear
            } else {
                maxDay!!.year < year
            }

            // The dimmer background marks an arrow that can't page further; the divider is bright
            // only when both arrows can page.
            ivPre!!.setBackgroundResource(if (!isMin) R.drawable.bg_r_16_left_white_p_10 else R.drawable.bg_r_16_left_white_p_05)
            ivNext!!.setBackgroundResource(if (!isMax) R.drawable.bg_r_16_right_white_p_10 else R.drawable.bg_r_16_right_white_p_05)
            vDivide!!.setBackgroundResource(if (!isMax && !isMin) R.color.white_p_20 else R.color.white_p_05)
        } catch (exp: Exception) {
            exp.printStackTrace()
        }


    }

    // One preview per week, keyed on each Saturday that falls in the month
    private fun updateWeeks(year: Int, month: Int) {
        // Starts at midnight on the first of the month and walks day by day until the month
        // changes.
        var day = DateTime(year, month, 1, 0, 0)
        weekPreviews = mutableListOf()//需要统计

        var hadRecord = false
        val datePattern = "MM-dd-yyyy"

        // A month has four or five Saturdays, so weekPreviews holds four or five entries; rlWeek5 is
        // shown only when there is a fifth.
        do {
            // A Saturday ends a week, and the seven days from it back to the Sunday are checked.
            // If the first of the month is a Saturday, six of those days are in the previous
            // month, and their grades still count.
            if (day.dayOfWeek == DateTimeConstants.SATURDAY) {
                var had = 0
                for (i in 0 until 7) {
                    val targetDate: String = day.minusDays(i).toString(datePattern)
                    for (grade in grades!!) {
                        if (grade.date == targetDate && grade.grade > 0) {
                            had++
                            break
                        }
                    }
                }
                // The third argument is always false from here; hadResult, set after construction,
                // is what the rows and showWeek read.
                weekPreviews.add(WeekPreview(day.toString(datePattern), day.millis, hadRecord, day.weekOfWeekyear).apply { hadResult = had >= 1 })
            }
            day = day.plusDays(1)
        } while (day.monthOfYear == month)
        // Four Saturdays hide the fifth row, while its earlier label and alpha are left unchanged.
        rlWeek5?.visibility = if (weekPreviews.size > 4) View.VISIBLE else View.GONE
        for (i in 0 until weekPreviews.size) {
            // Only five rows exist, so any further entry is ignored.
            if (i >= 5)
                break
            try {
                textList[i]!!.text = weekPreviews[i].weekOfYear.toString()
                weekList[i]!!.alpha = (if (weekPreviews[i].hadResult) 1f else 0.5f)
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }

    }

    /**
     * An index past the current list or a week without any graded day does nothing; otherwise the
     * week is reported and the popup closes.
     */
    private fun showWeek(index: Int) {
        try {
            if (index >= weekPreviews.size) return
            if (!weekPreviews[index].hadResult)
                return
            listener?.run {
                listener.weekClick(weekPreviews[index])
            }
            dismiss()
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    /**
     * No day is intercepted, so clicks always reach onCalendarSelect and onCalendarInterceptClick
     * is never needed.
     */
    override fun onCalendarIntercept(calendar: Calendar): Boolean {
        return false
    }

    override fun onCalendarInterceptClick(calendar: Calendar, isClick: Boolean) {

    }
}
