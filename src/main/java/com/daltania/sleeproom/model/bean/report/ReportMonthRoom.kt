/*
 * Holds one month's report as a mutable value object: five nullable string lists, five integer
 * averages, five integer comparison values and five nullable comparison string lists, keyed by a
 * date string.
 */
package com.daltania.sleeproom.model.bean.report

/**
 * Only date must be passed. Every other field defaults to null or 0. As a data class, equals,
 * hashCode and copy cover all fields, and copy shares the same list instances rather than
 * duplicating them.
 */
data class ReportMonthRoom(var date:String,var sleepScoreStage:MutableList<String>? = null,var sleepCycleStage:MutableList<String>? = null,var sleepSnoreStage:MutableList<String>? = null,var sleepInterventionStage:MutableList<String>? = null,var sleepApneaStage:MutableList<String>? = null,var averageScore:Int = 0,var averageSleepTime:Int = 0,var averageSnoreTime:Int = 0,var averageInterventionTime:Int = 0,var averageApneaTime:Int = 0,var compareScore:Int = 0,var compareSleepTime:Int = 0,var compareSnoreTime:Int = 0,var compareInterventionTime:Int = 0,var compareApneaTime:Int = 0, var compareSleepScoreStage:MutableList<String>? = null,var compareSleepCycleStage:MutableList<String>? = null,var compareSleepSnoreStage:MutableList<String>? = null,var compareSleepInterventionStage:MutableList<String>? = null,var compareSleepApneaStage:MutableList<String>? = null)
