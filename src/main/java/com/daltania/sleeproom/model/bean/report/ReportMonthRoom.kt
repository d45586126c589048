package com.daltania.sleeproom.model.bean.report

/**
 * Every field but date has a default, so an instance needs only a date. The five stage lists
 * default to null rather than empty, so readers must tell absent from empty themselves.
 */
data class ReportMonthRoom(var date:String,var sleepScoreStage:List<String>? = null,var sleepCycleStage:List<String>? = null,var sleepSnoreStage:List<String>? = null,var sleepInterventionStage:List<String>? = null,var sleepApneaStage:List<String>? = null,var averageScore:Int = 0,var averageSleepTime:Int = 0,var averageSnoreTime:Int = 0,var averageInterventionTime:Int = 0,var averageApneaTime:Int = 0,var compareScore:Int = 0,var compareSleepTime:Int = 0,var compareSnoreTime:Int = 0,var compareInterventionTime:Int = 0,var compareApneaTime:Int = 0, var compareSleepScoreStage:List<String>? = null,var compareSleepCycleStage:List<String>? = null,var compareSleepSnoreStage:List<String>? = null,var compareSleepInterventionStage:List<String>? = null,var compareSleepApneaStage:List<String>? = null)
