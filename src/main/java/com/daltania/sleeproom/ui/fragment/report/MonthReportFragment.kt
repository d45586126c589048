/*
 * Shows a month of sleep report data in four MPAndroidChart charts plus summary text: a line chart
 * of daily scores, a candle chart of nightly sleep spans, and line charts of snore and apnea
 * counts. initData runs initChart first, which styles each chart and gives it empty or placeholder
 * data, and then starts a collector that runs while the fragment is STARTED. freshData takes a
 * ReportMonthRoom and rebuilds the shared dates list and day labels. It then passes each per-day
 * string list to its show method, where "*" marks a day without data, and fills the averages and
 * the up, down or flat comparison rows. The cycle chart's axis labels read the cycleYDuring field,
 * which showCycleSleep recomputes on every call.
 */
package com.daltania.sleeproom.ui.fragment.report

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.daltania.sleeproom.R
import com.daltania.sleeproom.base.BaseFragment
import com.daltania.sleeproom.databinding.FragmentMonthReportBinding
import com.daltania.sleeproom.model.bean.report.CycleStage
import com.daltania.sleeproom.model.bean.report.ReportMonthRoom
import com.daltania.sleeproom.ui.main.MainViewModel
import com.daltania.sleeproom.utils.commonutils.getMonthEnglish
import com.daltania.sleeproom.utils.ui.custom.chart.maker.ArrowMarkerView
import com.daltania.sleeproom.utils.ui.custom.chart.maker.CycleMarkerView
import java.math.BigDecimal
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import com.github.mikephil.charting.formatter.ValueFormatter

class MonthReportFragment : BaseFragment<FragmentMonthReportBinding>(FragmentMonthReportBinding::inflate) {

    /**
     * Obtained through activityViewModels, so the fragment shares this instance with its host
     * activity and any sibling fragments that ask for the same type.
     */
    internal val mViewModel: MainViewModel by activityViewModels()

    /**
     * Each chart's marker is created in its init method and then dereferenced with !! in the
     * matching show method. The show methods therefore depend on initChart having run first.
     */
    private var scoreMarker: ArrowMarkerView? = null

    private var snoreMarker: ArrowMarkerView? = null
    private var apneaMarker: ArrowMarkerView? = null
    /**
     * Hours per left-axis label step on the cycle chart. Both cycle-axis formatters read this
     * field when the chart draws, not a copy taken when they were built. A later recompute in
     * showCycleSleep therefore changes which label every tick selects.
     */
    @Volatile
    var cycleYDuring: Int = 1
    /**
     * One MM-dd-yyyy string per day position. showCycleSleep reads dates[i] for each entry it
     * gets, so this list must be at least as long as the cycle list passed in. freshData rebuilds
     * it before it calls showCycleSleep.
     */
    private var dates = mutableListOf<String>()


    override fun initView(view: View, savedInstanceState: Bundle?) {

    }


    /**
     * initChart must run before collection starts, because every show method dereferences a marker
     * and a binding chart that initChart sets up.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initChart()
        lifecycleScope.launch {
            // repeatOnLifecycle starts the block each time the lifecycle reaches STARTED and
            // cancels it when the lifecycle falls below STARTED, so collection pauses while the
            // fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectReportMonthState()
            }
        }
    }

    /**
     * Each init method ends by calling its show method with empty or placeholder lists, so each
     * chart holds a data set before any real month arrives.
     */
    private fun initChart() {

        //睡眠分数
        initScoreChart()
        //周期图
        initCycleChart()
        //打鼾图
        initSnoreChart()
        //呼吸暂停图
        initApneaChart()


    }

    /**
     * Sets up the score line chart: no zoom, legend or right-axis drawing, and a fixed 0 to 100
     * left axis with five labels.
     */
    private fun initScoreChart() {
        binding!!.lc0.description.text = ""
        binding!!.lc0.setNoDataText("")
        binding!!.lc0.setPinchZoom(false)
        binding!!.lc0.setDrawGridBackground(false)
        binding!!.lc0.setScaleEnabled(false)
        binding!!.lc0.setDrawGridBackground(false)
        var ll = binding!!.lc0.legend
        ll.isEnabled = false
        var xAxis = binding!!.lc0.xAxis

        xAxis.setDrawLabels(true)
        xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.white_p_70)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setAvoidFirstLastClipping(false)
        // Starting the x axis half a step below 0 keeps the point at index 0 off the left edge.
        // Granularity 1 then gives one tick per day index.
        xAxis.setAxisMinimum(-0.5f)
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f // only intervals of 1 day
        xAxis.gridLineWidth = 0f

        var axisLeft = binding!!.lc0.axisLeft
        axisLeft.setDrawLabels(true)
        axisLeft.axisMinimum = 0f
        // The 0 to 100 range matches the clamp in showSleepScore, so no score point can fall
        // outside the axis.
        axisLeft.setAxisMaximum(100f)
        axisLeft.setLabelCount(5)
        axisLeft.setDrawAxisLine(false)
        axisLeft.textColor = ContextCompat.getColor(requireContext(), R.color.white_p_60)
        axisLeft.setDrawGridLines(true)
        axisLeft.gridColor = ContextCompat.getColor(requireContext(), R.color.white_p_20)
        var rightAxis = binding!!.lc0.axisRight
        rightAxis.setDrawLabels(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawGridLines(false)
        scoreMarker = ArrowMarkerView(requireContext(), 0)
        scoreMarker!!.setChartView(binding!!.lc0)
        binding!!.lc0.marker = scoreMarker
        // Empty lists still create a LineDataSet with no entries. After this call lc0 has one data
        // set, so every later showSleepScore takes the branch that swaps in new values and keeps
        // this styling.
        showSleepScore("", arrayListOf(), arrayListOf())
    }

    /**
     * Sets up the candle chart for nightly sleep spans. A placeholder run through showCycleSleep
     * creates the data object and styling. A fixed set of hour labels is then installed, and the
     * entries are cleared so the chart starts empty.
     */
    private fun initCycleChart() {
        binding!!.rbc1.description.text = ""
        binding!!.rbc1.setNoDataText("")
        binding!!.rbc1.description.isEnabled = false
        binding!!.rbc1.setMaxVisibleValueCount(10)
        binding!!.rbc1.setScaleEnabled(false)
        binding!!.rbc1.isDoubleTapToZoomEnabled = false
        binding!!.rbc1.setDrawGridBackground(false)
        val xAxis = binding!!.rbc1.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.white_p_70)
        val axisLeft = binding!!.rbc1.axisLeft
        // Seven labels with force set to true spread evenly from axis minimum to maximum. The
        // lefts formatter below has exactly seven labels.
        axisLeft.setLabelCount(7, true)
        axisLeft.setDrawGridLines(false)
        axisLeft.axisMinimum = 0f
        axisLeft.textColor = ContextCompat.getColor(requireContext(), R.color.white_p_60)
        axisLeft.setDrawAxisLine(false)
        val axisRight = binding!!.rbc1.axisRight
        axisRight.isEnabled = false
        binding!!.rbc1.legend.isEnabled = false

        cycleMarker = CycleMarkerView(requireContext())
        cycleMarker!!.setChartView(binding!!.rbc1)
        binding!!.rbc1.marker = cycleMarker
        // A single entry that goes through the same "start-end" seconds parsing as real data. It
        // exists only so showCycleSleep builds the data set.
        var placeholderCycles = arrayListOf("1111111111-1111121111")

        var xDate = arrayOf("01-03-2020", "01-04-2020", "01-05-2020", "01-06-2020", "01-07-2020", "01-08-2020", "01-09-2020")
        // showCycleSleep reads dates[i] for each placeholder entry, so dates must be filled before
        // the call below.
        this.dates = xDate.toMutableList()
        showCycleSleep("", arrayListOf(), placeholderCycles)

        var lefts = Array<String>(7, { i -> "" });
        for (i in 0..6) {
            var hour: Int
            // Steps back two hours from 8 for each label. For example, i=5 gives 8-10=-2, which
            // wraps to 22 and gives "22:00", so the seven labels read 08:00, 06:00, 04:00, 02:00,
            // 00:00, 22:00 and 20:00.
            hour = 8 - i * 2
            if (hour < 0) {
                hour += 24 // 24 -> 0
            }

            // Hours below 10 get a leading zero, so 8 becomes "08:00" and 20 stays "20:00".
            lefts[i] = (if (hour >= 10) "" + hour else "0$hour") + ":00"

        }
        // This formatter replaces the one showCycleSleep just installed. The initial axis
        // therefore shows the fixed lefts labels, spaced by whatever cycleYDuring the placeholder
        // produced.
        axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // one label every cycleYDuring hours
                val index = value.toInt() / cycleYDuring
                return if (index >= 0 && index < lefts.size) lefts[index] else ""
            }
        }
        // showCycleSleep has already set rbc1.data, so data is non-null here. clearValues removes
        // the placeholder entries but leaves the data object in place.
        binding!!.rbc1.data.clearValues()
        binding!!.rbc1.invalidate()

    }

    /**
     * Same setup as the score chart, with a 0 to 40 left axis. That matches the default maximum in
     * showSnore.
     */
    private fun initSnoreChart() {
        binding!!.lc2.description.text = ""
        binding!!.lc2.setNoDataText("no data")
        binding!!.lc2.setPinchZoom(false)
        binding!!.lc2.setDrawGridBackground(false)
        binding!!.lc2.setScaleEnabled(false)
        binding!!.lc2.setDrawGridBackground(false)
        //显示图表的说明（即用MPAndroidChart做的图表左下角的彩色说明文字，不需要），默认显示。是否显示及说明的格式都在这里设置
        var ll = binding!!.lc2.legend
        ll.isEnabled = false
        var xAxis = binding!!.lc2.xAxis

        xAxis.setDrawLabels(true)
        xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.white_p_70)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.setAxisMinimum(-0.5f)
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f // only intervals of 1 day
        xAxis.gridLineWidth = 0f

        var axisLeft = binding!!.lc2.axisLeft
        axisLeft.setDrawLabels(true)
        axisLeft.axisMinimum = 0f
        axisLeft.setAxisMaximum(40f)
        axisLeft.setLabelCount(5)
        axisLeft.setDrawAxisLine(false)
        axisLeft.textColor = ContextCompat.getColor(requireContext(), R.color.white_p_60)
        axisLeft.setDrawGridLines(true)
        axisLeft.gridColor = ContextCompat.getColor(requireContext(), R.color.white_p_20)
        var rightAxis = binding!!.lc2.axisRight
        rightAxis.setDrawLabels(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawGridLines(false)
        snoreMarker = ArrowMarkerView(requireContext(), 2)
        snoreMarker!!.setChartView(binding!!.lc2)
        binding!!.lc2.marker = snoreMarker
        // As with the score chart, this empty call leaves one data set in lc2, so later calls take
        // the update branch.
        showSnore("", arrayListOf(), arrayListOf())


    }

    /**
     * Same setup as the snore chart, with its own marker and axis.
     */
    private fun initApneaChart() {
        binding!!.lc4.description.text = ""
        binding!!.lc4.setNoDataText("no data")
        binding!!.lc4.setPinchZoom(false)
        binding!!.lc4.setDrawGridBackground(false)
        binding!!.lc4.setScaleEnabled(false)
        binding!!.lc4.setDrawGridBackground(false)
        //显示图表的说明（即用MPAndroidChart做的图表左下角的彩色说明文字，不需要），默认显示。是否显示及说明的格式都在这里设置
        var ll = binding!!.lc4.legend
        ll.isEnabled = false
        var xAxis = binding!!.lc4.xAxis

        xAxis.setDrawLabels(true)
        xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.white_p_70)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.setAxisMinimum(-0.5f)
        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f // only intervals of 1 day
        xAxis.gridLineWidth = 0f

        var axisLeft = binding!!.lc4.axisLeft
        axisLeft.setDrawLabels(true)
        axisLeft.axisMinimum = 0f
        // The maximum of 4 lasts only until the showApnea call at the end of this method, which
        // resets the axis to at least 20.
        axisLeft.setAxisMaximum(4f)
        axisLeft.setLabelCount(5)
        axisLeft.setDrawAxisLine(false)
        axisLeft.textColor = ContextCompat.getColor(requireContext(), R.color.white_p_60)
        axisLeft.setDrawGridLines(true)
        axisLeft.gridColor = ContextCompat.getColor(requireContext(), R.color.white_p_20)
        var rightAxis = binding!!.lc4.axisRight
        rightAxis.setDrawLabels(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawGridLines(false)
        apneaMarker = ArrowMarkerView(requireContext(), 4)
        apneaMarker!!.setChartView(binding!!.lc4)
        binding!!.lc4.marker = apneaMarker
        // Leaves one empty data set in lc4 and installs the apnea y formatter and axis range.
        showApnea("", arrayListOf(), arrayListOf())


    }


    /**
     * Turns per-day score strings into line points indexed by day position, then either updates
     * the existing data set or builds a styled one. date is passed to the marker, and xVals
     * supplies the x-axis labels.
     */
    private fun showSleepScore(date: String, xVals: List<String>, sleepScore: List<String>) {

        var yVals1 = arrayListOf<Entry>()
        for (i in sleepScore.indices) {
            // A "*" day adds no entry. Later days keep their own index, so the line skips that x
            // position instead of shifting.
            if (sleepScore[i] != "*") {
                // Parsing runs before the try block, so a value that is neither "*" nor an integer
                // throws NumberFormatException out of this method.
                var item: Int = sleepScore[i].trim().toInt()
                // Clamps to the axis range, for example "105" gives 100 and "-3" gives 0.
                yVals1.add(BarEntry(i.toFloat(), (if (item > 100) 100 else if (item < 0) 0 else item).toFloat()))
            }
        }
        scoreMarker!!.setMonth(date)
        try {
            // After initScoreChart this branch is the normal path. Only the values and the label
            // formatter change, and the styling from the else branch is kept.
            if (binding!!.lc0.data != null &&
                    binding!!.lc0.data.dataSetCount > 0) {
                val set1 = binding!!.lc0.lineData.getDataSetByIndex(0) as LineDataSet
                set1.values = yVals1
                var xAxis = binding!!.lc0.xAxis
                // The formatter captures this call's xVals, so it has to be replaced on every call
                // for the labels to follow the new month. Indexes outside the list show no label.
                xAxis.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        val index = value.toInt()
                        return if (index >= 0 && index < xVals.size) xVals[index] else ""
                    }
                }
                // The notify calls make the chart recompute its bounds from the new values before
                // invalidate redraws it. activity?. skips the update when the fragment is
                // detached.
                activity?.runOnUiThread {
                    binding!!.lc0.data.notifyDataChanged()
                    binding!!.lc0.notifyDataSetChanged()
                    binding!!.lc0.invalidate()
                }
            } else {
                // create a dataset and give it a type
                val set1 = LineDataSet(yVals1, "")
                set1.setDrawValues(false)
                set1.color = Color.parseColor("#946DFF")
                set1.mode = LineDataSet.Mode.LINEAR
                set1.lineWidth = 1.toFloat()
                set1.setDrawHighlightIndicators(false)
                set1.setDrawHorizontalHighlightIndicator(false)
                set1.highLightColor = Color.WHITE
                set1.circleRadius = 2.toFloat()
                set1.setCircleHoleRadius(1.toFloat())
                set1.setCircleHoleColor(Color.parseColor("#C3AEFF"))
                set1.setCircleColor(Color.parseColor("#946DFF"))

                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(set1) // add the datasets
                val data = LineData(dataSets)
                var xAxis = binding!!.lc0.xAxis
                xAxis.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        val index = value.toInt()
                        return if (index >= 0 && index < xVals.size) xVals[index] else ""
                    }
                }
                // Assigning data makes the chart take this data set. Later calls then find
                // dataSetCount greater than 0 and take the update branch.
                binding!!.lc0.data = data

                activity?.runOnUiThread {
                    binding!!.lc0.invalidate()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    private var cycleMarker: CycleMarkerView? = null

    /**
     * Turns each day's "startSeconds-endSeconds" string into hour positions, fits the left axis to
     * the earliest start and latest end, and draws one candle per day with data. It also passes
     * per-day durations to the marker and draws average start and end lines through setLimit.
     * Index i of sleepCycled, dates and xValues all refer to the same day.
     */
    private fun showCycleSleep(date: String, xValues: List<String>, sleepCycled: List<String>) {
        var cycles = arrayListOf<CycleStage>()
        for (i in sleepCycled.indices) {
            var sc = CycleStage()
            // Assigned before the "*" check, so every entry, with or without data, needs a
            // matching position in dates.
            sc.date = dates[i]
            if (sleepCycled[i] == "*") {
                sc.hadData = false

            } else {
                // Both parts are epoch seconds. Multiplying by 1000 gives the milliseconds that
                // DateTime expects, and DateTime reads them in the default time zone.
                val split = sleepCycled[i].split("-".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                var start = DateTime(split[0].toLong() * 1000)
                var end = DateTime(split[1].toLong() * 1000)
                sc.start = split[0].toLong() * 1000
                sc.end = split[1].toLong() * 1000
                // The span in milliseconds, stored as Int. The marker gets it later divided down
                // to minutes.
                sc.duration = (sc.end - sc.start).toInt()
                sc.hadData = true
                try {
                    // True when the start falls on a different calendar day than this row's date.
                    // A failed comparison is printed and leaves the flag as it was.
                    sc.isStartcross = start.toString("MM-dd-yyyy") != sc.date
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    sc.isEndcross = end.toString("MM-dd-yyyy") != sc.date
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Hours times 100 plus minutes as hundredths of an hour, with 2400 added past
                // midnight. For example, an end of 06:45 on the next day gives 600+75+2400 = 3075,
                // and a start of 22:30 on the row's day gives 2250.
                sc.endHundredths = end.hourOfDay * 100 + (end.minuteOfHour * 100 / 60) + if (sc.isEndcross) 2400 else 0
                // Same encoding for the start, so startHundredths and endHundredths can be compared and
                // subtracted directly.
                sc.startHundredths = start.hourOfDay * 100 + (start.minuteOfHour * 100 / 60) + if (sc.isStartcross) 2400 else 0

            }
            cycles.add(sc)

        }

        var yVals1 = arrayListOf<CandleEntry>()
        // Holds the earliest startHundredths at index 0 and the latest endHundredths at index 1.
        // -1 means no day with data has been seen yet.
        var range = intArrayOf(-1, -1)
        for (i in 0 until cycles.size) {
            val stage = cycles.get(i)
            if (stage.hadData) {
                if (range[1] < 0 || stage.endHundredths > range[1]) {
                    range[1] = stage.endHundredths
                }
                if (range[0] < 0 || stage.startHundredths < range[0]) {
                    range[0] = stage.startHundredths
                }
            }
        }

        val maxEnd = range[1]
        // Rounds the latest end up to a multiple of 200 (two hours). Example: endHundredths 2650 gives
        // 2650/200=13, remainder 50, so (13+1)*200 = 2800.
        val max = (maxEnd / 200 + if (maxEnd % 200 != 0) 1 else 0) * 200
        val minStart = range[0]
        // Rounds the earliest start down to a multiple of 200. Example: startHundredths 2230 gives
        // 2230/200=11, so 11*200 = 2200. With no day holding data, range stays at -1 and max comes
        // out as 200 and min as 0.
        val min = (minStart / 200) * 200


        // The axis span in whole hours. For one night from 2250 to 3075, max is 3200 and min is
        // 2200, which gives 10.
        val during = (max - min) / 100
        // The loop picks the smallest step of at least 2 hours that gives no more than 7 labels.
        // For example, during 10 gives a step of 2 (10/2+1=6). During 20 tries 2 (11 labels) and
        // stops at 3 (20/3+1=7).
        cycleYDuring = 1
        do {
            cycleYDuring++
        } while ((during / cycleYDuring + 1) > 7)

        // Running totals of the flipped end values at index 0 and the flipped start values at
        // index 1, over days with data only. setLimit draws their averages.
        var sum = floatArrayOf(0f, 0f)
        var sumCount = 0
        for (i in 0 until cycles.size) {
            val stage = cycles.get(i)
            if (stage.hadData) {
                // Values are flipped against max, so later times sit lower on the axis and the
                // axis reads downward in time. The division by 100.0 keeps the minutes, as
                // hundredths of an hour, through the BigDecimal scaling.
                var e = BigDecimal.valueOf((max - stage.endHundredths) / 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
                var s = BigDecimal.valueOf((max - stage.startHundredths) / 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
                // Arguments are x, shadow high, shadow low, open and close. The start is earlier,
                // so s is larger than e, and each candle spans from e up to s. In the example
                // night, s=(3200-2250)/100=9.5 and e=(3200-3075)/100=1.25.
                yVals1.add(CandleEntry(i.toFloat(), s, e, s, e, null as Any?))
                sum[0] += e
                sum[1] += s
                sumCount++
            }
        }


        val axisLeft = binding!!.rbc1.axisLeft
        // The axis runs from 0 at max time up to during at min time, with one label per step, for
        // example 10/2+1 = 6 labels.
        axisLeft.setLabelCount(during / cycleYDuring + 1)
        axisLeft.resetAxisMaximum()
        axisLeft.setAxisMaximum(during.toFloat())
        axisLeft.granularity = (cycleYDuring).toFloat()
        var labels = Array(during / cycleYDuring + 1) { "" }
        var topHour: Int
        // The hour at axis value 0, with the extra day removed. For example, max 3200 gives 32,
        // which becomes 8.
        topHour = max / 100
        while (topHour >= 24) {
            topHour -= 24
        }

        // Each label goes back cycleYDuring hours from topHour. With topHour 8 and a step of 2,
        // the labels are 08:00, 06:00, 04:00, 02:00, 00:00 and 22:00, so the top of the example
        // axis reads 22:00 and 9.5 sits near 22:30.
        for (i2 in labels.indices) {
            var hour = topHour
            hour -= i2 * cycleYDuring;
            while (hour < 0) {
                hour += 24 // 24 -> 0
            }
            labels[i2] = (if (hour >= 10) "" + hour else "0$hour") + ":00"

        }


        // Maps an axis value to the label of its step, for example value 6 with a step of 2 gives
        // index 3, which is "02:00". Values past the last label show nothing.
        axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // one label every cycleYDuring hours
                val index = value.toInt() / cycleYDuring
                return if (index >= 0 && index < labels.size) labels[index] else ""
            }
        }

        // Labels candles by day position using this call's xValues. Positions outside the list
        // show no label.
        var xAxis = binding!!.rbc1.xAxis
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val index = value.toInt()
                return if (index >= 0 && index < xValues.size) xValues[index] else ""
            }
        }

        // One minute count per entry, including "*" days, so the marker list lines up with x
        // positions. The milliseconds are divided by 1000 and then by 60.
        var durations = arrayListOf<Int>()
        for (c in cycles) {
            try {
                durations.add((c.duration / 1000 / 60))
            } catch (e: Exception) {
                durations.add(0)
                e.printStackTrace()
            }

        }
        // Replaces the marker's durations and month with this call's values.
        cycleMarker!!.setMonth(durations, date)

        // A new data set is built on every call, unlike the line charts, so the styling below is
        // applied each time.
        val set1 = CandleDataSet(yVals1, "")
        set1.barSpace = 0.25f
        set1.setDrawIcons(false)
        set1.axisDependency = YAxis.AxisDependency.LEFT
        // Each candle's open is above its close, so it draws with the decreasing settings. Both
        // directions get the same color and fill, so that choice does not change how it looks.
        set1.decreasingColor = Color.parseColor("#946DFF")
        set1.decreasingPaintStyle = Paint.Style.FILL
        set1.increasingColor = Color.parseColor("#946DFF")
        set1.increasingPaintStyle = Paint.Style.FILL
        set1.setDrawHighlightIndicators(false)
        set1.setDrawHorizontalHighlightIndicator(false)
        set1.highLightColor = Color.WHITE

        val data = CandleData(set1)
        data.setDrawValues(false)
        binding!!.rbc1.data = data
        binding!!.rbc1.invalidate()

        // Averages are rounded to two decimals. For example, end sums of 4.5 over 2 days give
        // 450/2 = 225, which becomes 2.25. If no day has data, sumCount is 0, the float division
        // gives NaN, Math.round turns it into 0, and setLimit draws no lines.
        if (cycles.size > 0) {
            setLimit(
                Math.round(sum[0] * 100 / sumCount) / 100f,
                Math.round(sum[1] * 100 / sumCount) / 100f
            )

        }

    }

    /**
     * Draws dashed horizontal lines on the cycle chart: big at the average flipped start and small
     * at the average flipped end. Any exception, for example from requireActivity while detached,
     * is printed and not rethrown.
     */
    private fun setLimit(small: Float, big: Float) {
        try {
            val axisLeft = binding!!.rbc1.axisLeft
            axisLeft.setDrawLimitLinesBehindData(false)
            // Clearing first keeps repeated calls from stacking lines from earlier months.
            axisLeft.removeAllLimitLines()
            axisLeft.resetAxisMaximum()
            val limitLine = LimitLine(big, "")
            limitLine.lineWidth = 2f
            limitLine.enableDashedLine(20f, 20f, 0f)
            limitLine.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
            limitLine.textSize = 14f
            limitLine.lineColor = Color.parseColor("#E69537")
            limitLine.textColor = resources.getColor(R.color.white)
            val limitLine2 = LimitLine(small, "")
            limitLine2.lineWidth = 2f
            limitLine2.enableDashedLine(20f, 20f, 0f)
            limitLine2.labelPosition = LimitLine.LimitLabelPosition.RIGHT_BOTTOM
            limitLine2.textSize = 14f
            limitLine2.lineColor = Color.parseColor("#E69537")
            limitLine2.textColor = resources.getColor(R.color.white)
            // A value of 0 or less draws no line. This covers the 0 that setLimit gets when there
            // is no data, and an average end at the axis bottom.
            if (0.0f < big) {
                axisLeft.addLimitLine(limitLine)
            }
            if (0.0f < small) {
                axisLeft.addLimitLine(limitLine2)
            }
            // requireActivity throws if the fragment is not attached. The catch below absorbs
            // that.
            requireActivity().runOnUiThread {
                binding!!.rbc1.invalidate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Plots per-day snore values divided by 5 and grows the y axis only when a value goes past 40.
     * It then updates or builds the line data set the same way showSleepScore does.
     */
    private fun showSnore(date: String, xValues: List<String>, sleepSnored: List<String>) {
        var axisMax = 40
        var yDuring = 10
        val yVals1: ArrayList<Entry> = arrayListOf()
        for (i in sleepSnored.indices) {
            if ("*" != sleepSnored[i]) {
                // Integer division drops the remainder, for example "213" gives 42. As in the
                // score chart, a non-numeric value throws here, outside the try.
                var snore = sleepSnored[i].trim().toInt() / 5
                yVals1.add(Entry(i.toFloat(), snore.toFloat()))
                if (snore > axisMax) axisMax = snore
            }
        }
        // Rounds up to the next multiple of 20 above the peak and sets five steps across it. For
        // example, a peak of 42 gives (2+1)*20 = 60 with a step of 15. A peak of exactly 40 keeps
        // 40 with a step of 10.
        if (axisMax > 40) {
            axisMax = (axisMax / 20 + 1) * 20
            yDuring = 5 * axisMax / 20
        }
        var yAxis = binding!!.lc2.axisLeft
        yAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }
        // The maximum is set on every call, so a smaller month after a larger one shrinks the axis
        // back to 40.
        yAxis.resetAxisMaximum()
        yAxis.granularity = yDuring.toFloat()
        yAxis.setAxisMaximum(axisMax.toFloat())

        var xAxis = binding!!.lc2.xAxis
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val index = value.toInt()
                return if (index >= 0 && index < xValues.size) xValues[index] else ""
            }
        }
        try {
            snoreMarker!!.setMonth(date)
            // After initSnoreChart, lc2 already has one data set, so normally only its values are
            // swapped.
            if (binding!!.lc2.data != null &&
                    binding!!.lc2.data.dataSetCount > 0) {
                val set1 = binding!!.lc2.lineData.getDataSetByIndex(0) as LineDataSet
                set1.values = yVals1
                activity?.runOnUiThread {
                    binding!!.lc2.data.notifyDataChanged()
                    binding!!.lc2.notifyDataSetChanged()
                    binding!!.lc2.invalidate()
                }

            } else {
                // create a dataset and give it a type
                val set1 = LineDataSet(yVals1, "")
                set1.setDrawValues(false)
                set1.color = Color.parseColor("#946DFF")
                set1.mode = LineDataSet.Mode.LINEAR
                set1.lineWidth = 1.toFloat()
                set1.setDrawHighlightIndicators(false)
                set1.setDrawHorizontalHighlightIndicator(false)
                set1.highLightColor = Color.WHITE
                set1.circleRadius = 2.toFloat()
                set1.setCircleHoleRadius(1.toFloat())
                set1.setCircleHoleColor(Color.parseColor("#C3AEFF"))
                set1.setCircleColor(Color.parseColor("#946DFF"))
                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(set1) // add the datasets
                val data = LineData(dataSets)
                binding!!.lc2.setBorderWidth(0f)
                binding!!.lc2.data = data
                activity?.runOnUiThread {
                    binding!!.lc2.data.notifyDataChanged()
                    binding!!.lc2.notifyDataSetChanged()
                    binding!!.lc2.invalidate()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Plots per-day apnea counts without scaling. The y axis starts at 0 to 20 with a step of 5
     * and grows when a value exceeds 20, and the labels carry the times string.
     */
    private fun showApnea(date: String, xValues: List<String>, sleepApnea: List<String>) {
        var axisMax = 20
        var yDuring = 5
        val yVals1: ArrayList<Entry> = arrayListOf()
        for (i in sleepApnea.indices) {
            if ("*" != sleepApnea[i]) {

                var apnea = sleepApnea[i].trim().toInt()
                yVals1.add(Entry(i.toFloat(), apnea.toFloat()))
                if (apnea > axisMax) axisMax = apnea
            }
        }
        // For example, a peak of 33 gives (1+1)*20 = 40 with a step of 10. A peak of exactly 20
        // keeps 20.
        if (axisMax > 20) {
            axisMax = (axisMax / 20 + 1) * 20
            yDuring = 5 * axisMax / 20
        }
        var yAxis = binding!!.lc4.axisLeft
        yAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // Each tick shows its whole number followed by the times string resource, for
                // example 5 followed by that text.
                return "" + value.toInt() + resources.getString(R.string.times)
            }
        }
        yAxis.resetAxisMaximum()
        yAxis.granularity = yDuring.toFloat()
        yAxis.setAxisMaximum(axisMax.toFloat())

        var xAxis = binding!!.lc4.xAxis
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val index = value.toInt()
                return if (index >= 0 && index < xValues.size) xValues[index] else ""
            }
        }
        try {
            apneaMarker!!.setMonth(date)
            // After initApneaChart, lc4 already has one data set, so normally only its values are
            // swapped.
            if (binding!!.lc4.data != null &&
                    binding!!.lc4.data.dataSetCount > 0) {
                val set1 = binding!!.lc4.lineData.getDataSetByIndex(0) as LineDataSet
                set1.values = yVals1
                activity?.runOnUiThread {
                    binding!!.lc4.data.notifyDataChanged()
                    binding!!.lc4.notifyDataSetChanged()
                    binding!!.lc4.invalidate()
                }
            } else {
                // create a dataset and give it a type
                val set1 = LineDataSet(yVals1, "")
                set1.setDrawValues(false)
                set1.color = Color.parseColor("#946DFF")
                set1.mode = LineDataSet.Mode.LINEAR
                set1.lineWidth = 1.toFloat()
                set1.setDrawHighlightIndicators(false)
                set1.setDrawHorizontalHighlightIndicator(false)
                set1.highLightColor = Color.WHITE
                set1.circleRadius = 2.toFloat()
                set1.setCircleHoleRadius(1.toFloat())
                set1.setCircleHoleColor(Color.parseColor("#C3AEFF"))
                set1.setCircleColor(Color.parseColor("#946DFF"))
                val dataSets = ArrayList<ILineDataSet>()
                dataSets.add(set1) // add the datasets
                val data = LineData(dataSets)
                binding!!.lc4.setBorderWidth(0f)
                binding!!.lc4.data = data
                activity?.runOnUiThread {
                    binding!!.lc4.data.notifyDataChanged()
                    binding!!.lc4.notifyDataSetChanged()
                    binding!!.lc4.invalidate()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Redraws the whole report for one month. A null room is ignored. Otherwise it rebuilds dates
     * and day labels, then runs the four show methods, then fills the average and comparison rows.
     * Each row has its own try block, so a failure in one row leaves the others updated.
     */
    internal fun freshData(rmr: ReportMonthRoom?) {
        if (rmr == null) return
        // rmr.date must match MM-dd-yyyy, otherwise parse throws out of this method before
        // anything is updated.
        val datetime = DateTime.parse(rmr.date, DateTimeFormat.forPattern("MM-dd-yyyy"))
        // The number of days in the parsed date's month, for example 31 for a date in March.
        var days =
                datetime.dayOfMonth().maximumValue
        dates = mutableListOf()
        var dayLabels = mutableListOf<String>()
        // Days are counted from the parsed date itself, so the list covers exactly its calendar
        // month only when that date is the first of the month.
        for (i in 0 until days) {
            var day = datetime.plusDays(i);
            var date = day.toString("MM-dd-yyyy")
            dates.add(date)
            // Unpadded month.day labels, for example "3.15". Each label sits at the same index as
            // the matching entry in dates.
            dayLabels.add(day.monthOfYear.toString() + "." + day.dayOfMonth.toString())
        }

        try {
            binding!!.llCompareScore.visibility = View.VISIBLE
            binding!!.llCompareSleep.visibility = View.VISIBLE
            binding!!.llCompareSnore.visibility = View.VISIBLE
            binding!!.llCompareApnea.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs after dates is rebuilt, because showCycleSleep reads dates[i]. A null stage list
        // fails at !! with a NullPointerException before the other charts update.
        showCycleSleep(getMonthEnglish(datetime.monthOfYear), dayLabels, rmr.sleepCycleStage!!.toList())

        showSleepScore(getMonthEnglish(datetime.monthOfYear), dayLabels, rmr.sleepScoreStage!!.toList())

        showSnore(getMonthEnglish(datetime.monthOfYear), dayLabels, rmr.sleepSnoreStage!!.toList())

        showApnea(getMonthEnglish(datetime.monthOfYear), dayLabels, rmr.sleepApneaStage!!.toList())

        try {
            binding!!.tvAvgScore.text = "${rmr.averageScore}"

            // Zero gives the flat icon, a rise gives green up, and a drop gives red down. The drop
            // shows its size without a sign, for example -4 shows 4.
            when {
                rmr.compareScore == 0 -> {
                    binding!!.ivCompareScore.setImageResource(R.mipmap.icon_report_flat)
                    binding!!.tvCompareScore.text = "${rmr.compareScore}"
                    binding!!.tvCompareScore.setTextColor(
                            ContextCompat.getColor(
                                    requireContext(),
                                    R.color.color_yellow_flat
                            )
                    )
                }
                rmr.compareScore > 0 -> {
                    binding!!.ivCompareScore.setImageResource(R.mipmap.icon_report_up_green)
                    binding!!.tvCompareScore.text = "${rmr.compareScore}"
                    binding!!.tvCompareScore.setTextColor(
                            ContextCompat.getColor(
                                    requireContext(),
                                    R.color.color_green_good
                            )
                    )
                }
                else -> {
                    binding!!.ivCompareScore.setImageResource(R.mipmap.icon_report_down_red)
                    binding!!.tvCompareScore.text = "${-1 * rmr.compareScore}"
                    binding!!.tvCompareScore.setTextColor(
                            ContextCompat.getColor(
                                    requireContext(),
                                    R.color.color_red_bad
                            )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        try {
            // Integer division by 60. Below 60 the _m_2 format gets the value itself, whole
            // multiples of 60 get hours alone, and other values get hours and remainder. For
            // example, 27000 gives 450, which shows 7 and 30.
            val averageTime = rmr.averageSleepTime / 60

            if (1 * 60 > averageTime) {
                binding!!.tvAvgSleep.text =
                        String.format(
                                resources.getString(R.string.report_sleep_time_format_m_2),
                                averageTime
                        )
            } else {
                if (averageTime % 60 == 0) {
                    binding!!.tvAvgSleep.text =
                            String.format(
                                    resources.getString(R.string.report_sleep_time_format_f_2),
                                    averageTime / 60
                            )
                } else {
                    binding!!.tvAvgSleep.text = String.format(
                            resources.getString(R.string.report_time_format),
                            averageTime / 60,
                            averageTime % 60
                    )
                }
            }

            // Division truncates toward zero, so a compareSleepTime between -59 and 59 counts as
            // flat.
            val compareTime = rmr.compareSleepTime / 60
            if (compareTime == 0) {
                binding!!.ivCompareSleep.setImageResource(R.mipmap.icon_report_flat)
                binding!!.tvCompareSleep.text =
                        String.format(
                                resources.getString(R.string.report_sleep_time_format_m_2),
                                compareTime
                        )
                binding!!.tvCompareSleep.setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.color_yellow_flat
                        )
                )
            } else if (compareTime > 0) {
                binding!!.ivCompareSleep.setImageResource(R.mipmap.icon_report_up_green)
                binding!!.tvCompareSleep.text =
                        String.format(
                                resources.getString(R.string.report_sleep_time_format_m_2),
                                compareTime
                        )
                binding!!.tvCompareSleep.setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.color_green_good
                        )
                )
            } else {
                binding!!.ivCompareSleep.setImageResource(R.mipmap.icon_report_down_red)
                binding!!.tvCompareSleep.text =
                        String.format(
                                resources.getString(R.string.report_sleep_time_format_m_2),
                                -1 * compareTime
                        )
                binding!!.tvCompareSleep.setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.color_red_bad
                        )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        try {
            // When all three averages are 0, both snore and apnea sections are hidden and the
            // no-snore view is shown. Any non-zero value brings both sections back.
            if (rmr.averageSnoreTime == 0 && rmr.averageApneaTime == 0 && rmr.averageInterventionTime == 0) {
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
            // Multiplies by 12 and divides by 60 as a float, then rounds half up to one decimal.
            // For example, 7 gives 84/60 = 1.4, shown as "1.4".
            val averageTime = rmr.averageSnoreTime * 12 / 60f
            binding!!.tvAvgSnore.text =
                    String.format(
                            resources.getString(R.string.report_sleep_time_format_m_3),
                            BigDecimal(averageTime.toDouble()).setScale(
                                    1,
                                    BigDecimal.ROUND_HALF_UP
                            ).toString()
                    )

            val compareTime = rmr.compareSnoreTime

            if (compareTime == 0) {
                binding!!.ivCompareSnore.setImageResource(R.mipmap.icon_report_flat)
                binding!!.tvCompareSnore.text =
                        String.format(
                                resources.getString(R.string.report_sleep_time_format_m_2),
                                compareTime
                        )
                binding!!.tvCompareSnore.setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.color_yellow_flat
                        )
                )
            } else if (compareTime > 0) {
                // Colors are reversed compared with score and sleep time. More snoring is shown
                // with a red up arrow, and less snoring with a green down arrow.
                binding!!.ivCompareSnore.setImageResource(R.mipmap.icon_report_up_red)
                binding!!.tvCompareSnore.text =
                        String.format(
                                resources.getString(R.string.report_sleep_time_format_m_2),
                                compareTime
                        )
                binding!!.tvCompareSnore.setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.color_red_bad
                        )
                )
            } else {
                binding!!.ivCompareSnore.setImageResource(R.mipmap.icon_report_down_green)
                binding!!.tvCompareSnore.text =
                        String.format(
                                resources.getString(R.string.report_sleep_time_format_m_2),
                                -1 * compareTime
                        )
                binding!!.tvCompareSnore.setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.color_green_good
                        )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // The average count goes into the times format unchanged. The comparison below follows
            // the snore coloring, where a rise is red and a drop is green shown without its sign.
            val averageTime = rmr.averageApneaTime
            binding!!.tvAvgApnea.text =
                    String.format(
                            resources.getString(R.string.report_sleep_times_format),
                            averageTime
                    )

            val compareTime = rmr.compareApneaTime

            if (compareTime == 0) {
                binding!!.ivCompareApnea.setImageResource(R.mipmap.icon_report_flat)
                binding!!.tvCompareApnea.text = "$compareTime"
                binding!!.tvCompareApnea.setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.color_yellow_flat
                        )
                )
            } else if (compareTime > 0) {
                binding!!.ivCompareApnea.setImageResource(R.mipmap.icon_report_up_red)
                binding!!.tvCompareApnea.text = "$compareTime"
                binding!!.tvCompareApnea.setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.color_red_bad
                        )
                )
            } else {
                binding!!.ivCompareApnea.setImageResource(R.mipmap.icon_report_down_green)
                binding!!.tvCompareApnea.text = "${-1 * compareTime}"
                binding!!.tvCompareApnea.setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.color_green_good
                        )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
