package com.daltania.sleeproom.model.bean.report

/**
 * A plain data class with defaults for every field, so it can be built with no arguments. The
 * start and end cross flags and the times in hundredths of an hour are kept per stage.
 */
data class CycleStage(
        var date: String? = null,
        var end: Long=0,
        var start: Long=0,
        var duration: Int=0, //时长
        var hadData: Boolean=false,
        var isStartcross: Boolean = false, //是否和相邻
        var isEndcross: Boolean = false,
        var startHundredths:Int=0,
        var endHundredths:Int=0
)
