package com.daltania.sleeproom.ui.fragment.report

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.daltania.sleeproom.App
import com.daltania.sleeproom.R
import com.daltania.sleeproom.model.bean.report.DayReport
import com.daltania.sleeproom.model.bean.report.LocalAudio
import com.daltania.sleeproom.model.bean.report.ReportDayRoom
import com.daltania.sleeproom.model.sql.DBHelper
import com.daltania.sleeproom.ui.main.MainActivity
import com.daltania.sleeproom.utils.commonutils.fList2String
import com.daltania.sleeproom.utils.commonutils.iList2String
import com.daltania.sleeproom.utils.commonutils.sList2String
import com.daltania.sleeproom.utils.commonutils.toJson
import java.util.TimeZone
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// Shared by the report tests: "now" is Wednesday 19 June 2024, noon (no daylight-saving change in
// June or May), nights are saved as SleepFragment.saveData/saveToRoom saves them, and the report
// page is opened the way a user reaches it (MainActivity, bottom bar "report").

private val NOW: DateTime = DateTime(2024, 6, 19, 12, 0)

/** Fixes the clock at NOW and empties the three report tables. */
fun resetReports() {
    // Only the Joda clock is fixed; System.currentTimeMillis keeps running.
    DateTimeUtils.setCurrentMillisFixed(NOW.millis)
    App.SDKInit.init()
    clearReports()
}

/** Gives the clock back and leaves the report tables empty for whoever comes next. */
fun endReports() {
    DateTimeUtils.setCurrentMillisSystem()
    clearReports()
}

private fun clearReports() {
    DBHelper.getDB().reportDayDao().deleteAll()
    DBHelper.getDB().reportWeekDao().deleteAll()
    DBHelper.getDB().reportMonthDao().deleteAll()
}

/**
 * A night from start lasting the given minutes, built as SleepFragment.saveData and saveToRoom
 * build it (clips named "x_type_start_length.wav"), and saved through the day DAO.
 */
fun saveNight(
    start: DateTime, minutes: Int, score: Int, deep: Int = 120, light: Int = 300, awake: Int = 10,
    latency: Int = 15, snoreTime: Int = 0, apneaLengths: List<Int> = emptyList(),
    dbPoints: List<Float> = listOf(25f), clips: List<String> = emptyList(),
    sleepData: String = "0.000,1.000,3.000,2.000"
): ReportDayRoom {
    val end = start.plusMinutes(minutes)
    val dy = DayReport().also {
        it.id = 1
        it.userId = 1
        it.startSleepTime = (start.millis / 1000).toInt()
        it.endSleepTime = (end.millis / 1000).toInt()
        it.asleepTime = it.startSleepTime + latency * 60
        it.deepDuration = deep
        it.lightDuration = light
        it.awakeDuration = awake
        // Whole minutes between start and end, in seconds: 23:00 to 07:20 is 500 min, or 30,000 s.
        it.bedDuration = ((it.endSleepTime / 60 - it.startSleepTime / 60) * 60)
        // Example: 30,000 s in bed less 20 min awake (1,200 s) is 28,800 s, 8 h asleep.
        it.sleepDuration = it.bedDuration - it.awakeDuration * 60
        // A night that starts before 2:00 belongs to the day before.
        it.date = if (start.hourOfDay < 2) start.minusDays(1).toString("MM-dd-yyyy") else start.toString("MM-dd-yyyy")
        it.score = score
        it.sleepData = sleepData
        it.audioData = dbPoints.fList2String()
        it.abnormalAudioData = emptyList<String>().sList2String()
        // Five snore hits a minute, as in SleepFragmentTest's one minute of snoring.
        it.snoreNumber = snoreTime * 5
        it.apneaNumber = apneaLengths.size
        it.apneaList = apneaLengths.iList2String()
        it.interventionNumber = 0
        it.createZone = TimeZone.getDefault().id
        it.effectiveInterventionNumber = 0
    }
    val audios = clips.map { name ->
        val f = name.split("_")
        // "x_1_1718748000_12.wav" gives type 1, start 1718748000 and length 12, with ".wav" cut
        // off. A name with fewer than four parts throws.
        LocalAudio(name, f[2].toInt(), "", f[1].toInt(), f[3].substring(0, f[3].length - 4).toInt())
    }
    val room = ReportDayRoom(dy.date.toString(), dy, toJson(audios))
    DBHelper.getDB().reportDayDao().insertDay(room)
    return room
}

/** 23:00 on the given day of 2024. */
fun at23(month: Int, day: Int): DateTime = DateTime(2024, month, day, 23, 0)

/**
 * This runs everything due on the main looper, unlike SleepFragmentTest's private one-frame idle.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Starts the app's main screen and taps the report item of the bottom bar. */
fun openReportPage(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.findViewById<View>(R.id.action_report)!!.performClick()
    idle()
    return activity
}

fun MainActivity.reportParent(): ReportParentFragment =
    supportFragmentManager.fragments.filterIsInstance<ReportParentFragment>().single()

inline fun <reified T> MainActivity.reportPage(): T {
    val parent = reportParent()
    // Looks two levels down: the parent's pages and their own child fragments.
    val all = parent.childFragmentManager.fragments + parent.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
    return all.filterIsInstance<T>().single()
}

/** Every view under root of the given type. */
inline fun <reified T : View> View.allOf(): List<T> = tree().filterIsInstance<T>()

fun View.tree(): List<View> =
    listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).tree() } else emptyList()

/** Taps the indicator tab with this title. */
fun View.tapTab(title: String) {
    // Exactly one tab may carry the title; single() throws otherwise.
    allOf<ClipPagerTitleView>().single { it.text == title }.performClick()
    idle()
}
