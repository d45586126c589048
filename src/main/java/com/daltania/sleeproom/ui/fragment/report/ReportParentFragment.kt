/*
 * Builds the sleep-report screen, a two-page pager holding a day report page and a trend page
 * whose inner pager switches between week and month reports. At setup it loads every stored day
 * report into a date-and-score grade list. That list feeds the calendar popup, is saved to MMKV as
 * JSON, and is searched to pick the newest day, week and month that have data. Each chosen period
 * is looked up in its DAO and sent to the shared MainViewModel as a MainIntent, which either shows
 * a stored report or asks for one to be generated. Calendar taps, tab clicks and GenerateReport
 * events then move the dtDay, dtWeek and dtMonth cursors and refresh the title date.
 */
package com.daltania.sleeproom.ui.fragment.report

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSON
import com.lxj.xpopup.XPopup
import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.R
import com.daltania.sleeproom.adapter.FragmentsAdapter
import com.daltania.sleeproom.databinding.FragmentReportParentBinding
import com.daltania.sleeproom.model.bean.report.ReportDayRoom
import com.daltania.sleeproom.model.bean.report.ReportWeekRoom
import com.daltania.sleeproom.model.bean.report.SleepGrade
import com.daltania.sleeproom.model.bean.report.calendar.MonthPreview
import com.daltania.sleeproom.model.bean.report.calendar.WeekPreview
import com.daltania.sleeproom.model.sql.DBHelper
import com.daltania.sleeproom.model.sql.dao.ReportDayDao
import com.daltania.sleeproom.model.sql.dao.ReportMonthDao
import com.daltania.sleeproom.model.sql.dao.ReportWeekDao
import com.daltania.sleeproom.ui.main.MainIntent
import com.daltania.sleeproom.ui.main.MainViewModel
import com.daltania.sleeproom.utils.commonutils.getCurrentMonth
import com.daltania.sleeproom.utils.commonutils.getLeastSat
import com.daltania.sleeproom.utils.commonutils.sortDates
import com.daltania.sleeproom.utils.commonutils.toJson
import com.daltania.sleeproom.utils.eventBus.Event
import com.daltania.sleeproom.utils.eventBus.FlowEventBus
import com.daltania.sleeproom.utils.persistence.string
import com.daltania.sleeproom.utils.ui.popup.CalendarXPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat
import com.daltania.sleeproom.base.BaseFragment

@Suppress("NAME_SHADOWING")
class ReportParentFragment :
    BaseFragment<FragmentReportParentBinding>(FragmentReportParentBinding::inflate),
    View.OnClickListener {
    private var mCurrentPosition = 0
    /**
     * Scoped to the activity, so the report pages can observe the intents this fragment sends
     * through the same MainViewModel.
     */
    private val mViewModel by activityViewModels<MainViewModel>()
    private val mFragments: MutableList<Fragment> = ArrayList()
    private val dayReportFragment by lazy {
        DayReportFragment()
    }
    private val trendReportFragment by lazy {
        TrendReportFragment()
    }
    private val mmkv by lazy {
        MMKV.defaultMMKV()
    }
    /**
     * Delegated to MMKV under the key "reportGrade" with a null default; initCalendarData writes
     * the sorted grade list here as JSON.
     */
    private var grades by mmkv.string("reportGrade", null)
    /**
     * Nullable because DBHelper.getDB() is reached through a safe call; the `!!` uses below throw
     * when it is null, and most of them are inside try blocks.
     */
    private var dao: ReportDayDao? = null
    private var weekDao: ReportWeekDao? = null
    private var monthDao: ReportMonthDao? = null
    private var calendarXPopup: CalendarXPopup? = null
    /**
     * The date cursors start in initData; dtDay is the shown day, dtWeek the last day of the shown
     * seven-day week, and dtMonth the start of the shown month range.
     */
    private lateinit var dtDay: DateTime
    private lateinit var dtWeek: DateTime
    private lateinit var dtMonth: DateTime
    var canShowReport: Boolean = false
    /**
     * Each SleepGrade pairs an "MM-dd-yyyy" date string with a day score; every has-report check
     * compares against these strings.
     */
    private var gradeList: MutableList<SleepGrade> = mutableListOf()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding!!.nvTitle.llScroll1.setOnClickListener(this)
        binding!!.nvTitle.llScroll2.setOnClickListener(this)
        binding!!.nvTitle.ivCalendar.setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The DAOs must be set before getReportAll runs, or its `dao!!` throws inside the try and
        // the grade list starts empty.
        dao = DBHelper.getDB()?.reportDayDao()
        weekDao = DBHelper.getDB()?.reportWeekDao()
        monthDao = DBHelper.getDB()?.reportMonthDao()
        dtDay = DateTime.now()
        dtWeek = getLeastSat()
        dtMonth = getCurrentMonth()
        gradeList = getReportAll().toMutableList()
        mFragments.add(dayReportFragment)
        mFragments.add(trendReportFragment)
        val adapter = FragmentsAdapter(this, mFragments)
        binding!!.vpReport.adapter = adapter
        binding!!.vpReport.isUserInputEnabled = false
        // With only two pages, this keeps both page views alive, which weekClick and monthClick
        // rely on when they reach into trendReportFragment.binding.
        binding!!.vpReport.offscreenPageLimit = 4
        binding!!.vpReport.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                changeFragment(position)
            }
        })
        // initCalendar must come first because initCalendarData pushes the grades and day into
        // calendarXPopup and then starts the day, week and month lookups.
        initCalendar()
        initCalendarData()
        lifecycleScope.launch(Dispatchers.Main) {
            // Events are keyed by the event class's simple name, and the collector lives as long
            // as the fragment's lifecycleScope.
            FlowEventBus.getFlow(Event.GenerateReport::class.java.simpleName).collect { event ->
                lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) {
                    if (event is Event.GenerateReport) {
                        updateDate(event.dt)
                    }
                }
            }
        }
    }

    /**
     * Highlights the selected title tab (white at 25sp, with its indicator shown) and dims the
     * other (white_p_70 at 21sp, indicator gone); positions other than 0 and 1 only record
     * mCurrentPosition.
     */
    private fun changeFragment(p: Int) {
        mCurrentPosition = p
        when (p) {
            0 -> {
                binding!!.nvTitle.scrollT1.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.white
                    )
                )
                binding!!.nvTitle.scrollT1.setTextSize(Dimension.SP, 25f)
                binding!!.nvTitle.scrollT2.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.white_p_70
                    )
                )
                binding!!.nvTitle.scrollT2.setTextSize(Dimension.SP, 21f)
                binding!!.nvTitle.scrollI1.visibility = View.VISIBLE
                binding!!.nvTitle.scrollI2.visibility = View.GONE
            }
            1 -> {
                binding!!.nvTitle.scrollT1.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.white_p_70
                    )
                )
                binding!!.nvTitle.scrollT1.setTextSize(Dimension.SP, 21f)
                binding!!.nvTitle.scrollT2.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.white
                    )
                )
                binding!!.nvTitle.scrollT2.setTextSize(Dimension.SP, 25f)
                binding!!.nvTitle.scrollI1.visibility = View.GONE
                binding!!.nvTitle.scrollI2.visibility = View.VISIBLE
            }
        }
    }

    private fun initCalendar() {
        calendarXPopup = CalendarXPopup(
            requireContext(), gradeList,
            object : CalendarXPopup.OnClickListener {
                override fun onClick(timeStamp: Int) {
                    // The popup gives seconds, so it is scaled to milliseconds.
                    dtDay = DateTime(timeStamp.times(1000L))
                    // For example, a tap on March 7 gives month 3 and day 7, and the title reads
                    // "03/07".
                    if (mCurrentPosition == 0) {
                        // The title date is zero-padded to "MM/dd" by hand.
                        val day = dtDay.dayOfMonth
                        val month = dtDay.monthOfYear
                        binding!!.nvTitle.tvDate.text =
                            "${if (month < 10) "0$month" else month}/${if (day < 10) "0$day" else day}"
                    }
                    if (mCurrentPosition == 0) {
                        changeFragment(0)
                        freshDay()
                    } else {
                        // Returning from the trend page, the pager is moved back to the day page
                        // and freshDate rewrites the title from dtDay, or "--/--" while noDay is
                        // still true.
                        binding!!.vpReport.currentItem = 0
                        changeFragment(0)
                        freshDay()
                        freshDate()
                    }
                }

                override fun weekClick(weekPreview: WeekPreview) {
                    changeFragment(1)
                    binding!!.vpReport.currentItem = 1
                    // Selects the week tab inside the trend page before the week cursor and report
                    // are refreshed.
                    trendReportFragment.binding.vp.currentItem = 0
                    dtWeek = DateTime(weekPreview.time)
                    freshWeekDate()
                    freshWeek(weekPreview.hadResult)
                }

                override fun monthClick(mp: MonthPreview) {
                    changeFragment(1)
                    binding!!.vpReport.currentItem = 1
                    // Selects the month tab inside the trend page; hadResult from the preview
                    // chooses between loading a report and sending a null one.
                    trendReportFragment.binding.vp.currentItem = 1
                    dtMonth = DateTime(mp.time)
                    freshMonthDate()
                    freshMonth(mp.hadResult)
                }

            }
        )
    }

    private fun initCalendarData() {
        try {
            // Merges any day report whose date is not yet in gradeList, so a date already loaded
            // by getReportAll is not added twice. An exception stops the merge but keeps what was
            // already added.
            val rooms = dao!!.loadAll()!!
            for (room in rooms) {
                var canAdd = true
                for (item in gradeList) {
                    if (item.date == room!!.dayDate) {
                        canAdd = false
                        break
                    }
                }
                if (canAdd) {
                    val grade = SleepGrade()
                    grade.date = room!!.dayDate
                    grade.grade = room.dayReport!!.score
                    gradeList.add(grade)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only the sortDates result is persisted; gradeList itself is left as sortDates leaves it.
        grades = JSON.toJSONString(sortDates(gradeList))
        Log.e("reportParentFragment", "==test==dg=add:${toJson(grades)}")
        try {
            calendarXPopup?.setGrades(gradeList)
            calendarXPopup?.setCurrentShowDay(dtDay)
            calendarXPopup?.updateDates()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("reportParentFragment", "==test==Prepare2")
        // Order matters: the day, week and month searches all read gradeList, so they run only
        // after the merge above.
        freshLeastDay()
        updateWeek()
        updateMonth()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llScroll1 -> {
                binding!!.vpReport.currentItem = 0
            }
            R.id.llScroll2 -> {
                binding!!.vpReport.currentItem = 1
            }
            // Grades and the current day are pushed again before every show, so the popup reflects
            // merges and day changes made since setup.
            R.id.iv_calendar -> {

                calendarXPopup?.setGrades(gradeList)
                calendarXPopup?.setCurrentShowDay(dtDay)
                XPopup.Builder(context)
                    .isViewMode(true)
                    .asCustom(calendarXPopup)
                    .show()
            }
        }
    }

    /**
     * Builds one grade per stored day report. Entries whose date is shorter than 10 characters are
     * skipped, and a null record or missing score throws inside the inner try, which drops just
     * that entry and keeps the loop going.
     */
    private fun getReportAll(): List<SleepGrade> {
        val res: MutableList<SleepGrade> = ArrayList()
        try {
            val rooms = dao!!.loadAll()
            Log.i("report", "getReportAll: " + toJson(rooms))
            if (rooms != null) {
                for (i in rooms.indices) {
                    try {
                        val r: ReportDayRoom? = rooms[i]
                        val grade = SleepGrade()
                        if (r!!.dayDate!!.length >= 10) {
                            grade.date = r.dayDate
                            grade.grade = r.dayReport?.score!!
                            res.add(grade)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return res
    }

    private fun freshDay() {
        // Day reports are stored under "MM-dd-yyyy" keys. When no report exists for the day, null
        // is sent, and the day page is cleared.
        val r: ReportDayRoom? = dao!!.findByDate(dtDay.toString("MM-dd-yyyy"))
        // Sent even when r is null, so the day page always gets a result for the chosen date.
        mViewModel.sendUiIntent(MainIntent.FreshDayReport(r))
    }

    private fun freshDate() {
        if (noDay) {
            binding!!.nvTitle.tvDate.text = "--/--"
        } else {
            binding!!.nvTitle.tvDate.text = dtDay.toString("MM/dd")
        }
    }

    /**
     * Stays true until freshLeastDay finds a graded day, and freshDate shows "--/--" until then.
     */
    var noDay = true

    private fun freshLeastDay() {
        if (gradeList.size > 0) {
            // Takes the last entry of gradeList and parses it with the same "MM-dd-yyyy" pattern
            // used for stored dates; when the list is empty, dtDay stays at now and noDay stays
            // true.
            dtDay = DateTime.parse(
                gradeList[gradeList.size.minus(1)].date,
                DateTimeFormat.forPattern("MM-dd-yyyy")
            )
            noDay = false
            freshDate()
            freshDay()
        }
    }

    /**
     * Called for GenerateReport events. An empty or null date is ignored, and a date not in
     * "MM-dd-yyyy" form fails to parse and is only logged, leaving dtDay unchanged.
     */
    internal fun updateDate(date: String?) {
        try {
            if (!TextUtils.isEmpty(date)) {
                dtDay = DateTime.parse(date, DateTimeFormat.forPattern("MM-dd-yyyy"))
                freshDate()
                freshDay()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var noWeek = true

    // Steps back one week at a time until a week with a report is found
    private fun updateWeek() {
        // A local copy walks backwards, so the field changes only once a week with data is found;
        // this shadowing is why NAME_SHADOWING is suppressed.
        var dtWeek = dtWeek
        noWeek = true
        val minDate = "2020/01/01"
        while (true) {
            // "yyyy/MM/dd" strings with four-digit years sort in date order, so string comparison
            // works as a date bound. For example, 2020/01/04 passes, the next step to 2019/12/28
            // fails, and the search stops with noWeek still true.
            if (dtWeek.toString("yyyy/MM/dd") >= minDate) {
                if (hasReportInWeek(dtWeek)) {
                    noWeek = false
                    this.dtWeek = dtWeek
                    freshWeek(true)
                    break
                }
                dtWeek = dtWeek.minusWeeks(1)
                continue
            }
            break
        }
    }

    /**
     * A week here is the seven days ending on dtWeek: dtWeek and the six days before it. One
     * matching grade is enough to return true. For example, dtWeek 03-16 checks
     * 03-16 back to 03-10.
     */
    private fun hasReportInWeek(dtWeek: DateTime): Boolean {
        val daysInWeek = 7
        var reportDays = 0
        for (i in 0 until daysInWeek) {
            val date = dtWeek.minusDays(i).toString("MM-dd-yyyy")
            for (grade in gradeList) {
                if (grade.date == date) {
                    reportDays++
                    break
                }
            }
        }
        // One graded day among the seven is enough to count the week as having data.
        return reportDays >= 1
    }

    /**
     * With data, a stored week report is shown only if it exists and dtWeek is at least a whole
     * day before now; a current or future week, or a missing record, asks for generation instead.
     */
    private fun freshWeek(hadResult: Boolean) {
        try {
            if (hadResult) {
                Log.d("ReportParentFragment", "==test==freshWeek==${dtWeek.toString("MM-dd-yyyy")}")
                val r: ReportWeekRoom? = weekDao?.findByDate(dtWeek.toString("MM-dd-yyyy"))
                // Days.daysBetween(now, dtWeek) is negative only when dtWeek lies at least a full
                // day in the past; for example, a dtWeek three days ago gives -3.
                if (r != null && Days.daysBetween(DateTime.now(), dtWeek).days < 0) {
                    mViewModel.sendUiIntent(MainIntent.FreshWeekReport(r))
                } else {
                    mViewModel.sendUiIntent(MainIntent.GenerateWeekReport(dtWeek))
                }
            } else {
                // With no result for the week, null is sent so the week page is cleared.
                mViewModel.sendUiIntent(MainIntent.FreshWeekReport(null))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var noMonth = true

    // Steps back one month at a time until a month with a report is found
    private fun updateMonth() {
        // Like updateWeek, this walks a local copy back one month at a time until a month has data
        // or it falls before 2020/01/01.
        var dtMonth = dtMonth
        noMonth = true
        val minDate = "2020/01/01"
        while (true) {
            if (dtMonth.toString("yyyy/MM/dd") >= minDate) {
                if (hasReportInMonth(dtMonth)) {
                    noMonth = false
                    this.dtMonth = dtMonth
                    freshMonth(true)
                    break
                }
                dtMonth = dtMonth.minusMonths(1)
                continue
            }
            break
        }
    }

    /**
     * Scans from dt forward while the month number stays the same, so it checks dt up to the last
     * day of its month; for example, dt 03-01 checks 03-01 through 03-31.
     */
    private fun hasReportInMonth(dt: DateTime): Boolean {
        val month = dt.monthOfYear
        var i = 0
        var count = 0
        while (dt.plusDays(i).monthOfYear == month) {
            val date = dt.plusDays(i).toString("MM-dd-yyyy")
            for (grade in gradeList) {
                if (grade.date == date) {
                    count++
                    break
                }
            }
            i++
        }
        return count >= 1
    }

    private fun freshMonth(hadResult: Boolean) {
        try {
            if (hadResult) {
                // Month reports are keyed by dtMonth formatted as "MM-dd-yyyy", the same form used
                // for week keys.
                val r = monthDao!!.findByDate(dtMonth.toString("MM-dd-yyyy"))
                // Only month numbers are compared here, so a stored report is used for any month
                // whose number differs from the current one, and the current month's report is
                // always regenerated.
                if (r != null && dtMonth.monthOfYear != DateTime.now().monthOfYear) {
                    mViewModel.sendUiIntent(MainIntent.FreshMonthReport(r))
                } else {
                    mViewModel.sendUiIntent(MainIntent.GenerateMonthReport(dtMonth))
                }
            } else {
                mViewModel.sendUiIntent(MainIntent.FreshMonthReport(null))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the seven-day range ending on dtWeek; for example, dtWeek 03-16 gives "03/10~03/16".
     */
    private fun freshWeekDate() {
        if (noWeek) {
            binding!!.nvTitle.tvDate.text = "--/--"
        } else {
            binding!!.nvTitle.tvDate.text =
                "${dtWeek.minusDays(6).toString("MM/dd")}~${dtWeek.toString("MM/dd")}"
        }
    }

    private fun freshMonthDate() {
        if (noMonth) {
            binding!!.nvTitle.tvDate.text = "--/--"
        } else {
            // Runs from dtMonth to the day before one month later; for example, dtMonth 03/01
            // gives 04/01 minus one day, so the text is "03/01~03/31".
            binding!!.nvTitle.tvDate.text =
                "${dtMonth.toString("MM/dd")}~${dtMonth.plusMonths(1).minusDays(1).toString("MM/dd")}"
        }
    }

    var trendPrepared = 0
}
