/*
 * Pairs a date string and Long time with a hadResult flag that stays false unless set.
 */
package com.daltania.sleeproom.model.bean.report.calendar

data class MonthPreview(
    var date: String,
    var time: Long,
    var hadResult: Boolean = false
)
