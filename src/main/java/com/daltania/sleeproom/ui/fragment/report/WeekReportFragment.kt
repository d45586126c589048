/*
 * Shows one week of sleep data as four charts (score bars, nightly sleep-window candles, snore
 * bars and apnea bars) plus summary figures with week-over-week comparison icons. initView caches
 * the localized day names and initData styles every chart, attaches its marker and draws empty or
 * placeholder data before it starts collecting report state. freshData takes a ReportWeekRoom,
 * rebuilds the seven dates ending on its date and their weekday labels, passes each per-day string
 * list to its show method, and then fills the text views. In the per-day lists "*" means no data
 * for that day. The fields dates, cycleYDuring and the four markers are shared: the init methods
 * create the markers and the show methods dereference them with !!, so chart setup must come
 * first.
 */
package com.daltania.sleeproom.ui.fragment.report

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.daltania.sleeproom.R
import com.daltania.sleeproom.base.BaseFragment
import com.daltania.sleeproom.databinding.FragmentWeekReportBinding
import com.daltania.sleeproom.model.bean.report.CycleStage
import com.daltania.sleeproom.model.bean.report.ReportWeekRoom
import com.daltania.sleeproom.ui.main.MainViewModel
import com.daltania.sleeproom.utils.commonutils.getDayStringOfWeek
import com.daltania.sleeproom.utils.commonutils.toJson
import com.daltania.sleeproom.utils.ui.custom.chart.maker.ArrowMarkerView
import com.daltania.sleeproom.utils.ui.custom.chart.maker.CycleMarkerView

import java.math.BigDecimal

import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Every chart and text access below goes through binding!!, so these methods may only run while
 * the fragment's view binding exists.
 */
class WeekReportFragment :
    BaseFragment<FragmentWeekReportBinding>(FragmentWeekReportBinding::inflate) {


    /**
     * Each marker is created in its chart's init method and then dereferenced with !! in the
     * matching show method, so the init step must run before any show call.
     */
    private var scoreMarker: ArrowMarkerView? = null
    private var cycleMarker: CycleMarkerView? = null
    private var snoreMarker: ArrowMarkerView? = null
    private var apneaMarker: ArrowMarkerView? = null
    /**
     * Scoped to the hosting activity, so every fragment of that activity that asks for
     * MainViewModel gets this same instance.
     */
    internal val mViewModel: MainViewModel by activityViewModels()
    /**
     * Seven MM-dd-yyyy dates, oldest first. showCycleSleep reads dates[index] for each day, so
     * this list must cover every index of the cycle list it is given. freshData replaces it before
     * calling showCycleSleep.
     */
    private var dates: MutableList<String> = mutableListOf()
    /**
     * Localized day names filled in by initView. The init methods use them as placeholder x
     * labels, and initSnoreChart and initApneaChart read them with !!, so initView must run before
     * initChart.
     */
    private var sunday: String? = null
    private var monday: String? = null
    private var tuesday: String? = null
    private var wednesday: String? = null
    private var thursday: String? = null
    private var friday: String? = null
    private var saturday: String? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        sunday = getString(R.string.sunday)
        monday = getString(R.string.monday)
        tuesday = getString(R.string.tuesday)
        wednesday = getString(R.string.wednesday)
        thursday = getString(R.string.thursday)
        friday = getString(R.string.friday)
        saturday = getString(R.string.saturday)
    }

    /**
     * Charts are configured once before collecting, so the show methods find their markers and an
     * existing data set to update.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initChart()

        lifecycleScope.launch {
            // repeatOnLifecycle cancels the collecting block when the lifecycle falls below
            // STARTED and launches it again on the next start, so collection only runs while the
            // fragment is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectReportWeekState()
            }
        }
    }

    /**
     * Each step styles one chart, attaches its marker and draws it once with empty or placeholder
     * data. The show methods later rely on these axis ranges, formatters and existing data sets.
     */
    private fun initChart() {
        initScoreChart()
        initCycleChart()
        initSnoreChart()
        initApneaChart()
    }

    private fun initScoreChart() {
        binding!!.rbc0.description.text = ""
        binding!!.rbc0.setNoDataText("no data")
        //是否可以缩放 x和y轴, 默认是true
        binding!!.rbc0.setPinchZoom(false)

        binding!!.rbc0.setDrawBarShadow(false)
        binding!!.rbc0.setDrawGridBackground(false)
        //设置是否可以缩放
        binding!!.rbc0.setScaleEnabled(false)
        binding!!.rbc0.setDrawGridBackground(false)
        binding!!.rbc0.setHighlightFullBarEnabled(false)
        binding!!.rbc0.legend.isEnabled = false

        //动态设置x坐标轴的值
        val xAxis = binding!!.rbc0.xAxis
        xAxis.labelCount = 7
        // The x range of -0.5 to 6.5 leaves half a slot on each side, so the seven bars at x 0
        // through 6 sit centered in their slots and none is cut off at the edge.
        xAxis.axisMaximum = (7 - 0.5).toFloat()
        xAxis.setDrawLabels(true)
        xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_p_70))
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        //设置从多少开始展示x坐标轴的值
        xAxis.axisMinimum = -0.5f
        //设置是否显示x坐标轴网格线
        xAxis.setDrawGridLines(false)
        // Granularity 1 keeps the labels on whole x values, which the formatter in showSleepScore
        // turns into day names by index.
        xAxis.setGranularity(1f)
        xAxis.gridLineWidth = 0f

        //动态设置左边Y坐标轴的值
        val leftAxis: YAxis = binding!!.rbc0.axisLeft
        leftAxis.setDrawLabels(true)
        leftAxis.axisMinimum = 0f
        // showSleepScore clamps every score into 0..100, so this fixed range holds every bar.
        leftAxis.axisMaximum = 100f
        leftAxis.setLabelCount(5)
        leftAxis.setDrawAxisLine(false)

        leftAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_p_60))
        leftAxis.setDrawGridLines(true)

        leftAxis.setGridColor(ContextCompat.getColor(requireContext(), R.color.white_p_20))

        //动态设置右边Y坐标轴的值
        val rightAxis: YAxis = binding!!.rbc0.axisRight
        rightAxis.setDrawLabels(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawGridLines(false)

        scoreMarker = ArrowMarkerView(requireContext(), 0)
        scoreMarker!!.setChartView(binding!!.rbc0)
        binding!!.rbc0.marker = scoreMarker


        // With an empty score list this builds the chart's first BarDataSet with no entries.
        // Because the chart then already has one data set, later showSleepScore calls take the
        // branch that updates it in place.
        showSleepScore("", mutableListOf(), listOf(sunday, monday, tuesday, wednesday, thursday, friday, saturday))
    }

    /**
     * 睡眠周期表
     */
    private fun initCycleChart() {
        val description = binding!!.rbc1.description
        description.isEnabled = false

        // if more than 10 entries are displayed in the chart, no values will be
        // drawn
        binding!!.rbc1.setMaxVisibleValueCount(10)

        binding!!.rbc1.setScaleEnabled(false)
        binding!!.rbc1.isDoubleTapToZoomEnabled = false

        binding!!.rbc1.setDrawGridBackground(false)
        val xAxis = binding!!.rbc1.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)

        xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_p_70))
        xAxis.labelCount = 7
        xAxis.axisMaximum = (7 - 0.5).toFloat()
        xAxis.axisMinimum = -0.5f
        val leftAxis: YAxis = binding!!.rbc1.axisLeft
        // Forcing exactly seven labels holds only until the setLabelCount(7) call further down,
        // and showCycleSleep sets the count again from the real span.
        leftAxis.setLabelCount(7, true)
        leftAxis.axisMinimum = 0f
        leftAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_p_60))
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(false)

        val rightAxis: YAxis = binding!!.rbc1.axisRight
        rightAxis.isEnabled = false

        binding!!.rbc1.legend.isEnabled = false
        leftAxis.setLabelCount(7)
        leftAxis.resetAxisMaximum()
        // This fixed 0..12 range lasts only until showCycleSleep, called below, sets the maximum
        // from the span of the data.
        leftAxis.axisMaximum = 12f
        leftAxis.axisMinimum = 0f

        cycleMarker = CycleMarkerView(requireContext())
        cycleMarker!!.setChartView(binding!!.rbc1)
        binding!!.rbc1.marker = cycleMarker

        //占位数据，下面会清除
        val data = ArrayList<String>()
        // Because there is a single entry, the first showCycleSleep call only reads dates[0] and
        // builds one candle, and clearValues removes it at the end of this method.
        data.add("1111111111-1111121111")

        // These placeholder dates only let dates[index] resolve during the setup call below.
        // freshData replaces the whole list with the real week.
        dates = arrayOf("01-03-2020", "01-04-2020", "01-05-2020", "01-06-2020", "01-07-2020", "01-08-2020", "01-09-2020").toMutableList()

        showCycleSleep("", listOf(sunday, monday, tuesday, wednesday, thursday, friday, saturday), data)


        // Builds the starting y labels two hours apart and counting down with wrap past midnight.
        // For i = 0..4 this gives 8, 6, 4, 2 and 0; at i = 5 the value 8 - 10 is negative, so 32 -
        // 10 = 22 is used, and i = 6 gives 20. Single-digit hours get a leading zero, as in
        // "08:00".
        val strings = Array(7) { "" }
        for (i in 0..6) {
            var hours = 8 - i * 2
            if (hours < 0) {
                hours = 32 - i * 2
            }
            strings[i] = "${if (hours < 10) "0${hours}" else hours}:00"
        }

        leftAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The label index is the axis value divided by the current cycleYDuring. With an
                // interval of 2, the value 4 reads strings[2], "04:00". Values past the array get
                // an empty label.
                return strings.getOrNull((value / cycleYDuring).toInt()) ?: ""
            }
        }

        // Removes the placeholder candle so the chart starts empty. The axis settings, the
        // formatter and any limit lines added during setup stay in place.
        binding!!.rbc1.data.clearValues()
        binding!!.rbc1.invalidate()
    }

    /**
     * 打鼾表
     */
    private fun initSnoreChart() {
        binding!!.rbc2.description.text = ""
        binding!!.rbc2.setNoDataText("no data")
        //是否可以缩放 x和y轴, 默认是true
        binding!!.rbc2.setPinchZoom(false)

        binding!!.rbc2.setDrawBarShadow(false)
        binding!!.rbc2.setDrawGridBackground(false)
        //设置是否可以缩放
        binding!!.rbc2.setScaleEnabled(false)
        binding!!.rbc2.setDrawGridBackground(false)
        binding!!.rbc2.setHighlightFullBarEnabled(false)
        binding!!.rbc2.legend.isEnabled = false
        //动态设置x坐标轴的值
        val xAxis = binding!!.rbc2.xAxis
        xAxis.labelCount = 7
        xAxis.axisMaximum = (7 - 0.5).toFloat()
        xAxis.axisMinimum = -0.5f
        xAxis.setDrawLabels(true)
        xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_p_70))
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM

        //设置是否显示x坐标轴网格线
        xAxis.setDrawGridLines(false)
        xAxis.setGranularity(1f)
        xAxis.gridLineWidth = 0f

        //动态设置左边Y坐标轴的值
        val leftAxis: YAxis = binding!!.rbc2.axisLeft
        leftAxis.setDrawLabels(true)
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum = 40f
        leftAxis.setLabelCount(5)
        leftAxis.setDrawAxisLine(false)

        leftAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_p_60))
        leftAxis.setDrawGridLines(true)


        leftAxis.setGridColor(ContextCompat.getColor(requireContext(), R.color.white_p_20))

        //动态设置右边Y坐标轴的值
        val rightAxis: YAxis = binding!!.rbc2.axisRight
        rightAxis.setDrawLabels(false)
        rightAxis.setDrawAxisLine(false)

        rightAxis.setDrawGridLines(false)

        snoreMarker = ArrowMarkerView(requireContext(), 2)
        snoreMarker!!.setChartView(binding!!.rbc2)
        binding!!.rbc2.marker = snoreMarker

        showSnore("", listOf(sunday!!, monday!!, tuesday!!, wednesday!!, thursday!!, friday!!, saturday!!), mutableListOf())

    }


    /**
     * 呼吸暂停表
     */
    private fun initApneaChart() {
        binding!!.rbc4.description.text = ""
        binding!!.rbc4.setNoDataText("no data")
        //是否可以缩放 x和y轴, 默认是true
        binding!!.rbc4.setPinchZoom(false)

        binding!!.rbc4.setDrawBarShadow(false)
        binding!!.rbc4.setDrawGridBackground(false)
        //设置是否可以缩放
        binding!!.rbc4.setScaleEnabled(false)
        binding!!.rbc4.setDrawGridBackground(false)
        binding!!.rbc4.setHighlightFullBarEnabled(false)
        binding!!.rbc4.legend.isEnabled = false
        //动态设置x坐标轴的值

        val xAxis = binding!!.rbc4.xAxis
        xAxis.labelCount = 7
        xAxis.axisMaximum = (7 - 0.5).toFloat()
        xAxis.axisMinimum = -0.5f
        xAxis.setDrawLabels(true)
        xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_p_70))
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.axisMinimum = -0.5f
        xAxis.setDrawGridLines(false)
        xAxis.setGranularity(1f)
        xAxis.gridLineWidth = 0f

        //动态设置左边Y坐标轴的值
        val leftAxis: YAxis = binding!!.rbc4.axisLeft
        leftAxis.setDrawLabels(true)
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum = 4f
        leftAxis.setLabelCount(5)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_p_60))
        leftAxis.setDrawGridLines(true)

        leftAxis.setGridColor(ContextCompat.getColor(requireContext(), R.color.white_p_20))

        //动态设置右边Y坐标轴的值
        val rightAxis: YAxis = binding!!.rbc4.axisRight
        rightAxis.setDrawLabels(false)
        rightAxis.setDrawAxisLine(false)

        rightAxis.setDrawGridLines(false)
        apneaMarker = ArrowMarkerView(requireContext(), 4)
        apneaMarker!!.setChartView(binding!!.rbc4)
        binding!!.rbc4.marker = apneaMarker

        showApnea("", listOf(sunday!!, monday!!, tuesday!!, wednesday!!, thursday!!, friday!!, saturday!!), mutableListOf())
    }

    /**
     * Builds one bar per day at x = day index. A "*" entry makes no bar, which leaves a gap at
     * that index instead of shifting later days left.
     */
    private fun showSleepScore(date: String, score: List<String?>, xVals: List<String?>) {
        val yVals1 = ArrayList<BarEntry>()

        Log.i("weekReportFragment", "showSleepScore: ${xVals.toJson()}")
        score.forEachIndexed { index, s ->
            if ("*" != s) {
                // Every entry other than "*" must be non-null integer text. It is trimmed and
                // parsed here, before the try block below.
                val yScore = s!!.trim().toInt()
                // Scores are clamped into the axis range: "105" becomes 100, "-3" becomes 0 and "
                // 87 " becomes 87.
                yVals1.add(BarEntry(index.toFloat(), (if (yScore > 100) 100 else if (yScore < 0) 0 else yScore).toFloat()))
            }
        }
        scoreMarker!!.setWeek(date)
        try {
            val set1: BarDataSet

            // If a data set already exists (after initScoreChart this is the case), its values are
            // swapped in place and the chart is told to recompute, so the styling set when it was
            // created is kept.
            if (binding!!.rbc0.data != null && binding!!.rbc0.data.dataSetCount > 0) {
                set1 = binding!!.rbc0.barData.getDataSetByIndex(0) as BarDataSet
                set1.values = yVals1
                set1.setGradientColor(Color.parseColor("#9A76FF"), Color.parseColor("#D7A7FC"))
                val xAxis = binding!!.rbc0.xAxis
                xAxis.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return xVals.getOrNull(value.toInt()) ?: ""
                    }
                }

                // runOnUiThread runs the block at once when already on the main thread and posts
                // it otherwise. When the fragment is detached, activity is null and no redraw
                // happens.
                activity?.runOnUiThread {
                    binding!!.rbc0.data.notifyDataChanged()
                    binding!!.rbc0.notifyDataSetChanged()
                    binding!!.rbc0.invalidate()
                }

            } else {
                // First-time path: creates the data set with value text hidden and highlight alpha
                // 0, then installs it as the chart data.
                set1 = BarDataSet(yVals1, "")

                set1.setDrawValues(false)
                set1.highLightAlpha = 0
                set1.setGradientColor(Color.parseColor("#9A76FF"), Color.parseColor("#D7A7FC"))
                val dataSets = ArrayList<IBarDataSet>()
                dataSets.add(set1)
                val data = BarData(dataSets)
                val xAxis = binding!!.rbc0.xAxis
                xAxis.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return xVals.getOrNull(value.toInt()) ?: ""
                    }
                }
                // Each bar takes half of its one-unit x slot.
                data.barWidth = .5f
                binding!!.rbc0.setBorderWidth(0f)
                binding!!.rbc0.setData(data)

                activity?.runOnUiThread {
                    binding!!.rbc0.invalidate()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each cycle entry is "*" or "start-end" with both times in epoch seconds, since each part is
     * multiplied by 1000 to get milliseconds. The method builds a CycleStage per day, rounds the
     * window of all times to two-hour marks, and draws one candle per day. The y values count
     * hours downward from the rounded latest end.
     */
    private fun showCycleSleep(date: String, xVals: List<String?>, cycle: List<String?>) {
        val sleepCycles = ArrayList<CycleStage>()
        cycle.forEachIndexed { index, s ->
            val stage = CycleStage()
            // Each stage takes the date at its own index, so the cycle list must have no more
            // entries than dates.
            stage.date = dates[index]
            if ("*" == s) {
                stage.hadData = false
            } else {
                // dropLastWhile drops empty trailing parts left by a trailing dash. Both split[0]
                // and split[1] must exist and parse as Long.
                val split = s!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // DateTime(millis) uses the default time zone, so the date and hour reads below
                // follow the device zone.
                val startTime = DateTime(split[0].toLong() * 1000)
                val endTime = DateTime(split[1].toLong() * 1000)

                stage.start = (split[0].toLong() * 1000)
                stage.end = (split[1].toLong() * 1000)
                stage.duration = (stage.end - stage.start).toInt()
                stage.hadData = true

                try {
                    val date = startTime.toString("MM-dd-yyyy")
                    // Compared as MM-dd-yyyy text, this is true when the start falls on a calendar
                    // day other than this slot's date.
                    stage.isStartcross = (date != stage.date)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    val date = endTime.toString("MM-dd-yyyy")
                    stage.isEndcross = (date != stage.date)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Times become hundredths of an hour, with 2400 added when the time falls on a day
                // other than the slot's date. Example: slot date 01-03, start 22:00 the same day
                // gives 2200, and end 06:30 on 01-04 gives 2400 + 650 + 50 = 3050. Minutes are
                // rounded down: 20 minutes gives 33.
                stage.endHundredths = (if (stage.isEndcross) 2400 else 0) + 100 * endTime.hourOfDay + (100 * endTime.minuteOfHour) / 60
                stage.startHundredths = (if (stage.isStartcross) 2400 else 0) + 100 * startTime.hourOfDay + (100 * startTime.minuteOfHour) / 60
            }
            sleepCycles.add(stage)
        }
        val yVals = ArrayList<CandleEntry>()
        //right:ymax left:ymn
        val yMaxMin = intArrayOf(-1, -1)

        // Only days with data take part. yMaxMin[1] ends up as the latest end and yMaxMin[0] as
        // the earliest start, with -1 meaning no value yet.
        for (stage in sleepCycles) {
            if (stage.hadData) {
                if (yMaxMin[1] < 0 || stage.endHundredths > yMaxMin[1])
                    yMaxMin[1] = stage.endHundredths
                if (yMaxMin[0] < 0 || stage.startHundredths < yMaxMin[0])
                    yMaxMin[0] = stage.startHundredths
            }
        }
        // Rounds the latest end up to the next multiple of 200 (two hours in the
        // hundredths-per-hour scale). Example: endHundredths 3050 becomes (15 + 1) * 200 = 3200, while
        // 3000 stays at 3000 because it is already a multiple of 200.
        yMaxMin[1] = (yMaxMin[1] / 200 + if (yMaxMin[1] % 200 == 0) 0 else 1) * 200
        // Rounds the earliest start down to a multiple of 200, so the bars sit inside whole
        // two-hour marks. Example: startHundredths 2330 becomes 11 * 200 = 2200. If no day had data,
        // both bounds keep their -1 start value and these lines turn them into 200 and 0.
        yMaxMin[0] = (yMaxMin[0] / 200) * 200

        //Y上限
        val yMax = (yMaxMin[1] - yMaxMin[0]) / 100
        // 增大小时间隔，直到刻度数不超过7个
        cycleYDuring = 1
        var valCnt: Int
        // The interval is raised before the first count, so the smallest interval is 2 hours.
        // Example: bounds 2200 and 3200 give a span of 10 hours, and at interval 2 the count is 10
        // / 2 + 1 = 6, so the loop stops. A 16-hour span gives 9 labels at 2 and 6 at 3, so it
        // stops at 3.
        do {
            cycleYDuring++
            valCnt = yMax / cycleYDuring + 1
        } while (valCnt > 7)
        // These sums, over days with data only, feed the average limit lines drawn by setLimit.
        var endSum = 0f
        var startSum = 0f
        var daysWithData = 0
        for (i in sleepCycles.indices) {
            val stage = sleepCycles[i]
            if (stage.hadData) {
                // The y value is measured downward from the rounded top, in hours kept to two
                // decimals, so a value such as 2.5 hours is stored as 2.50.
                var endval = BigDecimal.valueOf((yMaxMin[1] - stage.endHundredths) / 100.0)
                        .setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
                var startval = BigDecimal.valueOf((yMaxMin[1] - stage.startHundredths) / 100.0)
                        .setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
                // Example: with top 3200, end 3050 gives 1.50 and start 2200 gives 10.00. The high
                // and open are the start value and the low and close are the end value, so each
                // candle spans the sleep window.
                yVals.add(CandleEntry(i.toFloat(), startval, endval, startval, endval, null))
                endSum += endval
                startSum += startval
                daysWithData++
            }
        }

        // The axis runs from 0 to the span in hours, which matches the hours-below-top scale of
        // the entries. Granularity keeps the labels on multiples of the interval.
        val leftAxis = binding!!.rbc1.axisLeft
        leftAxis.setLabelCount(valCnt)
        leftAxis.resetAxisMaximum()
        leftAxis.axisMaximum = yMax.toFloat()
        leftAxis.granularity = cycleYDuring.toFloat()

        //Y显示
        var lastStart = yMaxMin[1] / 100
        // Turns the rounded top into an hour of day: 3200 gives 32, and 32 - 24 gives 8.
        while (lastStart >= 24) {
            lastStart -= 24
        }

        // Label i is the top hour minus i intervals, wrapped into 0..23. Example: top hour 8,
        // interval 2 and 6 labels give "08:00", "06:00", "04:00", "02:00", "00:00" and "22:00" (8
        // - 10 = -2, plus 24).
        val amStrings = Array(valCnt) { "" }
        var normalHour: Int
        for (i in 0 until valCnt) {
            normalHour = lastStart - i * cycleYDuring
            while (normalHour < 0) {
                normalHour += 24
            }
            val sbtemp = StringBuilder()
            sbtemp.append(if (normalHour < 10) "0$normalHour" else normalHour)
            sbtemp.append(":00")
            amStrings[i] = sbtemp.toString()
        }

        leftAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Axis value 0 is the rounded top, and each step of one interval reads the next
                // label down the list. Out-of-range values give an empty label.
                return amStrings.getOrNull((value / cycleYDuring).toInt()) ?: ""
            }
        }
        val xAxis = binding!!.rbc1.xAxis
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return xVals.getOrNull(value.toInt()) ?: ""
            }
        }

        val during = ArrayList<Int>()

        // One duration per day in whole minutes, in the same order as the days, so the marker can
        // look it up by x index.
        for (stage in sleepCycles) {
            try {
                during.add(((stage.duration) / 1000 / 60))
            } catch (e: Exception) {
                during.add(0)
                e.printStackTrace()
            }

        }
        cycleMarker!!.setWeek(during, date)


        val set1 = CandleDataSet(yVals, "")
        set1.barSpace = 0.25f
        set1.setDrawIcons(false)
        set1.axisDependency = YAxis.AxisDependency.LEFT
        // For a normal night the start is earlier than the end, so the start value is larger and
        // the candle counts as decreasing. Both directions share one color and fill, so they look
        // the same either way.
        set1.decreasingColor = Color.parseColor("#946DFF")
        set1.decreasingPaintStyle = Paint.Style.FILL
        set1.increasingColor = Color.parseColor("#946DFF")
        set1.increasingPaintStyle = Paint.Style.FILL
        set1.setDrawHighlightIndicators(false)
        set1.setDrawHorizontalHighlightIndicator(false)
        set1.highLightColor = Color.WHITE


        val cd = CandleData(set1)
        // Value text is hidden; the marker shows the details instead.
        cd.setDrawValues(false)
        binding!!.rbc1.setData(cd)
        binding!!.rbc1.invalidate()


        if (sleepCycles.size > 0) {
            // The limit lines show the average end and average start, each rounded to two
            // decimals. daysWithData counts only the days with data, so if every day is "*" the
            // division is by zero and the results are NaN.
            setLimit(Math.round(endSum * 100f / daysWithData.toFloat()) / 100f, Math.round(startSum * 100f / daysWithData.toFloat()) / 100f)
        }
    }

    /**
     * small receives the average end value and big the average start value from showCycleSleep,
     * both in the same hours-below-top units as the candles.
     */
    private fun setLimit(small: Float, big: Float) {
        try {
            val leftAxis = binding!!.rbc1.axisLeft

            leftAxis.setDrawLimitLinesBehindData(false)

            // Clearing first keeps repeated calls from stacking lines from earlier weeks.
            leftAxis.removeAllLimitLines()

            // This clears the fixed maximum that showCycleSleep just set, so from here the chart
            // takes the axis top from its data.
            leftAxis.resetAxisMaximum()

            val limitLine1 = LimitLine(big, "")
            limitLine1.lineWidth = 2f
            limitLine1.enableDashedLine(20f, 20f, 0f)
            limitLine1.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
            limitLine1.textSize = 14f
            limitLine1.lineColor = Color.parseColor("#E69537")
            limitLine1.textColor = resources.getColor(R.color.white)

            val limitLine = LimitLine(small, "")
            limitLine.lineWidth = 2f
            limitLine.enableDashedLine(20f, 20f, 0f)
            limitLine.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
            limitLine.textSize = 14f
            limitLine.lineColor = Color.parseColor("#E69537")
            limitLine.textColor = resources.getColor(R.color.white)

            // A value of 0 or below fails these tests, and so does NaN, because every comparison
            // with NaN is false. A week with no data therefore gets no lines.
            if (0f < big)
                leftAxis.addLimitLine(limitLine1)
            if (0f < small)
                leftAxis.addLimitLine(limitLine)

            // requireActivity throws when the fragment is detached; the catch below logs that
            // case.
            requireActivity().runOnUiThread { binding!!.rbc1.invalidate() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each non-"*" entry is divided by 5 with integer division, so 123 becomes 24. The y axis
     * keeps at least 0..40 and grows with the largest bar.
     */
    private fun showSnore(date: String, xVals: List<String>, stage: List<String?>) {
        val yVals1 = ArrayList<BarEntry>()

        var axisMax = 40

        stage.forEachIndexed { index, s ->
            if ("*" != s) {
                val raw = s!!.trim().toInt()
                val yScore = raw / 5
                yVals1.add(BarEntry(index.toFloat(), yScore.toFloat()))
                if (yScore > axisMax) {
                    axisMax = yScore
                }
            }
        }

        //小时扩展
        var during = 10
        if (axisMax > 40) {
            // Past 40, the step becomes (max / 20 + 1) * 5 and the top becomes four steps.
            // Example: a largest bar of 55 gives (2 + 1) * 5 = 15, so the axis is 0..60 in steps
            // of 15.
            during = (axisMax / 20 + 1) * 5

            axisMax = during * 4
        }
        val leftAxis = binding!!.rbc2.axisLeft
        leftAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Labels are shown as whole numbers with no unit.
                return value.toInt().toString()
            }
        }
        leftAxis.resetAxisMaximum()
        leftAxis.axisMaximum = axisMax.toFloat()
        leftAxis.granularity = during.toFloat()
        val xAxis = binding!!.rbc2.xAxis
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return xVals.getOrNull(value.toInt()) ?: ""
            }
        }
        try {
            snoreMarker!!.setWeek(date)

            val set1: BarDataSet
            // initSnoreChart has already created a data set, so later calls replace its values
            // here and keep the first call's width and styling.
            if (binding!!.rbc2.data != null && binding!!.rbc2.data.dataSetCount > 0) {
                set1 = binding!!.rbc2.barData.getDataSetByIndex(0) as BarDataSet
                set1.values = yVals1
                set1.setGradientColor(Color.parseColor("#6676FF"), Color.parseColor("#D7A7FC"))

                activity?.runOnUiThread {
                    binding!!.rbc2.data.notifyDataChanged()
                    binding!!.rbc2.notifyDataSetChanged()
                    binding!!.rbc2.invalidate()
                }

            } else {
                set1 = BarDataSet(yVals1, "")
                set1.setDrawValues(false)
                set1.highLightAlpha = 0

                set1.setGradientColor(Color.parseColor("#669A76FF"), Color.parseColor("#D7A7FC"))
                val dataSets = ArrayList<IBarDataSet>()
                dataSets.add(set1)

                val data = BarData(dataSets)
                data.barWidth = .2f
                binding!!.rbc2.setBorderWidth(0f)
                binding!!.rbc2.setData(data)

                activity?.runOnUiThread {
                    binding!!.rbc2.data.notifyDataChanged()
                    binding!!.rbc2.notifyDataSetChanged()
                    binding!!.rbc2.invalidate()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Each non-"*" entry is used as the bar height unchanged. The axis keeps at least 0..20 and
     * grows with the largest bar; this replaces the 0..4 range set in initApneaChart.
     */
    private fun showApnea(date: String, xVals: List<String>, stage: List<String?>) {
        val yVals1 = ArrayList<BarEntry>()

        var axisMax = 20

        stage.forEachIndexed { index, s ->
            if ("*" != s) {
                val yScore = s!!.trim().toInt()
                yVals1.add(BarEntry(index.toFloat(), yScore.toFloat()))
                if (yScore > axisMax) {
                    axisMax = yScore
                }
            }
        }

        var during = 5
        if (axisMax > 20) {
            // Past 20, the step is (max / 20 + 1) * 5 and the top is four steps. Example: 27 gives
            // (1 + 1) * 5 = 10, so the axis is 0..40 in steps of 10.
            during = (axisMax / 20 + 1) * 5

            axisMax = during * 4
        }

        val leftAxis = binding!!.rbc4.axisLeft
        leftAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Each label is the whole count followed by the localized times string.
                return "${value.toInt()}${resources.getString(R.string.times)}"
            }
        }
        leftAxis.resetAxisMaximum()
        leftAxis.granularity = during.toFloat()
        leftAxis.axisMaximum = axisMax.toFloat()

        val xAxis = binding!!.rbc4.xAxis
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return xVals.getOrNull(value.toInt()) ?: ""
            }
        }
        try {
            apneaMarker!!.setWeek(date)

            val set1: BarDataSet
            if (binding!!.rbc4.data != null && binding!!.rbc4.data.dataSetCount > 0) {
                set1 = binding!!.rbc4.barData.getDataSetByIndex(0) as BarDataSet
                set1.values = yVals1
                set1.setGradientColor(Color.parseColor("#66946DFF"), Color.parseColor("#D7A7FC"))

                activity?.runOnUiThread {
                    binding!!.rbc4.data.notifyDataChanged()
                    binding!!.rbc4.notifyDataSetChanged()
                    binding!!.rbc4.invalidate()
                }
            } else {
                set1 = BarDataSet(yVals1, "")
                set1.setDrawValues(false)
                set1.highLightAlpha = 0

                set1.setGradientColor(Color.parseColor("#66946DFF"), Color.parseColor("#D7A7FC"))

                val dataSets = ArrayList<IBarDataSet>()
                dataSets.add(set1)

                val data = BarData(dataSets)
                data.barWidth = .2f
                binding!!.rbc4.setBorderWidth(0f)

                binding!!.rbc4.setData(data)

                activity?.runOnUiThread {
                    binding!!.rbc4.data.notifyDataChanged()
                    binding!!.rbc4.notifyDataSetChanged()
                    binding!!.rbc4.invalidate()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Volatile
    var cycleYDuring = 1//u表小时的间隔

    /**
     * Does nothing for null. rwr.date must be MM-dd-yyyy text: parsing happens outside any try
     * block, so a mismatch throws out of this method. The four stage lists are read with !!.
     */
    internal fun freshData(rwr: ReportWeekRoom?) {
        if (rwr == null) {
            return
        }
        val formatter = DateTimeFormat.forPattern("MM-dd-yyyy")

        val dateTime = DateTime.parse(rwr.date, formatter)
        dates = mutableListOf()
        val xVals = mutableListOf<String>()
        for (i in 0..6) {
            // Builds the week ending on the report date, oldest first: for 01-09-2020 this gives
            // 01-03-2020 through 01-09-2020, with index 6 being the report date.
            dates.add((dateTime.minusDays(6 - i)).toString("MM-dd-yyyy"))
            val day = dateTime.minusDays(6 - i).dayOfWeek
            // Joda's dayOfWeek runs from 1 for Monday to 7 for Sunday, and that value is passed on
            // to get the label.
            xVals.add(getDayStringOfWeek(day, requireContext()))
        }
        // This must come after dates is rebuilt, because showCycleSleep reads dates by index.
        showCycleSleep(rwr.date, xVals, rwr.sleepCycleStage!!.toList())
        showSleepScore(rwr.date, rwr.sleepScoreStage!!.toList(), xVals)
        showSnore(rwr.date, xVals, rwr.sleepSnoreStage!!.toList())
        showApnea(rwr.date, xVals, rwr.sleepApneaStage!!.toList())

        //睡眠评分
        try {
            binding!!.tvAvgScore.text = "${rwr.averageScore}"
            binding!!.llCompareScore.visibility = View.VISIBLE
            // Zero shows the flat icon. A rise shows the green up icon, and a fall shows the red
            // down icon with the absolute value, so -4 is displayed as 4.
            if (rwr.compareScore == 0) {
                binding!!.ivCompareScore.setImageResource(R.mipmap.icon_report_flat)
                binding!!.tvCompareScore.text = rwr.compareScore.toString()
                binding!!.tvCompareScore.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_yellow_flat))
            } else if (rwr.compareScore > 0) {
                binding!!.ivCompareScore.setImageResource(R.mipmap.icon_report_up_green)
                binding!!.tvCompareScore.text = rwr.compareScore.toString()
                binding!!.tvCompareScore.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_green_good))
            } else {
                binding!!.ivCompareScore.setImageResource(R.mipmap.icon_report_down_red)
                binding!!.tvCompareScore.text = (rwr.compareScore * -1).toString()
                binding!!.tvCompareScore.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_red_bad))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        //睡眠时长
        try {
            // Below 60 minutes it is shown as minutes. Exact
            // multiples of 60 are shown as whole hours, and anything else as hours plus minutes.
            // Example: 450 gives 7 and 30.
            val minutes = rwr.averageSleepTime / 60
            if (60 > minutes) {
                binding!!.tvAvgSleep.text = java.lang.String.format(resources.getString(R.string.report_sleep_time_format_m_2), minutes)
            } else if (minutes % 60 == 0) {
                binding!!.tvAvgSleep.text = java.lang.String.format(resources.getString(R.string.report_sleep_time_format_f_2), minutes / 60)
            } else {
                binding!!.tvAvgSleep.text = java.lang.String.format(resources.getString(R.string.report_time_format), minutes / 60, minutes % 60)
            }
            binding!!.llCompareSleep.visibility = View.VISIBLE

            // Divided by 60 into whole minutes before the sign test, so an absolute difference
            // under 60 counts as zero and shows the flat icon.
            val compareMinutes = rwr.compareSleepTime / 60
            if (compareMinutes == 0) {
                binding!!.ivCompareSleep.setImageResource(R.mipmap.icon_report_flat)
                binding!!.tvCompareSleep.text = String.format(resources.getString(R.string.report_sleep_time_format_m_2), compareMinutes)
                binding!!.tvCompareSleep.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_yellow_flat))
            } else if (compareMinutes > 0) {
                binding!!.ivCompareSleep.setImageResource(R.mipmap.icon_report_up_green)
                binding!!.tvCompareSleep.text = String.format(resources.getString(R.string.report_sleep_time_format_m_2), compareMinutes)
                binding!!.tvCompareSleep.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_green_good))
            } else {
                binding!!.ivCompareSleep.setImageResource(R.mipmap.icon_report_down_red)
                binding!!.tvCompareSleep.text = String.format(resources.getString(R.string.report_sleep_time_format_m_2), compareMinutes * -1)
                binding!!.tvCompareSleep.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_red_bad))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        //打鼾时长
        try {
            // When the average snore, apnea and intervention values are all zero, both detail rows
            // are hidden and only the no-snore view is shown.
            if (rwr.averageSnoreTime == 0 && rwr.averageApneaTime == 0 && rwr.averageInterventionTime == 0) {
                binding!!.llSnore.visibility = View.GONE
                binding!!.llApnea.visibility = View.GONE
                binding!!.rlNoSnore.visibility = View.VISIBLE
            } else {
                binding!!.llSnore.visibility = View.VISIBLE
                binding!!.llApnea.visibility = View.VISIBLE
                binding!!.rlNoSnore.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        try {
            //当期小时数
            val snoreMinutes = ((rwr.averageSnoreTime * 12) / 60f)
            // The average is multiplied by 12, divided by 60 and rounded half-up to one decimal:
            // 25 gives 5.0 and 7 gives 1.4.
            binding!!.tvAvgSnore.text = java.lang.String.format(resources.getString(R.string.report_sleep_time_format_m_3), BigDecimal(snoreMinutes.toDouble()).setScale(1, BigDecimal.ROUND_HALF_UP).toString())

            binding!!.llCompareSnore.visibility = View.VISIBLE
            val compareSnore = rwr.compareSnoreTime

            if (compareSnore == 0) {
                binding!!.ivCompareSnore.setImageResource(R.mipmap.icon_report_flat)
                binding!!.tvCompareSnore.text = java.lang.String.format(resources.getString(R.string.report_sleep_time_format_m_2), compareSnore)
                binding!!.tvCompareSnore.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_yellow_flat))
            } else if (compareSnore > 0) {
                // For snoring the colors run the other way from score and sleep time: a rise gets
                // the red up icon and a fall the green down icon.
                binding!!.ivCompareSnore.setImageResource(R.mipmap.icon_report_up_red)
                binding!!.tvCompareSnore.text = java.lang.String.format(resources.getString(R.string.report_sleep_time_format_m_2), compareSnore)
                binding!!.tvCompareSnore.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_red_bad))
            } else {
                binding!!.ivCompareSnore.setImageResource(R.mipmap.icon_report_down_green)
                binding!!.tvCompareSnore.text = java.lang.String.format(resources.getString(R.string.report_sleep_time_format_m_2), compareSnore * -1)
                binding!!.tvCompareSnore.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_green_good))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        //呼吸暂停
        try {
            val averageApnea = rwr.averageApneaTime
            binding!!.tvAvgApnea.text = java.lang.String.format(resources.getString(R.string.report_sleep_times_format), averageApnea)
            binding!!.llCompareApnea.visibility = View.VISIBLE

            val differ = rwr.compareApneaTime
            if (differ == 0) {
                binding!!.ivCompareApnea.setImageResource(R.mipmap.icon_report_flat)
                binding!!.tvCompareApnea.text = differ.toString()
                binding!!.tvCompareApnea.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_yellow_flat))
            } else if (differ > 0) {
                // As with snoring, more apnea events are shown in red and fewer in green, and a
                // negative difference is shown as its absolute value.
                binding!!.ivCompareApnea.setImageResource(R.mipmap.icon_report_up_red)
                binding!!.tvCompareApnea.text = differ.toString()
                binding!!.tvCompareApnea.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_red_bad))
            } else {
                binding!!.ivCompareApnea.setImageResource(R.mipmap.icon_report_down_green)
                binding!!.tvCompareApnea.text = (differ * -1).toString()
                binding!!.tvCompareApnea.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_green_good))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

}
