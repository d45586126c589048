/*
 * Runs one night's sleep-monitoring session on screen and turns the SDK's end-of-session data into
 * a stored daily report. A start tap goes through permission popups and then starts MyService, a
 * partial wake lock, an elapsed-time ticker and a rotating-button animation. Holding the end
 * button for a three-second countdown either ends the session or warns that it is too short. The
 * SDK callback registered in startMonitor receives the finished Data, writes it to a text file,
 * selects a capped set of audio files, copies them and saves a DayReport to Room. The same
 * callback also appends the report's date and grade to JSON lists in MMKV. isMonitoring, startTime
 * and sessionData are shared across these steps, and sessionData must be assigned before parsing
 * because getSpecialPoint reads its startTime.
 */
package com.daltania.sleeproom.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import cn.wandersnail.commons.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.qi.sheng.sdk.Constant
import com.qi.sheng.sdk.api.QiShengInterface
import com.qi.sheng.sdk.api.QiShengListener
import com.qi.sheng.sdk.api.data.Data
import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.App
import com.daltania.sleeproom.R
import com.daltania.sleeproom.base.BaseFragment
import com.daltania.sleeproom.databinding.FragmentSleepBinding
import com.daltania.sleeproom.model.bean.report.Curve
import com.daltania.sleeproom.model.bean.report.DayReport
import com.daltania.sleeproom.model.bean.report.LocalAudio
import com.daltania.sleeproom.model.bean.report.ReportDayRoom
import com.daltania.sleeproom.model.bean.report.SleepGrade
import com.daltania.sleeproom.model.sql.DBHelper
import com.daltania.sleeproom.service.MyService
import com.daltania.sleeproom.ui.main.MainViewModel
import com.daltania.sleeproom.utils.WAV_PATH
import com.daltania.sleeproom.utils.commonutils.copyOrMoveFile
import com.daltania.sleeproom.utils.commonutils.fList2String
import com.daltania.sleeproom.utils.commonutils.iList2String
import com.daltania.sleeproom.utils.commonutils.sList2String
import com.daltania.sleeproom.utils.commonutils.startCountdown
import com.daltania.sleeproom.utils.commonutils.startTimer
import com.daltania.sleeproom.utils.commonutils.toJson
import com.daltania.sleeproom.utils.eventBus.Event
import com.daltania.sleeproom.utils.eventBus.FlowEventBus
import com.daltania.sleeproom.utils.persistence.boolean
import com.daltania.sleeproom.utils.persistence.string
import com.daltania.sleeproom.utils.ui.popup.CustomPop
import com.daltania.sleeproom.utils.ui.popup.SleepPermissionPopup
import com.daltania.sleeproom.utils.ui.screenmatch.ScreenUtils
import java.io.File
import java.io.FileWriter
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime

/**
 * Implements both listener types because the start button and report icon need only clicks, while
 * the end button needs separate press and release events for the hold-to-end gesture.
 */
class SleepFragment : BaseFragment<FragmentSleepBinding>(FragmentSleepBinding::inflate),
    View.OnClickListener, View.OnTouchListener {

    private val mViewModel: MainViewModel by activityViewModels()
    /**
     * True from autoStartSleep until endSleep. onClick checks it so a second session cannot start
     * from the start button, and onTouch ignores presses on the end button while it is false.
     */
    private var isMonitoring = false

    /**
     * Holds the ellipsis text for tvDot. dotJob cycles it, and setTouchAnim resets it to empty
     * when it shows the dots.
     */
    private var dotStr = ""
    private var timeJob: Job? = null
    private var dotJob: Job? = null
    /**
     * Holds the three-second countdown that runs while the end button is held. onTouch cancels it
     * on release.
     */
    private var pressJob: Job?=null
    private var durationJob: Job?=null

    /**
     * Read by the fade-out listener in setTouchAnim, so "3" is written only if the finger is still
     * down when the fade ends.
     */
    private var isPressing = false
    /**
     * Wall-clock millis of the session start, set in autoStartSleep. A value of 0 means no session
     * was started here, and setPressTimer then treats the session as too short.
     */
    private var startTime: Long = 0

    /**
     * Cleared when a session starts and assigned in the SDK end callback. getSpecialPoint
     * dereferences it, so it must be set before parseReportData runs.
     */
    private var sessionData: Data? = null
    /**
     * Kept as fields so the touch handlers can change their durations. They stay null until
     * loadBtnAnim has run.
     */
    private var rotateAnimation1: RotateAnimation? = null
    private var rotateAnimation2: RotateAnimation? = null
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Kept mutable because initView appends media permissions that depend on the API level.
     */
    private val sleepPermissions = mutableListOf(
        Permission.RECORD_AUDIO,
        Permission.NOTIFICATION_SERVICE,
        Permission.WRITE_EXTERNAL_STORAGE
    )
    private val mmkv = MMKV.defaultMMKV()
    /**
     * Stores a JSON array of report date strings, which saveData reads, extends and writes back.
     */
    private var dates by mmkv.string("reportDates", null)
    /**
     * Stores a JSON array of SleepGrade entries with one grade per date, which saveData keeps in
     * step.
     */
    private var grades by mmkv.string("reportGrade", null)
    /**
     * Stays true until the user confirms the first-time explanation popup.
     */
    private var firstPermission by mmkv.boolean("firstPermission", true)

    /**
     * Completes the permission list, wires the three listeners and starts two lifecycle-scoped UI
     * timers.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // On API 34 and above the user-selected visual media permission is requested as well.
        // Every API level gets READ_MEDIA_AUDIO.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            sleepPermissions.add(Permission.READ_MEDIA_AUDIO)
            sleepPermissions.add(Permission.READ_MEDIA_VISUAL_USER_SELECTED)
        } else {
            sleepPermissions.add(Permission.READ_MEDIA_AUDIO)
        }

        binding.apply {

            rlMonitorStart.setOnClickListener(this@SleepFragment)
            rlMonitorEnd.setOnTouchListener(this@SleepFragment)
            ivCheckReport.setOnClickListener(this@SleepFragment)

            ivPressShadow.alpha = 0f

            // Shows the current dots and then advances them through "" → "." → ".." → "..." → "".
            // With four states at 400 ms each, one full cycle takes 1.6 s.
            dotJob = lifecycleScope.startTimer(400) {
                binding.tvDot.text = dotStr
                dotStr = if (dotStr.isEmpty()) "."
                else if (dotStr.length == 1) ".."
                else if (dotStr.length == 2) "..."
                else ""
            }

            // Refreshes a 24-hour HH:mm clock once a second. For example, 7:05 p.m. shows as
            // "19:05".
            timeJob = lifecycleScope.startTimer(1000) {
                val calendar = Calendar.getInstance()
                binding.tvTimer.text = String.format(
                    "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE)
                )
            }
        }
    }

    /**
     * Registers the SDK listener as soon as data is initialised, so the end-of-session callback
     * exists before any session starts.
     */
    override fun initData(savedInstanceState: Bundle?) {
        startMonitor()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlMonitorStart -> {
                if (!isMonitoring) {
                    firstPermissionPopup()
                }
            }
            // The report icon only posts an event. Other code listening on FlowEventBus decides
            // what to show.
            R.id.ivCheckReport -> FlowEventBus.post(Event.CheckReport)
        }
    }

    /**
     * Has three paths. On first use it shows an explanation popup and requests permissions only
     * after Confirm. If every permission is already granted, it goes straight to
     * requestMonitorPermission, which is also the path that starts monitoring. Otherwise it shows
     * a prompt offering to request them again.
     */
    private fun firstPermissionPopup() {
        if (firstPermission) {
            XPopup.Builder(activity).hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .maxWidth(ScreenUtils.getScreenWidth(requireContext()))
                .hasNavigationBar(false)
                .asCustom(SleepPermissionPopup(requireContext(),
                    object : SleepPermissionPopup.OnConfirmListener {
                        override fun confirm(
                            popup: SleepPermissionPopup?,
                            view: View,
                        ) {
                            when(view.id) {
                                R.id.tvConfirm -> {
                                    requestMonitorPermission()
                                    // The flag is cleared only on Confirm. Cancelling leaves the
                                    // explanation to appear again on the next tap.
                                    firstPermission = false
                                }
                                R.id.tvCancel -> {}
                                else -> {}
                            }
                        }
                    })
                ).show()
        } else if (XXPermissions.isGranted(requireContext(), sleepPermissions)) {
            // requestMonitorPermission is reused here because its onGranted branch is the only
            // place that starts monitoring.
            requestMonitorPermission()
        } else {
            // Some permissions are still missing. The prompt's confirm action requests them again,
            // and its cancel action does nothing.
            XPopup.Builder(this.context).hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(true)
                .navigationBarColor(ContextCompat.getColor(requireContext(),R.color.transparent))
                .hasNavigationBar(false)
                .asCustom(
                    CustomPop(requireContext(), "温馨提示",
                        "因为部分必需权限没有授予，AI Sleep目前无法为您提供睡眠监测服务，是否前往授权？",
                        "前往授权",
                        "取消", {
                            requestMonitorPermission()
                        }) { }
                ).show()
        }
    }

    /**
     * Monitoring starts only when every permission in sleepPermissions is granted. A partial
     * grant, or a denial that is not permanent, shows the settings popup instead.
     */
    private fun requestMonitorPermission() {
        XXPermissions.with(requireContext())
            .permission(sleepPermissions)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (!allGranted) {
                        showPermissionPopup(permissions)
                    } else {
                        // Runs the UI switch first, then autoStartSleep, which sets startTime and
                        // isMonitoring, and then the wake lock.
                        setMonitorUI()
                        autoStartSleep()
                        acquireWakeLock()
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    Log.i("sleepFragment", "onDenied: ${toJson(permissions)}")
                    // When never is true, this callback shows no popup of its own.
                    if (!never) {
                        showPermissionPopup(permissions)
                    }
                }
            })
    }

    /**
     * Swaps the start layout for the monitoring layout. It must run before any touch on
     * rlMonitorEnd, because the touch handlers dereference the rotations that loadBtnAnim creates
     * here.
     */
    private fun setMonitorUI() {
        binding.rlMonitorEnd.visibility = View.VISIBLE
        binding.rlMonitorStart.visibility = View.GONE
        binding.tvDuration.visibility = View.VISIBLE

        binding.ivPressShadow.alpha = 0f
        binding.tvDot.visibility = View.GONE

        loadBtnAnim()
    }

    private fun startMonitor() {
        // One callback handles every SDK result code. Error and licence codes only log, and the
        // end code writes the file and builds the report. Any exception inside, including a failed
        // cast of data to Data, is caught and printed.
        QiShengInterface.registered { code, data ->
            try {
                when (code) {
                    QiShengListener.CODE_ERROR -> {
                        Log.e("==sdk error==", "==SDK_INIT_FAIL==${toJson(data)}")
                        // The error payload is compared with one fixed SDK message to detect a
                        // device without the needed sensor. Only that case shows a toast.
                        if (data != null && data == "没有支持sensor 无法初始化") {
                            ToastUtils.showShort("当前设备不支持陀螺仪")
                        }
                    }
                    QiShengListener.CODE_NO_LICENSE, QiShengListener.CODE_NO_INFO -> {
                        Log.e("==sdk error==", "==CODE_NO_LICENSE==${toJson(data)}")
                    }
                    QiShengListener.CODE_END_INFO -> {
                        Log.i("==sdk==", "==snoreEnd==${toJson(data)}")
                        // Code 1 means the session has finished. sessionData must be set before
                        // parseReportData, because getSpecialPoint reads its startTime.
                        sessionData = data as Data
                        // The raw session JSON is written to disk before parseReportData copies
                        // files and saves the report.
                        writeToLocal(sessionData!!)
                        sessionData?.parseReportData()
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Resets per-session state and sends START_ACTION to MyService. It then ticks the duration
     * label once a second, measured from startTime.
     */
    private fun autoStartSleep() {
        sessionData = null
        isMonitoring = true
        //开始计时
        startTime = System.currentTimeMillis()
        val intent = Intent(App.context, MyService::class.java)
        intent.action = "START_ACTION"
        requireContext().startService(intent)

        durationJob = null
        // Splits the elapsed time from total seconds. For 3,725 s the hours are 1, the minutes are
        // (3,725 − 3,600) / 60 = 2, and the seconds are 3,725 − 3,600 − 120 = 5, so the label
        // shows 01, 02 and 05.
        durationJob = lifecycleScope.startTimer(1000) {
            val runningTime: Long = System.currentTimeMillis() - startTime

            val totalSeconds = runningTime / 1000
            val hours = TimeUnit.SECONDS.toHours(totalSeconds).toInt()
            val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds - TimeUnit.HOURS.toSeconds(hours.toLong())).toInt()
            val seconds = totalSeconds - TimeUnit.HOURS.toSeconds(hours.toLong()) - TimeUnit.MINUTES.toSeconds(minutes.toLong())

            binding.tvDuration.text = String.format("已经睡了%02d小时%02d分钟%02d秒", hours, minutes, seconds)
        }
    }

    /**
     * Sends END_ACTION to MyService, clears isMonitoring and drops the wake lock. It changes no
     * UI. Only the SDK end callback in startMonitor builds the report.
     */
    internal fun endSleep() {
        val intent = Intent(App.context, MyService::class.java)
        intent.action = "END_ACTION"
        requireContext().startService(intent)
        isMonitoring = false
        releaseWakeLock()
    }

    /**
     * A partial wake lock keeps the CPU running while the screen is off. It is acquired without a
     * timeout and only when no lock is held, so repeated starts do not stack locks.
     */
    private fun acquireWakeLock() {
        if(wakeLock == null) {
            val powerManager = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SnoreService")
            wakeLock?.acquire()
        }
    }

    /**
     * Expects acquireWakeLock to have run. Nulling the field lets the next session acquire a fresh
     * lock.
     */
    private fun releaseWakeLock() {
        wakeLock!!.release()
        wakeLock = null
    }

    /**
     * Writes the whole session object as JSON to voice/report_yyyy_MM_dd.txt under the app's
     * external files directory. The file is named by today's date, not the session start, and
     * FileWriter replaces it, so a second session on the same day overwrites the first. Failures
     * are printed and ignored.
     */
    private fun writeToLocal(data: Data) {
        //写入到本地
        try {
            Log.i("==sdk==", "==writeToLocal==${toJson(data)}")
            val dir: File? = requireContext().getExternalFilesDir(null)
            //判断文件目录是否存在
            val path = File(dir?.absolutePath + "/voice")
            if (!path.exists()) {
                path.mkdirs()
            }
            //获取文件
            val fileName = path.path + "/report_" + DateTime.now().toString("yyyy_MM_dd") + ".txt"

            //刷写并写入 文件
            FileWriter(fileName).use { fw ->
                fw.flush()
                fw.write(toJson(data))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the ordered file list for one session: all dream-talk files first, then at most three
     * intervention and snoring files with interventions taking precedence, then all other and
     * apnea files. Special-point strings are made only for intervention, snoring and apnea files.
     */
    private fun Data.parseReportData() {
        val specialPointList = mutableListOf<String>()

        val dreamTalkData = this.dreamTalkData
        val snoringData = this.snoringData
        val snoringInterventionData = this.snoringInterventionData
        val otherData = this.otherData
        val apneaData = this.apneaData

        val dreamTalkPaths: List<String> = dreamTalkData.paths
        val snoringPaths: List<String> = snoringData.paths
        val interventionPaths: List<String> = snoringInterventionData.paths
        val otherPaths: List<String> = otherData.paths
        val apneaPaths: List<String> = apneaData.paths

        //该日拼接处理后可用文件列表
        var snoringSlice = if (3 - interventionPaths.size < 0) 0 else 3 - interventionPaths.size
        snoringSlice = min(snoringSlice, snoringPaths.size)
        // For example, 2 dream-talk, 1 intervention and 5 snoring paths give 2 + min(3, 2 + 1) =
        // 5. With 4 interventions the count is 2 + min(3, 0 + 4) = 5, which matches take(3) below.
        val audioCount = dreamTalkPaths.size + min(3, snoringSlice + interventionPaths.size)
        // The array is sized from the capped count, and the loops below add only that many
        // intervention and snoring paths, so the other and apnea paths keep their places. Entries
        // never written stay null, and saveToRoom skips nulls.
        val fileList = arrayOfNulls<File>(audioCount + otherPaths.size + apneaPaths.size)
        // One index is shared by all five loops, so their order is the order of fileList and of
        // the audio list saved to Room.
        var index = 0

        for (dreamTalkPath in dreamTalkPaths) {
            try {
                fileList[index++] = File(dreamTalkPath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Interventions are capped at three, the same cap used in audioCount. A null special point
        // is added as the text "null".
        for (interPath in interventionPaths.take(3)) {
            try {
                fileList[index++] = File(interPath)
                val specialPoint = getSpecialPoint(interPath, Constant.AUDIO_FILE_TYPE_SNORINGINTERVENTION)
                specialPointList.add(specialPoint.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // snoringSlice was computed so that interventions plus snoring files never exceed three.
        for (snoringPath in snoringPaths.take(snoringSlice)) {
            try {
                fileList[index++] = File(snoringPath)
                val specialPoint = getSpecialPoint(snoringPath, Constant.AUDIO_FILE_TYPE_SNORING)
                specialPointList.add(specialPoint.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Other files are stored but get no special point.
        for (otherPath in otherPaths) {
            try {
                fileList[index++] = File(otherPath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        for (apneaPath in apneaPaths) {
            try {
                fileList[index++] = File(apneaPath)
                val specialPoint = getSpecialPoint(apneaPath, Constant.AUDIO_FILE_TYPE_APNEA)
                specialPointList.add(specialPoint.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        try {
            // The per-interval decibel averages become the report's audioData string in saveData.
            val dbPointsList: List<Float> = this.dbData.dbAverageList

            // saveData runs on the SDK callback thread as part of the snore-end handling.
            // Everything it writes, including Room, MMKV and the copied files, depends on
            // sessionData already being set.
            saveData(fileList, this, dbPointsList, specialPointList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns "minute|type|second" relative to sessionData.startTime. Field 2 of the
     * underscore-split name is an epoch in seconds. With a session start of 1000s and a name field
     * of 1150, the result is "2|1|150".
     */
    private fun getSpecialPoint(path: String, type: Int): String? {
        try {
            val nameList = File(path).name.split("_").toMutableList()
            // Drops trailing empty pieces, for example from a name ending in "_". The extension
            // stays on the last piece, so field 2 parses only when more fields follow it.
            while (nameList.size > 0 && nameList[nameList.size - 1] == "") {
                nameList.removeAt(nameList.size - 1)
            }
            // sessionData must already be assigned. Callback code 1 sets it before parseReportData
            // runs. Out-of-range indices or non-numeric fields fall into the catch and give null.
            val timestamp = nameList[2].toInt() - (this.sessionData!!.startTime / 1000).toInt()
            // The minute is found by integer division, so 59 s gives minute 0 and 60 s gives
            // minute 1.
            return "${timestamp/60}|$type|$timestamp"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Maps the SDK Data into a DayReport and saves it to Room together with its audio files. It
     * then appends the report date to the MMKV dates list and inserts or updates that date's
     * grade.
     */
    private fun saveData(fileList: Array<File?>,
                         data: Data,
                         dbPointsList: List<Float>,
                         specialPointList: MutableList<String>,
    ) {
        val dayReport = DayReport()
        dayReport.also {
            // Every report is saved with id 1 and userId 1.
            it.id = 1
            it.userId = 1
            // Converts start and end from millis to epoch seconds. latencyTime is multiplied by 60
            // before it is added to the start seconds.
            it.startSleepTime = (data.startTime/1000).toInt()
            it.endSleepTime = (data.endTime/1000).toInt()
            it.asleepTime = it.startSleepTime + data.sleepData.latencyTime*60
            it.deepDuration = data.sleepData.deepTime
            it.lightDuration = data.sleepData.lightTime
            it.awakeDuration = data.sleepData.awakeTime
            // Both ends are cut to whole minutes before subtracting. A start at 1000 s and an end
            // at 4630 s give (77 − 16) × 60 = 3660 s.
            it.bedDuration = ((it.endSleepTime/60 - it.startSleepTime/60)*60)
            // awakeDuration is multiplied by 60 so it is in the same seconds as bedDuration.
            it.sleepDuration = it.bedDuration - it.awakeDuration*60

            val startDate = DateTime(data.startTime)
            // A session that starts before 02:00 counts for the previous day. A start at 01:30 is
            // filed under the day before, and one at 23:30 under its own day.
            it.date = if (startDate.hourOfDay<2) startDate.minusDays(1).toString("MM-dd-yyyy")
            else startDate.toString("MM-dd-yyyy")

            it.score = data.sleepData.sleepScore
            it.sleepData = curveToString(makeCurves(data.sleepData.curves))
            Log.e("==curves==sleepData:", it.sleepData.toString())
            it.audioData = dbPointsList.fList2String()
            it.abnormalAudioData = specialPointList.sList2String()
            // The stored snore number is the SDK's snoreTime multiplied by five.
            it.snoreNumber = data.snoringData.snoreTime*5
            it.apneaNumber = data.apneaData.apneaCount
            it.apneaList = data.apneaData.timeLengthList.iList2String()
            it.interventionNumber = data.snoringInterventionData.isInterventionCount
            it.createZone = TimeZone.getDefault().id
            it.effectiveInterventionNumber = data.snoringInterventionData.successfulInterventionCount
            Log.d("==time==", "${it.startSleepTime}, ${it.endSleepTime}")
        }

        try {
            saveToRoom(dayReport, fileList)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A missing or empty stored value starts a new list. The date is appended without a
        // duplicate check, so two sessions on one day add it twice.
        var dateList = mutableListOf<String>()
        val datesList: MutableList<String>? = Gson().fromJson(dates, object :
            TypeToken<MutableList<String>>() {}.type)
        if (datesList!=null && dates!=null && dates!!.isNotEmpty()) dateList = datesList
        dateList.add(dayReport.date.toString())
        // Written with fastjson and read back with Gson. Both handle the same plain JSON array of
        // strings.
        dates = JSON.toJSONString(dateList)

        // Unlike dates, grades keep one entry per date. An existing entry's grade is replaced by
        // the new score, and otherwise a new SleepGrade is appended.
        try {
            var gradeItems = mutableListOf<SleepGrade>()
            val gradeList = Gson().fromJson<MutableList<SleepGrade>>(
                grades, object :
                    TypeToken<MutableList<SleepGrade>>() {}.type
            )
            if (gradeList != null && !grades.isNullOrEmpty()) gradeItems = gradeList
            var change = false
            for (item in gradeItems) {
                if (item.date == dayReport.date) {
                    item.grade = dayReport.score
                    change = true
                    break
                }
            }

            if (!change) gradeItems.add(SleepGrade(dayReport.date, dayReport.score))
            grades = JSON.toJSONString(gradeItems)
        } catch (e: Exception) {e.printStackTrace()}
    }

    /**
     * Reads the array as two halves, with the first n values as x and the next n as y, so [a, b,
     * c, d] gives (a, c) and (b, d). An odd-length, null or empty array gives an empty list.
     */
    private fun makeCurves(values: DoubleArray?): List<Curve> {
        if (values == null || values.isEmpty()) return arrayListOf()
        val list = mutableListOf<Curve>()
        if (values.size % 2 == 0) {
            val n = values.size / 2
            for (i in 0 until n) {
                list.add(Curve(values[i], values[i + n]))
            }
        }
        Log.e("==curves==", toJson(list))
        return list
    }

    /**
     * Writes every x value, then every y value, each with three decimals and a trailing comma. The
     * last comma of the x part becomes the separator between the halves, and only the final y
     * comma is removed. For (1, 3) and (2, 4) the result is "1.000,2.000,3.000,4.000", and an
     * empty list gives "".
     */
    private fun curveToString(curves: List<Curve>): String {
        val xBuilder = StringBuilder()
        val yBuilder = StringBuilder()
        for (curve in curves) {
            val formattedX = String.format("%.3f", curve?.x) // 保留三位小数
            xBuilder.append(formattedX).append(",")

            val formattedY = String.format("%.3f", curve?.y) // 保留三位小数
            yBuilder.append(formattedY).append(",")
        }
        if (yBuilder.isNotEmpty()) yBuilder.deleteCharAt(yBuilder.length - 1)
        return xBuilder.toString() + yBuilder.toString()
    }

    /**
     * Copies each existing session file into the WAV_PATH folder and builds one LocalAudio from
     * each file name. It shows the report-ready popup and inserts one ReportDayRoom keyed by the
     * report date, with the audio list stored as JSON.
     */
    private fun saveToRoom(
        dayReport: DayReport,
        files: Array<File?>?,
    ) {
        val wavDir = File(requireContext().getExternalFilesDir(null).toString() + WAV_PATH)
        if (!wavDir.exists()) {
            wavDir.mkdirs()
        }

        val list = ArrayList<LocalAudio>()
        if (files != null) {
            for (file in files) {
                if (file == null) continue
                // This block only logs the split name. The block below does the real parsing
                // again.
                try {
                    Log.d("==test==fileName=", file.name)
                    val fileName = file.name
                    val nameList = fileName.split("_").toMutableList()
                    while (nameList.size > 0 && nameList[nameList.size - 1] == "") {
                        nameList.removeAt(nameList.size - 1)
                    }
                    Log.d("==test==fileName=", nameList.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    // A missing file is skipped completely, with no LocalAudio entry and no copy.
                    val name = if(file.exists()) file.name else {
                        Log.d("==test==file not exist", "")
                        continue
                    }
                    //截取文件信息
                    val nameList = name.split("_").toMutableList()
                    while (nameList.size > 0 && nameList[nameList.size - 1] == "") {
                        nameList.removeAt(nameList.size - 1)
                    }
                    val nameStrings: Array<String> = nameList.toTypedArray()
                    val audio = LocalAudio().also {
                        it.name = name

                        try {
                            // Reads index 2 as the start time, index 1 as the type, and index 3 as
                            // the duration with its last four characters cut off.
                            // "x_2_1150_30.wav" gives start 1150, type 2 and duration 30. If one
                            // field fails, the fields after it keep their defaults, but the entry
                            // is still added.
                            it.startTime = nameStrings[2].toInt()
                            it.type = nameStrings[1].toInt()
                            it.apneaDuration = nameStrings[3].substring(0, nameStrings[3].length - 4).toInt()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    audio.url =  ""
                    Log.e("room_sleep2023","audio"+ toJson(audio))
                    list.add(audio)
                    Log.d("==test==size", nameStrings.size.toString())

                    val dirPath = requireContext().getExternalFilesDir(null)
                    if (dirPath!=null){
                        // The copy keeps the same file name inside WAV_PATH under the app's
                        // external files directory.
                        val sdCardPath = dirPath.toString() + WAV_PATH + File.separator + audio.name
                        val dstFile = File(sdCardPath)
                        val status = copyOrMoveFile(file, dstFile, false)
                        Log.d("==test==copyFile", "${dstFile.name}$status")
                    }

                } catch (e: Exception) {
                    Log.d("==test== copyError=$e", "")
                    e.printStackTrace()
                }

            }
            // Shown whenever files is non-null, even if every entry was null or missing, and
            // before the Room insert.
            showSleepEndPopup(true)
        }

        // When getDB returns null, the report is not stored anywhere.
        val reportDao = DBHelper.getDB()?.reportDayDao()
        val reportDayRoom = ReportDayRoom(dayReport.date.toString(), dayReport, toJson(list))
        Log.d("==test==create audio_info=", reportDayRoom.audioInfo.toString())
        try {
            if (reportDao != null) {
                reportDao.insertDay(reportDayRoom)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each loadBtnAnim call starts a new set with its two rotations, so an earlier session's
     * rotations are not kept in it.
     */
    private var animationSet = AnimationSet(true)
    /**
     * Starts two infinite 10 s rotations around the view centre, 0° to 180° and 180° to 360°,
     * playing together in one set. setTouchAnim and cancelTouchAnim switch both durations between
     * 1 s and 10 s while the button is held.
     */
    private fun loadBtnAnim() {
        animationSet = AnimationSet(true)
        rotateAnimation1 = RotateAnimation(0f, 180f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f).apply{
            duration = 10000
            fillAfter = true
            repeatCount = Animation.INFINITE
            animationSet.addAnimation(this)
        }

        rotateAnimation2 = RotateAnimation(180f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f).apply{
            duration = 10000
            fillAfter = true
            repeatCount = Animation.INFINITE
            animationSet.addAnimation(this)
        }
        animationSet.interpolator = LinearInterpolator()
        binding.ivRotate.startAnimation(animationSet)
    }

    /**
     * Acts only while monitoring. A press starts the visual countdown and the timer, and a release
     * cancels the timer and restores the idle look. It returns false, so the event is not consumed
     * here.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v?.id == R.id.rlMonitorEnd) {
            if (isMonitoring) {
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    isPressing = true
                    setTouchAnim()
                    setPressTimer()
                    binding.tvPressTips.text = getString(R.string.ending)
                } else if (event.action == MotionEvent.ACTION_UP) {
                    isPressing = false
                    // runBlocking waits until the cancelled countdown has fully stopped before the
                    // UI is reset.
                    if(pressJob != null) runBlocking {pressJob?.cancelAndJoin()}
                    pressJob = null
                    cancelTouchAnim()
                }
            }
        }
        return false
    }

    /**
     * Cancels any running fades first. It then fades the stop label out and back in, fades the
     * tips text out and back with the ending text and the dots shown, and fades the shadow in over
     * 1.5 s.
     */
    private fun setTouchAnim() {
        if (binding.tvPressToEnd.animate() != null) {
            binding.tvPressToEnd.animate().cancel()
        }
        if (binding.ivPressShadow.animate() != null) {
            binding.ivPressShadow.animate().cancel()
        }
        if (binding.tvPressTips.animate() != null) {
            binding.tvPressTips.animate().cancel()
        }
        binding.tvPressToEnd.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.tvPressToEnd.animate()
            .alpha(0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (isPressing) binding.tvPressToEnd.text = "3"

                    binding.tvPressToEnd.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                            }
                        })
                        .start()
                }
            })
            .start()

        binding.tvPressTips.animate()
            .alpha(0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.tvPressTips.text = getString(R.string.ending)
                    binding.tvPressTips.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

                    binding.tvDot.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    binding.tvPressToEnd.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    dotStr = ""
                    binding.tvDot.visibility = View.VISIBLE

                    binding.tvPressTips.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                            }
                        })
                        .start()
                }
            })
            .start()

        binding.ivPressShadow.animate()
            .alpha(1f)
            .setDuration(1500)
            .start()
        // Speeds the rotations to 1 s each. This needs loadBtnAnim to have run through
        // setMonitorUI, because the rotations are null before that.
        rotateAnimation1!!.duration = 1000
        rotateAnimation2!!.duration = 1000
    }

    /**
     * Reverses setTouchAnim. It restores black text and the stop and long-press labels, hides the
     * shadow and dots, and puts the rotations back to 10 s.
     */
    private fun cancelTouchAnim() {
        if (binding.tvPressToEnd.animate() != null) {
            binding.tvPressToEnd.animate().cancel()
        }
        if(binding.ivPressShadow.animate()!=null){
            binding.ivPressShadow.animate().cancel()
        }
        if(binding.tvPressTips.animate()!=null){
            binding.tvPressTips.animate().cancel()
        }
        binding.tvPressToEnd.setTextColor(ContextCompat.getColor(
            requireContext(), R.color.black)
        )
        binding.tvPressTips.setTextColor(ContextCompat.getColor(
            requireContext(), R.color.black)
        )
        binding.tvDot.setTextColor(ContextCompat.getColor(
            requireContext(), R.color.black)
        )
        binding.tvPressToEnd.text = getString(R.string.stop)
        binding.tvPressTips.text = getString(R.string.long_press_to_end)

        binding.ivPressShadow.alpha = 0f
        binding.tvDot.visibility = View.GONE

        rotateAnimation1!!.duration = 10000
        rotateAnimation2!!.duration = 10000
    }

    /**
     * startCountdown is given 3, and each value it reports is written into the stop label. When it
     * finishes, a startTime of 0 or under 3,660,000 ms elapsed shows the too-short popup, and
     * anything longer calls endSleep. For example, 60 minutes in gives the popup and 62 minutes
     * ends the session.
     */
    private fun setPressTimer() {
        pressJob = lifecycleScope.startCountdown(3, {
            binding.tvPressToEnd.text = it.toString()
        }, {
            val curr = System.currentTimeMillis()
            if (startTime==0L || (curr-startTime) < 1000*60*61) showSleepEndPopup(false)
            else endSleep()
        })
    }

    /**
     * When isGenerated is true, the first action resets the UI and posts GenerateReport, and the
     * second only resets the UI. When it is false, the first action does nothing so the session
     * continues, and the second ends the session and resets the UI.
     */
    private fun showSleepEndPopup(isGenerated: Boolean) {
        XPopup.Builder(this.context)
            .hasShadowBg(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .hasShadowBg(true)
            .navigationBarColor(ContextCompat.getColor(
                requireContext(), R.color.transparent)
            )
            .hasNavigationBar(false)
            .asCustom(
                CustomPop(requireContext(), "温馨提示",
                    if (isGenerated) "睡眠报告已生成，是否前往报告页查看？"
                    else "睡眠时长不足1小时，无法生成睡眠报告。",
                    if (isGenerated) "前往查看" else "继续睡眠",
                    if (isGenerated) "取消" else "结束睡眠",
                    {if(isGenerated) {
                        setEndUI()
                        // Uses the same before-02:00 rule and MM-dd-yyyy format as saveData, but
                        // applies them to this fragment's startTime.
                        val end = DateTime(startTime).let {
                            if (it.hourOfDay<2) it.minusDays(1)
                            else it
                        }
                        FlowEventBus.post(Event.GenerateReport(end.toString("MM-dd-yyyy")))
                        durationJob = null
                    }
                    },
                    {
                    if(!isGenerated) {
                        endSleep()
                        durationJob = null
                    }
                        setEndUI()
                    }
                ))
            .show()
    }

    /**
     * The confirm action opens the library's settings page for the given permissions, and the
     * cancel action does nothing.
     */
    private fun showPermissionPopup(permissions: List<String>) {
        XPopup.Builder(this.context)
            .hasShadowBg(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .hasShadowBg(true)
            .navigationBarColor(ContextCompat.getColor(
                requireContext(), R.color.transparent)
            )
            .hasNavigationBar(false)
            .asCustom(
                CustomPop(requireContext(), "温馨提示",
                    "因为部分必需权限没有授予，AI Sleep目前无法为您提供睡眠监测服务，是否前往授权？",
                    "前往授权",
                    "取消", {
                        XXPermissions.startPermissionActivity(requireContext(), permissions)
                    }) { }
            ).show()
    }

    /**
     * Restores the start layout. INVISIBLE keeps tvDuration's space in the layout, unlike GONE,
     * and clearing the animation stops the rotation.
     */
    internal fun setEndUI() {
        binding.rlMonitorEnd.visibility = View.GONE
        binding.rlMonitorStart.visibility = View.VISIBLE
        binding.tvDuration.visibility = View.INVISIBLE

        if (binding.ivRotate.animation != null) {
            binding.ivRotate.clearAnimation()
        }
    }
}
