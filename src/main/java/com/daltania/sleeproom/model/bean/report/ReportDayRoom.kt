package com.daltania.sleeproom.model.bean.report

/**
 * Only dayDate must be given; dayReport and audioInfo start null until set.
 */
data class ReportDayRoom(
    var dayDate: String,
    var dayReport: DayReport? = null,
    var audioInfo: String? = null
)
