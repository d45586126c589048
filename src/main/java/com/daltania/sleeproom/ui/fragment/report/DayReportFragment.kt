/*
 * Renders one night's sleep report and a seven-day score bar for the week that holds that night.
 * initView opens the DAO, blanks every card with clearAll and builds the week bar for today
 * through initTitle. A tap on a weekday looks up the stored ReportDayRoom for that date and passes
 * it to freshDay. freshDay either resets the screen or runs each renderer on the stored DayReport,
 * then rebuilds the week bar around the report's own date. The dao and weekList fields are shared
 * across these steps: initTitle fills weekList and onClick indexes into it, so initTitle must run
 * before any weekday tap. The three audio pages are created once and reused for every day shown.
 */
package com.daltania.sleeproom.ui.fragment.report

import android.annotation.SuppressLint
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
import androidx.viewpager.widget.ViewPager
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.daltania.sleeproom.R
import com.daltania.sleeproom.base.BaseFragment
import com.daltania.sleeproom.base.PageAdapter
import com.daltania.sleeproom.databinding.FragmentDayReportBinding
import com.daltania.sleeproom.model.bean.report.DayReport
import com.daltania.sleeproom.model.bean.report.LocalAudio
import com.daltania.sleeproom.model.bean.report.ReportDayRoom
import com.daltania.sleeproom.model.sql.DBHelper
import com.daltania.sleeproom.model.sql.dao.ReportDayDao
import com.daltania.sleeproom.ui.fragment.report.audio.ApneaFragment
import com.daltania.sleeproom.ui.fragment.report.audio.NoiseFragment
import com.daltania.sleeproom.ui.fragment.report.audio.SnoreFragment
import com.daltania.sleeproom.ui.main.MainIntent
import com.daltania.sleeproom.ui.main.MainViewModel
import com.daltania.sleeproom.utils.commonutils.convertStringToDateTime
import com.daltania.sleeproom.utils.commonutils.getSatThisWeek
import com.daltania.sleeproom.utils.commonutils.json2Bean
import com.daltania.sleeproom.utils.ui.popup.ReportExplainPopup
import com.daltania.sleeproom.utils.ui.popup.ScorePopup
import java.text.DecimalFormat
import java.util.ArrayList
import kotlin.math.ceil
import kotlin.math.max
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import org.joda.time.DateTime

class DayReportFragment : BaseFragment<FragmentDayReportBinding>(FragmentDayReportBinding::inflate), View.OnClickListener {
    /**
     * Scoped to the host activity by activityViewModels, so intents sent from here reach the same
     * MainViewModel instance the activity and its other fragments use.
     */
    internal val mViewModel: MainViewModel by activityViewModels()
    /**
     * Gives at most one fractional digit and drops a trailing zero, so 7.0 prints as "7" and 6.46
     * as "6.5".
     */
    private val decimalFormat = DecimalFormat("#.#")
    /**
     * Null until initView runs, and every use dereferences it with !!, so any method that reads it
     * must be called after initView.
     */
    private var dao: ReportDayDao? = null
    /**
     * Holds the seven dates built by initTitle, in the same order as the cpSun to cpSat bars, so
     * onClick can map bar index i to weekList[i].
     */
    private var weekList: MutableList<DateTime>? = null
    /**
     * Tab titles read by the navigator adapter in initSnore. The local list of the same name in
     * freshDay shadows this field and is a different list.
     */
    var snoreList:List<String>?=null

    /**
     * Lazy, so one instance of each page lives for the fragment's lifetime. Each adapter that
     * initSnore builds reuses these instances, which lets freshDay set apneaFragment.list on the
     * page that is actually shown.
     */
    private val snoreFragment: SnoreFragment by lazy { SnoreFragment() }
    private val noiseFragment: NoiseFragment by lazy { NoiseFragment() }
    private val apneaFragment:ApneaFragment by lazy { ApneaFragment() }

    /**
     * The DAO must be fetched first because initTitle queries it for every day of the week.
     * clearAll runs before that so each card shows placeholders until a day is chosen.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        dao = DBHelper.getDB()?.reportDayDao()
        clearAll()
        val now: DateTime = DateTime.now()
        // Today's date is formatted as "MM-dd-yyyy", the same pattern the DAO lookups use, so the
        // week bar starts on the current week.
        initTitle(now.toString("MM-dd-yyyy"))
        binding.llWeekBar.cpSun.setOnClickListener(this)
        binding.llWeekBar.cpMon.setOnClickListener(this)
        binding.llWeekBar.cpTue.setOnClickListener(this)
        binding.llWeekBar.cpWed.setOnClickListener(this)
        binding.llWeekBar.cpThu.setOnClickListener(this)
        binding.llWeekBar.cpFri.setOnClickListener(this)
        binding.llWeekBar.cpSat.setOnClickListener(this)

        // The three info icons share onClick with the weekday bars and open explanation popups
        // there.
        binding.llSummary.ivScoreTips.setOnClickListener(this)
        binding.ivSnoreTips.setOnClickListener(this)
        binding.ivApneaTips.setOnClickListener(this)

    }

    /**
     * repeatOnLifecycle restarts observeUiState each time the view reaches STARTED and cancels it
     * when the view drops below that state.
     */
    override fun initData(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeUiState()
            }
        }

    }

    /**
     * A null day resets the screen through clearAll. A non-null day needs a non-null dayReport and
     * date. The renderers run before initTitle, so the week bar is rebuilt around the report's own
     * date and the bar for that weekday ends up highlighted.
     */
    internal fun freshDay(localDay: ReportDayRoom?) {
        if (localDay == null) {
            clearAll()
            return
        }

        // Throws if the stored row has no parsed report. Only a null row is handled gracefully.
        val dayReport = localDay.dayReport!!

        //每个条目都要分别渲染
        initSummary(dayReport)
        initSnore()
        initProblem(dayReport)
        initDetail(dayReport)
        initSnoringTime(dayReport)
        initApnea(dayReport)
        initDb(dayReport)

        // initTitle parses this through convertStringToDateTime, the same path initView uses for
        // today's "MM-dd-yyyy" string.
        val date = dayReport.date!!
        initTitle(date)

        //解析数据渲染打鼾音频列表
        val infoStr = localDay.audioInfo
        // Entries are sorted by type. Types 1 and 2 (snoring) and 3 (dream talk) are passed on; the
        // apnea and other lists are built but not used. Entries of any other type are dropped.
        val audioInfoList: List<LocalAudio> = json2Bean(infoStr, object : TypeToken<List<LocalAudio>>() {}.type)
        // A TypeToken subclass keeps the generic List<LocalAudio> type at runtime, so json2Bean
        // builds LocalAudio elements rather than untyped maps.
        val snoreList = java.util.ArrayList<LocalAudio>()
        val apneaList = java.util.ArrayList<LocalAudio>()
        val dreamTalkList = java.util.ArrayList<LocalAudio>()
        val otherList = java.util.ArrayList<LocalAudio>()
        for (audioInfo in audioInfoList) {
            when (audioInfo.type) {
               //打鼾
                1, 2 -> {
                    snoreList.add(audioInfo)
                }
                3 -> {
                    dreamTalkList.add(audioInfo)
                }
                4 -> {
                    apneaList.add(audioInfo)
                }
                //其他
                5 -> {
                    otherList.add(audioInfo)
                }
            }
        }

        // This is the local ArrayList of snoring entries, not the snoreList title field.
        mViewModel.sendUiIntent(MainIntent.GenerateSnore(snoreList))
        // Dream talk goes straight to the 梦话 tab's page.
        apneaFragment.list = dreamTalkList

    }

    /**
     * Rebuilds weekList from scratch on every call and re-reads the score of each day, so the bars
     * always match the database at the time of the call.
     */
    private fun initTitle(time: String) {
        //初始化标题
        weekList = mutableListOf()
        val weekListInt: MutableList<Int> = mutableListOf()
        // The string is parsed twice: once to find the anchor date from getSatThisWeek and once to
        // get its Joda day of week for the highlight.
        val satThisWeek: DateTime = getSatThisWeek(convertStringToDateTime(time))
        //从当前日期获取到周6 后 -6天获取一周数据
        setWeekViewSelected(convertStringToDateTime(time).dayOfWeek)
        // Steps i from 6 down to 0, so if the anchor is day D the list runs D-6, D-5, … D. Index 0
        // is six days before the anchor and index 6 is the anchor itself.
        var i = 6
        while (i >= 0) {
            val subDateTime = satThisWeek.minusDays(i)
            weekList!!.add(subDateTime)
            //weekList  可以得到一周的 时间点 然后去对应的表中取数据
            val localday = dao!!.findByDate(subDateTime.toString("MM-dd-yyyy"))
            if (localday != null) {
                val score = localday.dayReport!!.score
                weekListInt.add(score)
            } else {
                weekListInt.add(0)
            }
            i--
        }
        val seeks = arrayOf(
            binding.llWeekBar.cpSun, binding.llWeekBar.cpMon,
            binding.llWeekBar.cpTue, binding.llWeekBar.cpWed, binding.llWeekBar.cpThu,
            binding.llWeekBar.cpFri, binding.llWeekBar.cpSat
        )
        // weekListInt always holds exactly seven entries, matching the seven bars. Scores above 80
        // get the first colour set and all other scores get the second.
        for (j in 0..6) {
            seeks[j].progress = weekListInt[j]
            if (weekListInt[j] > 80) {
                seeks[j].setProgressColor(-0x82006e, -0x82006e, -0x583, -0x583, -0x82006e)
            } else if (weekListInt[j] in 61..80) {
                seeks[j].setProgressColor(-0x9de2, -0x9de2, -0x583, -0x583, -0x9de2)
            } else {
                seeks[j].setProgressColor(-0x9de2, -0x9de2, -0x583, -0x583, -0x9de2)
            }
        }
    }

    /**
     * sleepDuration is stored in seconds, so 27000 s becomes 7.5 and is shown as "7.5" followed by
     * the hours string. Negative values are clamped to 0 before formatting.
     */
    private fun initSummary(data: DayReport) {
        //建立睡眠曲线图
        showLineChartData(data.startSleepTime, data.sleepData.toString())
        val sleepDuration: Double = data.sleepDuration / 3600.0

        val sp = binding.llSummary.asScore
        //睡眠打分的颜色对应
        when {
            data.score > 80 -> {
                sp.setProgressColor(-0x82006e, -0x82006e, -0x583, -0x583, -0x82006e)
            }
            data.score in 60..80 -> {
                sp.setProgressColor(-0x3fcc, -0x3fcc, -0x583, -0x583, -0x3fcc)
            }
            else -> {
                sp.setProgressColor(-0x37d7, -0x37d7, -0x5b3cb, -0x5b3cb, -0x37d7)
            }
        }
        sp.progress = data.score
        //对应的睡眠质量显示
        if (data.score >= 80) {
            binding.llSummary.tvSleepQuality.text = getString(R.string.awesome)
        } else if (data.score < 60) {
            binding.llSummary.tvSleepQuality.text = getString(R.string.terrible)
        } else {
            binding.llSummary.tvSleepQuality.text = getString(R.string.not_bad)
        }
        binding.llSummary.tvSleepDuration.text = decimalFormat.format(sleepDuration.coerceAtLeast(0.0)) + getString(
            R.string.hours)

    }
    /**
     * The start time must be a 10-digit epoch value in seconds, or nothing is drawn.
     */
    @SuppressLint("SetTextI18n")
    private fun showLineChartData(startSleepTime: Int, sleepData: String) {
        //绘制睡眠曲线
        if (startSleepTime.toString().length != 10) {
            return
        }
        val startTime = DateTime(startSleepTime.toLong() * 1000)
        // sleepData holds the X values in its first half and the Y values in its second half,
        // paired by position. "1,2,3,7,8,9" gives the points (1,7), (2,8) and (3,9). An odd count
        // is rejected. A non-numeric entry throws in Double.valueOf.
        val stageValues = sleepData.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val len = stageValues.size
        if (len % 2 != 0) {
            return
        }
        val valuesDoubleX = stageValues.copyOfRange(0, len / 2)
        val valuesDoubleY = stageValues.copyOfRange(len / 2, len)
        val valuesDouble: MutableList<Array<Double?>> = ArrayList()
        for (i in 0 until len / 2) {
            valuesDouble.add(
                arrayOf(
                    java.lang.Double.valueOf(valuesDoubleX[i]),
                    java.lang.Double.valueOf(valuesDoubleY[i])
                )
            )
        }
        // An empty sleepData yields no points, so setValues is skipped and the chart keeps what it
        // last showed.
        if (valuesDouble.size > 0) {
            binding.llSummary.sgCategory.setValues(valuesDouble, startSleepTime)

        }
    }

    /**
     * Picks one headline problem in priority order. A duration outside 7 to 10 whole hours wins
     * first. Otherwise the order is awake time over 30, snoring ratio of at least 1%, and apnea
     * above 1 per hour. If none apply, the no-problem card is shown.
     */
    private fun initProblem(data: DayReport) {

        // Integer division truncates, so 25199 s (6 h 59 m) counts as 6 and is not normal, while
        // 39599 s (10 h 59 m) counts as 10 and is normal.
        val normalDuration = data.sleepDuration / 3600 in 7..10
        var sleepDuration: Double = data.sleepDuration / 3600.0
        sleepDuration = max(sleepDuration, 0.0)
        //计算打鼾时长占比
        val snoringRatio = ceil(data.snoreNumber * 12.0 * 100 / data.sleepDuration).toInt()

        //计算 呼吸暂停/h
        val apneaHourly = if (sleepDuration > 0) {
            (data.apneaNumber / sleepDuration).toInt()
        } else {
            0
        }
        // The problem card is shown by default and only the fall-through branch switches back to
        // the no-problem card. The grade layouts of an earlier day are hidden first, so only the
        // one for this day's problem shows.
        binding.llNoProblem.llNoProblem.visibility = View.GONE
        binding.llProblem.llProblem1.llProblemGrade1.visibility = View.GONE
        binding.llProblem.llProblem2.llProblemGrade2.visibility = View.GONE
        binding.llProblem.llProblem3.llProblemGrade3.visibility = View.GONE
        binding.llProblem.llProblem4.llProblemGrade4.visibility = View.GONE
        binding.llProblem.llProblem.visibility = View.VISIBLE
        // awakeDuration is compared in minutes, the same unit formStatusTime receives for it in
        // initDetail.
        if (normalDuration) {
            if (data.awakeDuration > 30) {
                binding.llProblem.tvProblemTips.text = "报告发现您在睡眠过程中存在清醒时长过长的问题。"
                binding.llProblem.tvProblemGrade.text = getString(R.string.too_long)
                binding.llProblem.llProblem2.llProblemGrade2.visibility = View.VISIBLE
                binding.llProblem.tvProblem.text = getString(R.string.awake_duration)
                binding.llProblem.tvPbType.text = getString(R.string.awake_duration)
                binding.llProblem.tvArcValue.text = data.awakeDuration.toString() + "m"
                binding.llProblem.gpbMainProblem.setInitInfo(6, data.awakeDuration.toFloat(), intArrayOf(0, 10, 30))
                binding.llProblem.gabMainProblem.setInitInfo(6, 30, 30f)
            } else if (snoringRatio >= 1) {
                binding.llProblem.llProblem3.llProblemGrade3.visibility = View.VISIBLE
                binding.llProblem.tvProblem.text = getString(R.string.snoring_time)
                binding.llProblem.tvPbType.text = getString(R.string.snoring_time_per_hour)
                binding.llProblem.tvArcValue.text = snoringRatio.toString() + "%"
                // Snoring bands here are 1 to 4 low, 5 to 15 moderate, and above 15 severe.
                // initSnoringTime splits at 14, so a 15% night reads moderate here and severe
                // there.
                when (snoringRatio) {
                    in 1..4 -> {
                        binding.llProblem.tvProblemTips.text = "报告发现您在睡眠过程中存在轻度打鼾问题。"
                        binding.llProblem.tvProblemGrade.text = getString(R.string.low)
                        binding.llProblem.gpbMainProblem.setInitInfo(4,snoringRatio.toFloat(), intArrayOf(0,10,15))
                        binding.llProblem.gabMainProblem.setInitInfo(4,15,snoringRatio.toFloat())
                    }
                    in 5..15 -> {
                        binding.llProblem.tvProblemTips.text = "报告发现您在睡眠过程中存在中度打鼾问题。"
                        binding.llProblem.tvProblemGrade.text = getString(R.string.moderate)
                        binding.llProblem.gpbMainProblem.setInitInfo(5,snoringRatio.toFloat(), intArrayOf(0,10,15))
                        binding.llProblem.gabMainProblem.setInitInfo(5,20,snoringRatio.toFloat())
                    }
                    else -> {
                        binding.llProblem.tvProblemTips.text = "报告发现您在睡眠过程中存在重度打鼾问题。"
                        binding.llProblem.tvProblemGrade.text = getString(R.string.severe)
                        binding.llProblem.gpbMainProblem.setInitInfo(6,snoringRatio.toFloat(), intArrayOf(0,10,15))
                        binding.llProblem.gabMainProblem.setInitInfo(6,15,15f)
                    }
                }
            } else if (apneaHourly > 1) {
                binding.llProblem.llProblem4.llProblemGrade4.visibility = View.VISIBLE
                binding.llProblem.tvProblem.text = getString(R.string.apnea_risk)
                binding.llProblem.tvPbType.text = getString(R.string.apnea_per_hour)
                binding.llProblem.tvArcValue.text = apneaHourly.toString() + "/h"
                when (apneaHourly) {
                    in 1..4 -> {

                        binding.llProblem.tvProblemGrade.text = getString(R.string.low)
                        binding.llProblem.gpbMainProblem.setInitInfo(4, apneaHourly.toFloat(), intArrayOf(0,5,15,30))
                        binding.llProblem.gabMainProblem.setInitInfo(4,20,apneaHourly.toFloat())
                    }
                    in 5..14 -> {
                        binding.llProblem.tvProblemGrade.text = getString(R.string.mild)
                        binding.llProblem.gpbMainProblem.setInitInfo(5, apneaHourly.toFloat(), intArrayOf(0,5,15,30))
                        binding.llProblem.gabMainProblem.setInitInfo(5,35,apneaHourly.toFloat())
                    }
                    in 15..30 -> {
                        binding.llProblem.tvProblemGrade.text = getString(R.string.moderate)
                        binding.llProblem.gpbMainProblem.setInitInfo(6, apneaHourly.toFloat(), intArrayOf(0,5,15,30))
                        binding.llProblem.gabMainProblem.setInitInfo(6,35,apneaHourly.toFloat())
                    }
                    else -> {
                        binding.llProblem.tvProblemGrade.text = getString(R.string.severe)
                        binding.llProblem.gpbMainProblem.setInitInfo(7, apneaHourly.toFloat(), intArrayOf(0,5,15,30))
                        binding.llProblem.gabMainProblem.setInitInfo(7,30,30f)
                    }
                }
            } else {
                binding.llNoProblem.llNoProblem.visibility = View.VISIBLE
                binding.llProblem.llProblem.visibility = View.GONE
                binding.llNoProblem.tvNoProblem.text = getString(R.string.sleep_quality_is_amazing)
            }
        }
        else {
            binding.llProblem.tvProblem.text = getString(R.string.sleep_time)
            binding.llProblem.tvPbType.text = getString(R.string.sleep_time)
            binding.llProblem.tvArcValue.text = decimalFormat.format(sleepDuration) + "h"
            binding.llProblem.llProblem1.llProblemGrade1.visibility = View.VISIBLE
            if (data.sleepDuration / 3600 < 5) {
                binding.llProblem.tvProblemTips.text = "报告发现您在睡眠过程中存在睡眠时长太短的问题。"
                binding.llProblem.gpbMainProblem.setInitInfo(0,sleepDuration.toFloat(), intArrayOf(0,5,7,10))
                binding.llProblem.gabMainProblem.setInitInfo(0 ,20,sleepDuration.toFloat())
                binding.llProblem.tvProblemGrade.text = getString(R.string.too_short)
            } else if (data.sleepDuration / 3600 in 5..6) {
                binding.llProblem.tvProblemTips.text = "报告发现您在睡眠过程中存在睡眠时长较短的问题。"
                binding.llProblem.gpbMainProblem.setInitInfo(1,sleepDuration.toFloat(), intArrayOf(0,5,7,10))
                binding.llProblem.gabMainProblem.setInitInfo(1 ,15,sleepDuration.toFloat())
                binding.llProblem.tvProblemGrade.text = getString(R.string.Short)
            } else if (data.sleepDuration / 3600 > 10) {
                binding.llProblem.tvProblemTips.text = "报告发现您在睡眠过程中存在睡眠时长过长的问题。"
                binding.llProblem.gpbMainProblem.setInitInfo(3,sleepDuration.toFloat(), intArrayOf(0,5,7,10))
                binding.llProblem.gabMainProblem.setInitInfo(3 ,10,10f)
                binding.llProblem.tvProblemGrade.text = getString(R.string.too_much)
            }
        }
    }

    /**
     * Stage durations are in minutes. The three clock times are epoch seconds multiplied by 1000
     * into Joda milliseconds and printed as HH:mm in the device's default time zone.
     */
    private fun initDetail(data: DayReport) {
        binding.llDetail.tvDeep.text = formStatusTime(data.deepDuration)
        binding.llDetail.tvLight.text = formStatusTime(data.lightDuration)
        binding.llDetail.tvAwake.text = formStatusTime(data.awakeDuration)
        binding.llDetail.tvGotoBed.text = DateTime(data.startSleepTime.toLong() * 1000).toString("HH:mm")
        binding.llDetail.tvGetUp.text = DateTime(data.endSleepTime.toLong() * 1000).toString("HH:mm")
        binding.llDetail.tvFallAsleep.text = DateTime(data.asleepTime.toLong() * 1000).toString("HH:mm")
    }

    /**
     * Negatives are clamped to 0. Under an hour, only minutes are shown. Whole hours use the
     * hour-only format. Otherwise hours and minutes are shown together, so 135 becomes 2 h and 15
     * m, and 120 becomes 2 h.
     */
    private fun formStatusTime(minutes: Int): String {
        var minutes = minutes
        if (minutes < 0) {
            minutes = 0
        }
        val durationTime: String
        durationTime = if (minutes < 60) {
            java.lang.String.format(getString(R.string.report_sleep_time_format_m_new), minutes)
        } else {
            val remainingMinutes = minutes % 60
            if (remainingMinutes == 0) {
                java.lang.String.format(getString(R.string.report_sleep_time_format_h_new), minutes / 60)
            } else {
                java.lang.String.format(getString(R.string.report_sleep_time_format_hm), minutes / 60, remainingMinutes)
            }
        }
        return durationTime
    }
    /**
     * Runs on every freshDay and rebuilds the tab strip, the adapter and the pager wiring each
     * time.
     */
    private fun initSnore() {
        binding.llSnore.visibility = View.VISIBLE
        snoreList = mutableListOf<String>("打鼾", "梦话", "环境噪音")
        val commonNavigator = CommonNavigator(activity)
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Falls back to 0 tabs if the title list is null.
            override fun getCount() = snoreList?.size ?: 0

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.text = snoreList!![index]
                clipPagerTitleView.textColor = ContextCompat.getColor(requireContext(), R.color.white_p_60)
                clipPagerTitleView.clipColor = Color.WHITE
                clipPagerTitleView.setOnClickListener {
                    // Tapping a tab smooth-scrolls the pager to that tab's position. This works
                    // because tab index and page index line up one to one.
                    binding.vpSnore.setCurrentItem(index, true)
                }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The pill is 24 dp tall minus a 1 dp margin top and bottom, and its corner radius
                // is half that height. At density 2 that gives 44 px high with a 22 px radius.
                val lineHeight = UIUtil.dip2px(context, 24.0)
                val lineMargin = UIUtil.dip2px(context, 1.0)
                indicator.lineHeight = lineHeight - 2 * lineMargin.toFloat()
                indicator.roundRadius = (lineHeight - 2 * lineMargin).toFloat() / 2
                indicator.yOffset = lineMargin.toFloat()
                indicator.setColors(Color.parseColor("#946DFF"))
                return indicator
            }
        }
        binding.magicSnore.setNavigator(commonNavigator)
        // initSnore runs on every freshDay, so the page listeners of the previous run go first.
        binding.vpSnore.clearOnPageChangeListeners()
        // Forwards the pager's scroll and selection events to the tab strip so the indicator
        // follows swipes.
        ViewPagerHelper.bind(binding.magicSnore, binding.vpSnore)
        // The page order is snore, apnea, noise, while the tab titles are 打鼾, 梦话, 环境噪音, so each
        // tab maps by position to these fragments. Because initSnore runs on every freshDay, a new
        // adapter is attached each time.
        val adapter = PageAdapter(childFragmentManager, ArrayList<Fragment>().apply {
            add(snoreFragment)
            add(apneaFragment)
            add(noiseFragment)
        })

        binding.vpSnore.adapter = adapter
        binding.vpSnore.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                binding.vpSnore.requestLayout()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not recreate them.
        binding.vpSnore.offscreenPageLimit = 2
        binding.vpSnore.currentItem = 0
    }

    /**
     * The zero-duration guard leaves both values at 0. Frequency is snores per hour rounded up, so
     * 30 snores over 28800 s (8 h) gives 3.75 and shows 4, with a ratio of 2%.
     */
    private fun initSnoringTime(data: DayReport) {
        var snoringRatio = 0
        var snoreFrequency = 0
        if (data.sleepDuration > 0) {
            snoringRatio = ceil(data.snoreNumber * 12.0 * 100 / data.sleepDuration).toInt()
            snoreFrequency = ceil(data.snoreNumber / (data.sleepDuration / 3600.0)).toInt()
        }
        binding.gpbSnoringRatio.setInitInfo(8, snoringRatio.toFloat(), intArrayOf(0,5,15))
        binding.tvSnoringRadio.text = "$snoringRatio%"
        binding.tvSnoringTime.text = (data.snoreNumber * 12).toString() + "s"
        // The singular unit string is chosen only for exactly 1. Zero and every other count use
        // the plural.
        if (snoreFrequency != 1) {
            binding.tvSnoringFrequency.text = snoreFrequency.toString() + getString(R.string.times_per_hour)
        } else {
            binding.tvSnoringFrequency.text = snoreFrequency.toString() + getString(R.string.time_per_hour)
        }

        // Grade bands for this card are 0 to 4 low, 5 to 14 moderate, and 15 or more severe.
        when (snoringRatio) {
            in 0..4 -> {
                binding.tvSnoringGrade.text = getString(R.string.low)
            }
            in 5..14 -> {
                binding.tvSnoringGrade.text = getString(R.string.moderate)
            }
            else -> {
                binding.tvSnoringGrade.text = getString(R.string.severe)
            }
        }
    }

    /**
     * Per-hour apneas are rounded up here. apneaList must be non-null, and every non-empty entry
     * must parse as an Int or this throws.
     */
    private fun initApnea(data: DayReport) {
        val sleepDuration: Double = data.sleepDuration / 3600.0


        val apneaHourly = if (sleepDuration > 0) {
            ceil(data.apneaNumber / sleepDuration).toInt()
        } else {
            0
        }
        var apneaLongestTime = 0
        // Empty pieces from leading, trailing or doubled commas are skipped, so "2,5,," gives a
        // longest value of 5. Each unit is shown as 3 s, so this displays "15s".
        for (s in data.apneaList!!.split(",")) {
            if (s != "" && s.toInt() > apneaLongestTime) {
                apneaLongestTime = s.toInt()
            }
        }

        // Guarded like apneaHourly above, so with zero sleep the bar gets 0.
        binding.gpbApneaPerHour.setInitInfo(8, (if (sleepDuration > 0) data.apneaNumber / sleepDuration else 0.0).toFloat(), intArrayOf(0,5,15,30))
        // Like snoring, each apnea count is shown as 12 s.
        binding.tvApneaTotalTime.text = (data.apneaNumber * 12).toString() + "s"

        if (apneaHourly != 1) {
            binding.tvApneaPerHour.text = apneaHourly.toString() + getString(R.string.times)
        } else {
            binding.tvApneaPerHour.text = apneaHourly.toString() + getString(R.string.time)
        }
        binding.tvApneaMaximum.text = (apneaLongestTime * 3).toString() + "s"
        // Apnea bands are 0 to 4 low, 5 to 14 mild, 15 to 30 moderate, and above 30 severe.
        when (apneaHourly) {
            in 0..4 -> {
                binding.tvApneaGrade.text = getString(R.string.low)
            }
            in 5..14 -> {
                binding.tvApneaGrade.text = getString(R.string.mild)
            }
            in 15..30 -> {
                binding.tvApneaGrade.text = getString(R.string.moderate)
            }
            else -> {
                binding.tvApneaGrade.text = getString(R.string.severe)
            }
        }
    }

    /**
     * audioData is a comma list of decibel readings, and every entry must parse as a Float. Zero
     * readings are left out of both the sum and the count, so "0,40,50" gives an average of 45 dB
     * and a highest of 50 dB.
     */
    private fun initDb(data: DayReport) {
        val split: List<String> = data.audioData?.split(",")!!
        var count = 0
        var avgDb = 0f
        var totalDb = 0f
        var highestDb = 0f
        for (db in split) {
            val f = db.toFloat()
            if (f == 0f) {
                continue
            }
            totalDb += f
            count++
            if (highestDb < f) {
                highestDb = f
            }
        }
        // With no non-zero readings the average stays 0, so the text is "0dB" and the card falls
        // into the very-quiet band.
        if (count != 0) {
            avgDb = totalDb / count
            binding.tvAvgDb.text = decimalFormat.format(avgDb) + "dB"
        } else {
            binding.tvAvgDb.text = "0dB"
        }

        binding.llNoiseDetail.visibility = View.VISIBLE
        // Bands are 0 to 30 dB very quiet, above 30 up to 45 relatively quiet, and everything else
        // very noisy.
        when {
            avgDb.toDouble() in 0.0..30.0 -> {
                binding.tvNoiseTitle.text = getString(R.string.very_quiet)
                binding.tvNoiseContent.text = getString(R.string.very_quiet_content)
            }
            avgDb > 30f && avgDb <= 45f -> {
                binding.tvNoiseTitle.text = getString(R.string.relatively_quiet)
                binding.tvNoiseContent.text = getString(R.string.relatively_quiet_content)
            }
            else -> {
                binding.tvNoiseTitle.text = getString(R.string.very_noisy)
                binding.tvNoiseContent.text = getString(R.string.very_noisy_content)
            }
        }
        binding.tvHighestDb.text = decimalFormat.format(highestDb) + "dB"
    }

    /**
     * Takes an index from 0 for Sunday to 6 for Saturday. A Joda Sunday value of 7 wraps to 0.
     * Every bar is dimmed to half opacity first, so exactly one stays fully opaque.
     */
    private fun setWeekViewSelected(date: Int) {
        var date = date
        if (date >= 7) {
            date = 0
        }
        val rootView = arrayOf(
            binding.llWeekBar.rlSun, binding.llWeekBar.rlMon,
            binding.llWeekBar.rlTue, binding.llWeekBar.rlWed, binding.llWeekBar.rlThu,
            binding.llWeekBar.rlFri, binding.llWeekBar.rlSat
        )
        for (i in 0..6) {
            rootView[i].alpha = 0.5f
        }
        rootView[date].alpha = 1.0f
    }

    /**
     * Resets every card to placeholders and shows the no-data card with its animation loaded from
     * the "gif/no_report_data.json" asset. It also hides the problem card and the
     * snore/dream-talk/noise section. The noise card stays visible with an explanatory text
     * instead of figures.
     */
    @SuppressLint("SetTextI18n")
    private fun clearAll() {
        binding.llSummary.asScore.progress = 0
        binding.llSummary.tvSleepQuality.text = "—— ——"
        binding.llSummary.tvSleepDuration.text = getString(R.string.default_hours1)
        binding.llSummary.tvSnoringTimes.text = getString(R.string.default_times1)
        binding.llDetail.tvDeep.text = "- -h- -m"
        binding.llDetail.tvLight.text = "- -h- -m"
        binding.llDetail.tvAwake.text = "- -m"
        binding.llDetail.tvGotoBed.text = "- -:- -"
        binding.llDetail.tvGetUp.text = "- -:- -"
        binding.llDetail.tvFallAsleep.text = "- -:- -"
        binding.tvSnoringGrade.text = "- -"
        binding.tvSnoringRadio.text = "- - %"
        binding.tvSnoringTime.text = "- - s"
        binding.tvSnoringFrequency.text = getString(R.string.default_times_per_hour)
        binding.gpbSnoringRatio.setInitInfo(8, 0f, intArrayOf(0,5,15))


        binding.tvApneaGrade.text = "- -"
        binding.tvApneaPerHour.text = getString(R.string.default_times)
        binding.tvApneaTotalTime.text = "- - s"
        binding.tvApneaMaximum.text = "- - s"
        binding.gpbApneaPerHour.setInitInfo(8, 0.0f, intArrayOf(0,5,15,30) )


        binding.tvAvgDb.text = "- - dB"
        binding.tvHighestDb.text = "- - dB"

        // An empty point list with start time 0 clears the sleep curve.
        binding.llSummary.sgCategory.setValues(ArrayList(), 0)


        binding.llNoProblem.llNoProblem.visibility = View.VISIBLE
        binding.llProblem.llProblem.visibility = View.GONE
        binding.llNoProblem.tvNoProblem.text = getString(R.string.no_sleep_data_for_the_day)
        binding.llNoiseDetail.visibility = View.VISIBLE
        binding.llSnore.visibility = View.GONE
        binding.tvNoiseTitle.text = ""
        binding.tvNoiseContent.text = "当您生成睡眠报告后，AI Sleep会根据您的睡眠环境分贝值进行详尽分析，请先开始一次睡眠监测"
        binding.llNoProblem.laProblem.setAnimation("gif/no_report_data.json")
        binding.llNoProblem.laProblem.playAnimation()

    }


    /**
     * A weekday tap highlights its bar, then loads the date stored at the same index of weekList.
     * freshDay then rebuilds weekList and the highlight from the report's own date. If there is no
     * report, clearAll runs and the tapped bar stays highlighted.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.cp_sun -> {
                    setWeekViewSelected(0)
                    // If weekList is null, a null date is passed to findByDate.
                    val data = dao!!.findByDate(weekList?.get(0)?.toString("MM-dd-yyyy"))
                    freshDay(data)
                    return
                }
                R.id.cp_mon -> {
                    setWeekViewSelected(1)
                    val data = dao!!.findByDate(weekList?.get(1)?.toString("MM-dd-yyyy"))
                    freshDay(data)
                    return
                }
                R.id.cp_tue -> {
                    setWeekViewSelected(2)
                    val data = dao!!.findByDate(weekList?.get(2)?.toString("MM-dd-yyyy"))
                    freshDay(data)
                    return
                }
                R.id.cp_wed -> {
                    setWeekViewSelected(3)
                    val data = dao!!.findByDate(weekList?.get(3)?.toString("MM-dd-yyyy"))
                    freshDay(data)
                    return
                }
                R.id.cp_thu -> {
                    setWeekViewSelected(4)
                    val data = dao!!.findByDate(weekList?.get(4)?.toString("MM-dd-yyyy"))
                    freshDay(data)
                    return
                }
                R.id.cp_fri -> {
                    setWeekViewSelected(5)
                    val data = dao!!.findByDate(weekList?.get(5)?.toString("MM-dd-yyyy"))
                    freshDay(data)
                    return
                }
                R.id.cp_sat -> {
                    setWeekViewSelected(6)
                    val data = dao!!.findByDate(weekList?.get(6)?.toString("MM-dd-yyyy"))
                    freshDay(data)
                    return
                }

                // Tapping outside or pressing back does not dismiss these explanation popups, and
                // no navigation bar area is drawn behind them.
                R.id.ivSnoreTips ->
                    XPopup.Builder(context).hasShadowBg(true)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .hasShadowBg(true)
            .navigationBarColor(ContextCompat.getColor(requireContext(),R.color.transparent))
                        .hasNavigationBar(false)
                        .asCustom(
                            ReportExplainPopup(
                                requireContext(),
                                getString(R.string.report_snoring_explain_title),
                                getString(R.string.report_snoring_explain_content)
                            )
                        )
                        .show()
                R.id.ivApneaTips -> XPopup.Builder(context).hasShadowBg(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .hasShadowBg(true)
                    .navigationBarColor(ContextCompat.getColor(requireContext(),R.color.transparent))
                    .hasNavigationBar(false)
                    .asCustom(
                        ReportExplainPopup(
                            requireContext(),
                            getString(R.string.report_apnea_explain_title),
                            getString(R.string.report_apnea_explain_content)
                        )
                    )
                    .show()
                // The score tip uses its own ScorePopup, with the same dismissal and background
                // settings as the two text popups.
                R.id.ivScoreTips -> XPopup.Builder(context).hasShadowBg(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .hasShadowBg(true)
                    .navigationBarColor(ContextCompat.getColor(requireContext(),R.color.transparent))
                    .hasNavigationBar(false)
                    .asCustom(ScorePopup(requireContext()))
                    .show()
            }
        }
    }
}
