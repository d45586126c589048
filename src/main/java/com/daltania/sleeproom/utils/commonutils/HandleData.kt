/*
 * Top-level helpers with no shared state: each call builds its own Gson, formatter or Handler.
 * They cover JSON conversion through Gson, scheduling callbacks onto the main thread with
 * coroutines or a Handler, joining lists into comma-separated strings, Joda-Time date lookups,
 * month and weekday labels, averages over string-encoded values, hex formatting of bytes, and
 * runtime permission checks.
 */
package com.daltania.sleeproom.utils.commonutils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.daltania.sleeproom.R
import com.daltania.sleeproom.model.bean.report.SleepGrade
import java.io.IOException
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.format.DateTimeFormat

@Throws(IOException::class)
fun decodeUnicode(input: String): String {
    val regex = Regex("\\\\u[0-9a-zA-Z]{4}")
    return regex.findAll(input).map {
        val hex = it.value.substring(2)
        hex.toInt(16).toChar()
    }.joinToString("")
}
/**
 * 将字符串转换为List<T>的通用方法。
 *
 * @param jsonString 输入的Json字符串。
 * @return 转换后的List<T>对象。
 */
inline fun <reified T> jsonToMutableList(jsonString: String): List<T> {
    val gson = Gson()
    // The anonymous TypeToken subclass captures List<T> with the caller's reified T, so Gson can
    // build elements of that type instead of generic maps.
    return gson.fromJson(jsonString, object : TypeToken<List<T>>() {}.type)
}

/**convenient method for converting an object to JSON string using Gson*/
fun toJson(obj: Any?): String {
    val gson = Gson()
    return gson.toJson(obj)
}

fun <T> json2Bean(jsonStr: String?, objClass: Class<T>?): T {
    val gson = Gson()
    return gson.fromJson(jsonStr, objClass)
}

/**
 * This overload takes a Type, so generic targets built with TypeToken can be passed; the result is
 * cast to T without a check.
 */
fun <T> json2Bean(jsonStr: String?, objClass: Type?): T {
    val gson = Gson()
    return gson.fromJson(jsonStr, objClass)
}


/**convenient method for starting a periodic task using Kotlin Coroutines*/
fun startTimer(scope: CoroutineScope, // 协程作用域
               periodMillis: Long,    // 间隔时间
               periodMethod: () -> Unit // 回调方法
): Job {
    // 启动任务
    return scope.launch(Dispatchers.Default) {
        // The loop ends only when the job is cancelled, which takes effect at the delay. The
        // callback runs once at once, and each wait starts after it returns, so the gap between
        // runs is periodMillis plus the callback's time.
        while (true) {
            withContext(Dispatchers.Main) {
                periodMethod() // 执行回调方法
            }
            delay(periodMillis) // 延迟间隔时间
        }
    }
}

/**runs the action on the main thread after the given delay*/
fun delayedExecution(delayMillis: Long, action:() -> Unit) {
    // Binding to the main looper makes the action run on the main thread whatever thread calls
    // this; no handle is returned, so the post cannot be removed later.
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed(
            { // 执行延迟操作
                action()
            }, delayMillis
    )
}

/**
 * remainingTime drops by one per one-second delay, so duration counts seconds: with 3, onTick gets
 * 3, 2 and 1 about a second apart, then onFinish runs. With 0 or less, onFinish runs at once.
 */
fun startCountdown(scope: LifecycleCoroutineScope,
                   duration: Long,
                   onTick: (Long) -> Unit,
                   onFinish: () -> Unit): Job {
    return scope.launch(Dispatchers.Default) {    //在Default线程的后台调用
        var remainingTime = duration
        // If the job is cancelled during the delay, the delay throws and onFinish is never
        // reached.
        while (isActive && remainingTime > 0) {
            withContext(Dispatchers.Main) {
                onTick(remainingTime)
            }
            delay(1000) // delay for 1 second
            remainingTime--
        }
        withContext(Dispatchers.Main) {
            onFinish()
        }

    }
}

/**
 * handy method for converting List to String with formatted numbers*/
fun fList2String(points: List<Float>?): String {
    // A null or empty list gives "". For example, [2.0f, 3.46f] gives "2.0,3.5".
    val pointValue = StringBuffer()
    if (points != null) {
        try {
            for (i in points) {
                // The format uses a fixed locale, so the decimal mark is always a point and never
                // mixes with the separator commas.
                pointValue.append(String.format(Locale.US, "%.1f", i)).append(",")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // Removes the separator left after the last element.
    if (pointValue.isNotEmpty()) {
        pointValue.deleteCharAt(pointValue.length - 1)
    }
    return pointValue.toString()
}

/**handy method for converting List to String*/
fun sList2String(points: List<String>?): String {
    val pointValue = StringBuffer()
    if (points != null) {
        try {
            for (i in points) {
                // Elements are appended as they are, with no escaping, so a comma inside an
                // element cannot be told apart from a separator.
                pointValue.append(i).append(",")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    if (pointValue.isNotEmpty()) {
        pointValue.deleteCharAt(pointValue.length - 1)
    }
    return pointValue.toString()
}

fun iList2String(points: List<Int>?): String {
    val pointValue = StringBuffer()
    if (points != null) {
        try {
            for (i in points) {
                // For example, [1, 2, 3] gives "1,2,3".
                pointValue.append(String.format("%d", i)).append(",")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    if (pointValue.isNotEmpty()) {
        pointValue.deleteCharAt(pointValue.length - 1)
    }
    return pointValue.toString()
}

fun getLeastSat(): DateTime {
    // Stepping back from a week ahead checks today+6 down to today. Exactly one of those days is a
    // Saturday, so the result is the coming Saturday, or today if today is Saturday, with the time
    // of day kept. For example, on a Wednesday it returns the Saturday three days later.
    var dateTime = DateTime.now().plusDays(7)
    do {
        dateTime = dateTime.minusDays(1)
    } while (dateTime.dayOfWeek != DateTimeConstants.SATURDAY)
    return dateTime
}

fun getSatThisWeek(dt: DateTime): DateTime {
    // The same search, anchored at dt: it returns the Saturday in dt's next seven days, dt
    // included.
    var dateTime = dt.plusDays(7)
    do {
        dateTime = dateTime.minusDays(1)
    } while (dateTime.dayOfWeek != DateTimeConstants.SATURDAY)
    return dateTime
}

fun getCurrentMonth(): DateTime {
    val now = DateTime.now()

    // Midnight on day 1 of the current month, in the default time zone.
    return DateTime(now.year, now.monthOfYear, 1, 0, 0, 0)
}

fun sortDates(grades: List<SleepGrade>?): List<SleepGrade> {
    // The pattern puts the month first, so "03-15-2024" is March 15.
    val dateFormat = SimpleDateFormat("MM-dd-yyyy")
    val gradesList = ArrayList<SleepGrade>()
    // Sorting a copy leaves the caller's list in its original order; a null argument throws here.
    gradesList.addAll(grades!!)
    Collections.sort(gradesList) { sleepGrade1, sleepGrade2 ->
        var result = 1
        try {
            // Parsing dates from the beans.
            val date1 = dateFormat.parse(sleepGrade1.date)
            val date2 = dateFormat.parse(sleepGrade2.date)
            // Comparing dates by their millisecond values
            result = if (date1.time < date2.time) -1 else 1
            // If the date strings are equal the result is 0
            if (sleepGrade1.date.equals(sleepGrade2.date, ignoreCase = false)) {
                result = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        result
    }
    return gradesList
}

fun getMonthMulti(monthOfYear: Int, context: Context): String {
    var monthAbbr = ""
    // Any value outside 1..12 leaves the result empty.
    when (monthOfYear) {
        1 -> monthAbbr = context.resources.getString(R.string.month_1_abbr)
        2 -> monthAbbr = context.resources.getString(R.string.month_2_abbr)
        3 -> monthAbbr = context.resources.getString(R.string.month_3_abbr)
        4 -> monthAbbr = context.resources.getString(R.string.month_4_abbr)
        5 -> monthAbbr = context.resources.getString(R.string.month_5_abbr)
        6 -> monthAbbr = context.resources.getString(R.string.month_6_abbr)
        7 -> monthAbbr = context.resources.getString(R.string.month_7_abbr)
        8 -> monthAbbr = context.resources.getString(R.string.month_8_abbr)
        9 -> monthAbbr = context.resources.getString(R.string.month_9_abbr)
        10 -> monthAbbr = context.resources.getString(R.string.month_10_abbr)
        11 -> monthAbbr = context.resources.getString(R.string.month_11_abbr)
        12 -> monthAbbr = context.resources.getString(R.string.month_12_abbr)
    }
    return monthAbbr
}

fun getMonthInt(monthOfYear: String?): Int {
    var month = 0
    // The keys carry a trailing period and must match exactly, including case. Null or any other
    // text gives 0, so the period-free names from getMonthEnglish also map to 0.
    when (monthOfYear) {
        "Jan." -> month = 1
        "Feb." -> month = 2
        "Mar." -> month = 3
        "Apr." -> month = 4
        "May." -> month = 5
        "Jun." -> month = 6
        "Jul." -> month = 7
        "Aug." -> month = 8
        "Sep." -> month = 9
        "Oct." -> month = 10
        "Nov." -> month = 11
        "Dec." -> month = 12
        else -> {}
    }
    return month
}

fun getMonthEnglish(monthOfYear: Int): String {
    var monthAbbr = ""
    when (monthOfYear) {
        1 -> monthAbbr = "Jan"
        2 -> monthAbbr = "Feb"
        3 -> monthAbbr = "Mar"
        4 -> monthAbbr = "Apr"
        5 -> monthAbbr = "May"
        6 -> monthAbbr = "Jun"
        7 -> monthAbbr = "Jul"
        8 -> monthAbbr = "Aug"
        9 -> monthAbbr = "Sep"
        10 -> monthAbbr = "Oct"
        11 -> monthAbbr = "Nov"
        12 -> monthAbbr = "Dec"
    }
    return monthAbbr
}

fun getDayStringOfWeek(dayOfWeek: Int, context: Context): String {
    var dayOfWeekString = ""
    // 1 is Monday through 7 Sunday, matching Joda-Time's dayOfWeek numbering.
    when (dayOfWeek) {
        1 -> dayOfWeekString = context.getString(R.string.monday)
        2 -> dayOfWeekString = context.getString(R.string.tuesday)
        3 -> dayOfWeekString = context.getString(R.string.wednesday)
        4 -> dayOfWeekString = context.getString(R.string.thursday)
        5 -> dayOfWeekString = context.getString(R.string.friday)
        6 -> dayOfWeekString = context.getString(R.string.saturday)
        7 -> dayOfWeekString = context.getString(R.string.sunday)
    }
    return dayOfWeekString
}

fun getAverageNum(stage: List<String?>?): Int {
    var sum = 0
    var count = 0
    // A null list, a null element or non-numeric text throws.
    for (num in stage!!) {
        // "*" marks an entry that is left out of both the sum and the count.
        if ("*" == num) continue
        sum += num!!.toInt()
        count++
    }
    // Integer division truncates: ["4", "*", "7"] gives 11 / 2 = 5. A list that is all "*" or
    // empty gives 0.
    return if (count > 0) sum / count else 0
}

fun getAverageDuration(stage: List<String?>?): Int {
    var sum = 0
    var count = 0
    for (num in stage!!) {
        if ("*" == num) continue
        // Each entry is "start-end" and adds end minus start. For example, ["10-25", "*", "30-33"]
        // gives (15 + 3) / 2 = 9.
        val split = num!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        sum += (split[1].toInt() - split[0].toInt())
        count++
    }
    return if (count > 0) sum / count else 0
}

fun convertStringToDateTime(dateString: String?): DateTime {
    // Create a pattern for the date string
    val pattern = "MM-dd-yyyy"
    // Create an instance of DateTimeFormatter using the pattern
    val formatter = DateTimeFormat.forPattern(pattern)
    // Parse the date string using the formatter
    val dateTime = formatter.parseDateTime(dateString)

    // Return the converted DateTime object
    return dateTime!!
}

/**将字节数据转换为16进制格式的字符串*/
fun byte2HexStr(b: ByteArray): String {
    var hex: String
    val stringBuilder = StringBuilder("")
    for (i in b.indices) {
        // Masking with 0xFF maps negative bytes to 0..255, so -1 becomes "ff" rather than a
        // sign-extended "ffffffff".
        hex = Integer.toHexString(b[i].toInt() and 0xFF)
        if (hex.length == 1) {
            stringBuilder.append("0$hex") // 在单个字节前添加0，以确保输出两位数
        } else {
            stringBuilder.append(hex) // 如果hex已经是两位数，则直接输出
        }
        stringBuilder.append(" ")
    }

    // For example, {0x0A, -1} gives "0A FF", with the trailing space trimmed. An empty array gives
    // "".
    return stringBuilder.toString().uppercase(Locale.getDefault()).trim { it <= ' ' }
}

/**
 * 获取给定字节中的指定位的值。
 *
 * @param b 输入的字节。
 * @param x 要获取值的位索引（从0开始）。
 * @return 如果给定位上的值为1，则返回1；否则返回0。
 */
fun getBitValues(b: Byte, x: Int): Int {
    // 创建一个Boolean类型的数组，用于存储每个位的值
    val bits = BooleanArray(8)

    // 遍历每个位，并将其值存储到bits数组中
    for (i in bits.indices) {
        // Index i holds bit i counted from the least significant bit. For b = 0x05 and x = 2 the
        // result is 1. An x outside 0..7 throws.
        bits[i] = (b.toInt() and (1 shl i)) != 0
    }
    // Logs the whole bit array on every call.
    Log.i("kkk", "getBitValues: ${JSON.toJSONString(bits)}")
    // 检查指定位的值，并返回相应的整数值
    return if (bits[x]) 1 else 0
}




/**
 *检查是否拥有权限
 */
fun hasPermissions(context: Context, vararg permissions: String): Boolean {
    // With no permissions passed this returns true. It stops at the first permission that is not
    // granted.
    return permissions.all {
        Log.i("handleData", "hasPermissions: ${ContextCompat.checkSelfPermission(context, it)}")
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
