/*
 * Shows a two-page trend screen, week and month, and builds the week or month report when the
 * shared view model asks for one. initView opens the three DAOs, sets both anchor dates to now,
 * and wires the tab bar to the pager. initData then follows the week and month parts of
 * MainViewModel's state separately. A FRESH state moves dtWeek or dtMonth to the stored report's
 * date. A GENERATE state sets the date, builds a report from the daily records, saves it and sends
 * it back to the view model as an intent. The single date label tvDate is shared by both pages, so
 * a state change rewrites it only while its own page is shown, and page selection rewrites it for
 * the new page.
 */
package com.daltania.sleeproom.ui.fragment.report

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.daltania.sleeproom.R
import com.daltania.sleeproom.adapter.FragmentsAdapter
import com.daltania.sleeproom.base.BaseFragment
import com.daltania.sleeproom.databinding.FragmentTrendReportBinding
import com.daltania.sleeproom.model.bean.report.ReportMonthRoom
import com.daltania.sleeproom.model.bean.report.ReportWeekRoom
import com.daltania.sleeproom.model.sql.DBHelper
import com.daltania.sleeproom.model.sql.dao.ReportDayDao
import com.daltania.sleeproom.model.sql.dao.ReportMonthDao
import com.daltania.sleeproom.model.sql.dao.ReportWeekDao
import com.daltania.sleeproom.ui.main.MainIntent
import com.daltania.sleeproom.ui.main.MainViewModel
import com.daltania.sleeproom.ui.main.ReportMonthState
import com.daltania.sleeproom.ui.main.ReportWeekState
import com.daltania.sleeproom.utils.commonutils.convertStringToDateTime
import com.daltania.sleeproom.utils.commonutils.getAverageDuration
import com.daltania.sleeproom.utils.commonutils.getAverageNum
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import org.joda.time.DateTime

class TrendReportFragment :
    BaseFragment<FragmentTrendReportBinding>(FragmentTrendReportBinding::inflate) {
    /**
     * Scoped to the activity, so this fragment and anything else using the activity's
     * MainViewModel share the same state and intents.
     */
    private val mViewModel: MainViewModel by activityViewModels()
    private lateinit var dao: ReportDayDao
    private lateinit var weekDao: ReportWeekDao
    private lateinit var monthDao: ReportMonthDao
    /**
     * Tab titles read by the navigator adapter, one per pager page.
     */
    var trendList: MutableList<String> = arrayListOf()
    /**
     * Lazy, so this fragment object keeps one page instance and hands it to the pager in
     * initFragment.
     */
    private val weekReportFragment: WeekReportFragment by lazy {
        WeekReportFragment()
    }
    private val monthReportFragment: MonthReportFragment by lazy {
        MonthReportFragment()
    }
    /**
     * Last day of the shown week. The week runs from dtWeek minus six days through dtWeek, and
     * both freshWeekDate and getWeekReport read it.
     */
    lateinit var dtWeek: DateTime
    /**
     * First day of the shown month; freshMonthDate and getMonthReport count forward from it.
     */
    lateinit var dtMonth: DateTime
    /**
     * True while there is no week to show, which makes freshWeekDate print "--/--". It starts
     * true, so the label stays blank until a state arrives.
     */
    var noWeek = true
    var noMonth = true
    override fun initView(view: View, savedInstanceState: Bundle?) {
        dao = DBHelper.getDB().reportDayDao()
        weekDao = DBHelper.getDB().reportWeekDao()
        monthDao = DBHelper.getDB().reportMonthDao()
        // Both dates hold the current time until a FRESH or GENERATE state replaces them.
        dtWeek = DateTime.now()
        dtMonth = DateTime.now()
        // Builds the tab bar and then the pager, writing through binding, so it must run after the
        // view is bound.
        initIndicator()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Two separate collectors, so the week and month parts are followed independently. Each
        // stops while the fragment is below STARTED and starts again when it returns.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.uiStateFlow
                    .map { it.reportWeekState }
                    // Only a new week state: another part's change would otherwise put the week's
                    // label over the month tab.
                    .distinctUntilChanged()
                    .collect {
                        when (it) {
                            is ReportWeekState.FRESH -> {

                                // A FRESH state without a stored report blanks the label instead
                                // of keeping the dates of an earlier week.
                                if (it.reportWeekRoom != null) {
                                    dtWeek =
                                        convertStringToDateTime(it.reportWeekRoom?.date)
                                    noWeek = false
                                } else {
                                    noWeek = true
                                }
                                // Page 0 is the week page. While the month page is shown the label
                                // is left alone, and onPageSelected redraws it on the next switch.
                                if (binding!!.vp.currentItem == 0) freshWeekDate()
                            }

                            is ReportWeekState.EMPTY -> {

                            }

                            ReportWeekState.INIT -> {

                            }

                            is ReportWeekState.GENERATE -> {
                                // dtWeek must be set before getWeekReport, which reads it for
                                // every day lookup and for the saved report's date.
                                dtWeek = it.dtWeek
                                getWeekReport()
                                // noWeek is cleared after the report is built, so the label drawn
                                // next shows the range of the new week.
                                noWeek = false
                                if (binding!!.vp.currentItem == 0) freshWeekDate()
                            }
                        }
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.uiStateFlow
                    .map { it.reportMonthState }
                    .distinctUntilChanged()
                    .collect {
                        when (it) {
                            is ReportMonthState.FRESH -> {
                                // A stored month report carries its first day as text.
                                dtMonth = convertStringToDateTime(it.reportMonthRoom.date)
                                noMonth = false
                                if (binding!!.vp.currentItem == 1) freshMonthDate()
                            }

                            is ReportMonthState.EMPTY -> {

                            }

                            ReportMonthState.INIT -> {

                            }

                            is ReportMonthState.GENERATE -> {
                                // Same order as the week branch: getMonthReport reads dtMonth, so
                                // it is set first.
                                dtMonth = it.dtMonth
                                getMonthReport()
                                noMonth = false
                                if (binding!!.vp.currentItem == 1) freshMonthDate()
                            }
                        }
                    }
            }
        }

    }

    private fun initIndicator() {
        // The order of the titles must match the order of the pages in initFragment. Index 0 is
        // week and index 1 is month. A view made again starts from an empty list.
        trendList.clear()
        trendList.add(getString(R.string.report_week))
        trendList.add(getString(R.string.report_month))
        binding!!.miTrend.setBackgroundResource(R.drawable.bg_r_8_c3aeff)
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return trendList.size
            }

            // Each title is half-transparent white and turns full white where the indicator covers
            // it. A click moves the pager to the same index, which also fires onPageSelected and
            // redraws the date label.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ClipPagerTitleView(context)
                titleView.text = trendList[index]
                titleView.textColor =
                    ContextCompat.getColor(requireContext(), R.color.white_p_50)
                titleView.clipColor =
                    ContextCompat.getColor(requireContext(), R.color.white)
                titleView.setOnClickListener {
                    binding!!.vp.currentItem = index

                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The line is as tall as the 32dp navigator and rounded by 8dp, so it draws as a
                // filled rounded pill behind the selected title rather than a thin underline.
                val navigatorHeight = UIUtil.dip2px(context, 32.0)
                val lineColor = Color.parseColor("#946DFF")
                val roundRadius = UIUtil.dip2px(context, 8.0)
                indicator.lineHeight = navigatorHeight.toFloat()
                indicator.roundRadius = roundRadius.toFloat()
                indicator.setColors(lineColor)
                return indicator
            }
        }
        // Adjust mode splits the navigator width evenly between the two titles.
        commonNavigator.isAdjustMode = true
        binding!!.miTrend.navigator = commonNavigator
        initFragment()
    }

    private fun initFragment() {
        val fragmentList: MutableList<Fragment> = ArrayList()
        fragmentList.add(weekReportFragment)
        fragmentList.add(monthReportFragment)
        val fa = FragmentsAdapter(this, fragmentList)
        // Swiping is off, so pages change only through title clicks.
        binding!!.vp.isUserInputEnabled = false
        binding!!.vp.adapter = fa
        // Passes every pager event to the indicator so it follows the page, and redraws tvDate for
        // the page that became current.
        binding!!.vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding!!.miTrend.onPageSelected(position)
                if (position == 0) {
                    freshWeekDate()
                } else {
                    freshMonthDate()
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                binding!!.miTrend.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                binding!!.miTrend.onPageScrollStateChanged(state)
            }
        })
        // A limit of 2 covers both pages, so neither is rebuilt when switching.
        binding!!.vp.setOffscreenPageLimit(2)
        binding!!.vp.setCurrentItem(0)
    }

    /**
     * Example: a dtWeek on 03/14 gives "03/08~03/14".
     */
    fun freshWeekDate() {
        if (noWeek) {
            binding!!.tvDate.text = "--/--"
        } else {
            binding!!.tvDate.text =
                dtWeek.minusDays(6).toString("MM/dd") + "~" + dtWeek.toString(
                    "MM/dd"
                )
        }
    }

    /**
     * Example: a dtMonth on 03/01 gives "03/01~03/31". plusMonths(1).minusDays(1) lands on the
     * month's last day when dtMonth is the first of the month.
     */
    fun freshMonthDate() {
        if (noMonth) {
            binding!!.tvDate.text = "--/--"
        } else {
            binding!!.tvDate.text =
                dtMonth.toString("MM/dd") + "~" + dtMonth.plusMonths(1).minusDays(1)
                    .toString("MM/dd")
        }
    }

    /**
     * Builds a report for the seven days ending at dtWeek and the seven days before them, saves it
     * and passes it to the view model. Each day adds one entry to each of five lists, oldest
     * first, so index 0 is dtWeek minus six days. Example: a dtWeek of 03-14 reads 03-08 to 03-14
     * and compares them with 03-01 to 03-07.
     */
    fun getWeekReport() {
        // The report's date is dtWeek in "MM-dd-yyyy", the same text format used to look up the
        // daily reports below.
        val time = dtWeek.toString("MM-dd-yyyy")
        // Every list starts empty and every average and difference starts at zero; the loops below
        // fill them.
        val report = ReportWeekRoom(
            time,
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
        )
        // "*" marks a day without a stored report
        for (b in 6 downTo 0) {
            val day =
                dao.findByDate(dtWeek.minusDays(b).toString("MM-dd-yyyy"))
            if (day != null) {
                val dayReport = day.dayReport
                report.sleepScoreStage?.add("${dayReport!!.score}")
                // Stored as "start-end" so getAverageDuration can turn each entry into a
                // duration.
                report.sleepCycleStage?.add("${dayReport!!.startSleepTime}-${dayReport.endSleepTime}")
                report.sleepSnoreStage?.add("${dayReport!!.snoreNumber}")
                report.sleepInterventionStage?.add("${dayReport!!.interventionNumber}")
                report.sleepApneaStage?.add("${dayReport!!.apneaNumber}")

            } else {
                report.sleepScoreStage?.add("*")
                report.sleepCycleStage?.add("*")
                report.sleepSnoreStage?.add("*")
                report.sleepInterventionStage?.add("*")
                report.sleepApneaStage?.add("*")
            }
        }
        // The same walk shifted back seven days fills the compare lists with the previous week,
        // again oldest first.
        for (b in 6 downTo 0) {
            val day =
                dao.findByDate(
                    dtWeek.minusDays(b + 7).toString("MM-dd-yyyy")
                )
            if (day != null) {
                val dayReport = day.dayReport
                report.compareSleepScoreStage?.add("${dayReport!!.score}")
                report.compareSleepCycleStage?.add("${dayReport!!.startSleepTime}-${dayReport.endSleepTime}")
                report.compareSleepSnoreStage?.add("${dayReport!!.snoreNumber}")
                report.compareSleepInterventionStage?.add("${dayReport!!.interventionNumber}")
                report.compareSleepApneaStage?.add("${dayReport!!.apneaNumber}")
            } else {
                report.compareSleepScoreStage?.add("*")
                report.compareSleepCycleStage?.add("*")
                report.compareSleepSnoreStage?.add("*")
                report.compareSleepInterventionStage?.add("*")
                report.compareSleepApneaStage?.add("*")
            }
        }
        var validCount = 0
        var compareValid = 0
        // Both score lists hold exactly seven entries from the loops above, so indexes 0 to 6 are
        // valid.
        for (b in 0 until 7) {
            if ("*" != report.sleepScoreStage!![b]) {
                validCount++
            }
            if ("*" != report.compareSleepScoreStage!![b]) {
                compareValid++
            }
        }
        // One recorded day is enough for averages. With none, every average is set to zero.
        val isSparse = validCount < 1
        if (!isSparse) {
            report.averageScore = getAverageNum(report.sleepScoreStage)
            report.averageSleepTime = getAverageDuration(report.sleepCycleStage)
            report.averageSnoreTime = getAverageNum(report.sleepSnoreStage)
            report.averageInterventionTime =
                getAverageNum(report.sleepInterventionStage)
            report.averageApneaTime = getAverageNum(report.sleepApneaStage)
        } else {
            report.averageScore = 0
            report.averageSleepTime = 0
            report.averageSnoreTime = 0
            report.averageInterventionTime = 0
            report.averageApneaTime = 0
        }
        var averageScoreCompare = 0
        var averageSleepTimeCompare = 0
        var averageSnoreTimeCompare = 0
        var averageInterventionTimeCompare = 0
        var averageApneaTimeCompare = 0
        // The previous week's averages are computed only if it has at least one recorded day;
        // otherwise they stay zero.
        if (compareValid >= 1) {
            averageScoreCompare =
                getAverageNum(report.compareSleepScoreStage)
            averageSleepTimeCompare =
                getAverageDuration(report.compareSleepCycleStage)
            averageSnoreTimeCompare =
                getAverageNum(report.compareSleepSnoreStage)
            averageInterventionTimeCompare =
                getAverageNum(report.compareSleepInterventionStage)
            averageApneaTimeCompare =
                getAverageNum(report.compareSleepApneaStage)
        }
        // A difference is the current average minus the previous one. For example, an average
        // score of 80 against 75 gives compareScore 5. If either week has no recorded day, all
        // differences are zero instead.
        if (compareValid < 1 || isSparse) {
            report.compareScore = 0
            report.compareSleepTime = 0
            report.compareSnoreTime = 0
            report.compareInterventionTime = 0
            report.compareApneaTime = 0
        } else {
            report.compareScore = report.averageScore - averageScoreCompare
            report.compareSleepTime = report.averageSleepTime - averageSleepTimeCompare
            report.compareSnoreTime =
                report.averageSnoreTime - averageSnoreTimeCompare
            report.compareInterventionTime =
                report.averageInterventionTime - averageInterventionTimeCompare
            report.compareApneaTime =
                report.averageApneaTime - averageApneaTimeCompare
        }
        // A failed insert is only printed. The report is still sent to the view model below, so
        // the screen can show a report that was not stored.
        try {
            weekDao.insert(report)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mViewModel.sendUiIntent(MainIntent.FreshWeekReport(report))
    }

    /**
     * Builds a report for the calendar month starting at dtMonth and compares it with the month
     * before. The list lengths follow each month's number of days, so the current and compare
     * lists can differ in size, unlike the fixed seven of the week report.
     */
    fun getMonthReport() {
        val time = dtMonth.toString("MM-dd-yyyy")
        val report = ReportMonthRoom(
            time,
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
            arrayListOf(),
        )
        // maximumValue is the number of days in dtMonth's own month. For a dtMonth of 03-01 this
        // reads 31 days, 03-01 to 03-31.
        for (b in 0 until dtMonth.dayOfMonth().maximumValue) {
            val day =
                dao.findByDate(
                    dtMonth.plusDays(b).toString("MM-dd-yyyy")
                )
            if (day != null) {
                val dayReport = day.dayReport
                report.sleepScoreStage?.add("${dayReport!!.score}")
                report.sleepCycleStage?.add("${dayReport!!.startSleepTime}-${dayReport.endSleepTime}")
                report.sleepSnoreStage?.add("${dayReport!!.snoreNumber}")
                report.sleepInterventionStage?.add("${dayReport!!.interventionNumber}")
                report.sleepApneaStage?.add("${dayReport!!.apneaNumber}")

            } else {
                report.sleepScoreStage?.add("*")
                report.sleepCycleStage?.add("*")
                report.sleepSnoreStage?.add("*")
                report.sleepInterventionStage?.add("*")
                report.sleepApneaStage?.add("*")
            }
        }
        // The previous month's length comes from dtMonth minus one month. For a dtMonth in March
        // this gives 28 or 29 February days, starting on the same day of the month as dtMonth.
        for (b in 0 until dtMonth.minusMonths(1).dayOfMonth().maximumValue) {
            val day =
                dao.findByDate(
                    dtMonth.minusMonths(1).plusDays(b).toString("MM-dd-yyyy")
                )
            if (day != null) {
                report.compareSleepScoreStage?.add("${day.dayReport?.score}")
                report.compareSleepCycleStage?.add("${day.dayReport?.startSleepTime}-${day.dayReport?.endSleepTime}")
                report.compareSleepSnoreStage?.add("${day.dayReport?.snoreNumber}")
                report.compareSleepInterventionStage?.add("${day.dayReport?.interventionNumber}")
                report.compareSleepApneaStage?.add("${day.dayReport?.apneaNumber}")
            } else {
                report.compareSleepScoreStage?.add("*")
                report.compareSleepCycleStage?.add("*")
                report.compareSleepSnoreStage?.add("*")
                report.compareSleepInterventionStage?.add("*")
                report.compareSleepApneaStage?.add("*")
            }
        }
        // Recorded days are counted on the score list alone. The five lists are filled together,
        // so they all have the same length and the same gaps.
        var validCount = 0
        for (i in report.sleepScoreStage!!.indices) {
            if ("*" != report.sleepScoreStage!![i]) {
                validCount++
            }
        }
        var compareCount = 0
        for (j in report.compareSleepScoreStage!!.indices) {
            if ("*" != report.compareSleepScoreStage!![j]) {
                compareCount++
            }
        }
        // As in the week report, one recorded day is enough for the current month's averages.
        val isLowData = validCount < 1
        if (!isLowData) {
            report.averageScore = getAverageNum(report.sleepScoreStage)
            report.averageSleepTime =
                getAverageDuration(report.sleepCycleStage)
            report.averageSnoreTime =
                getAverageNum(report.sleepSnoreStage)
            report.averageInterventionTime =
                getAverageNum(report.sleepInterventionStage)
            report.averageApneaTime =
                getAverageNum(report.sleepApneaStage)
        } else {
            report.averageScore = 0
            report.averageSleepTime = 0
            report.averageSnoreTime = 0
            report.averageInterventionTime = 0
            report.averageApneaTime = 0
        }
        var averageScoreCompare = 0
        var averageSleepTimeCompare = 0
        var averageSnoreTimeCompare = 0
        var averageInterventionTimeCompare = 0
        var averageApneaTimeCompare = 0
        // The previous month counts only if at least half of its days are recorded. For 30 days,
        // 15 are enough because 15 < 15.0 is false. For 31 days, 16 are needed because 15 < 15.5.
        val isLowCompare = compareCount < report.compareSleepScoreStage!!.size / 2.0f
        if (!isLowCompare) {
            averageScoreCompare =
                getAverageNum(report.compareSleepScoreStage)
            averageSleepTimeCompare =
                getAverageDuration(report.compareSleepCycleStage)
            averageSnoreTimeCompare =
                getAverageNum(report.compareSleepSnoreStage)
            averageInterventionTimeCompare =
                getAverageNum(report.compareSleepInterventionStage)
            averageApneaTimeCompare =
                getAverageNum(report.compareSleepApneaStage)
        }
        // Differences are zeroed when the current month has no recorded day or the previous month
        // is under half recorded. Otherwise each is the current average minus the previous one.
        if (isLowCompare || isLowData) {
            report.compareScore = 0
            report.compareSleepTime = 0
            report.compareSnoreTime = 0
            report.compareInterventionTime = 0
            report.compareApneaTime = 0
        } else {
            report.compareScore = report.averageScore - averageScoreCompare
            report.compareSleepTime = report.averageSleepTime - averageSleepTimeCompare
            report.compareSnoreTime =
                report.averageSnoreTime - averageSnoreTimeCompare
            report.compareInterventionTime =
                report.averageInterventionTime - averageInterventionTimeCompare
            report.compareApneaTime =
                report.averageApneaTime - averageApneaTimeCompare
        }
        // As in the week report, a failed insert is only printed and the report is still sent to
        // the view model.
        try {
            monthDao.insert(report)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mViewModel.sendUiIntent(MainIntent.FreshMonthReport(report))
    }
}
