/*
 * Adds weekOfYear after the defaulted hadResult, so positional construction must pass all four
 * values.
 */
package com.daltania.sleeproom.model.bean.report.calendar

data class WeekPreview(
    var date: String,
    var time: Long,
    var hadResult: Boolean = false,
    var weekOfYear: Int
)
