package com.daltania.sleeproom.model.bean.report

/**
 *  功能描述:  周平均数据
 **/
data class ReportWeekRoom(

     var date : String,
    //平均得分
    var sleepScoreStage: MutableList<String>? = null,
    //周期阶段
    var sleepCycleStage: MutableList<String>? = null,
    //打鼾阶段
    var sleepSnoreStage: MutableList<String>? = null,
    //干预阶段
    var sleepInterventionStage: MutableList<String>? = null,
    //呼吸暂停阶段
    var sleepApneaStage: MutableList<String>? = null,

    // 平均分
    var averageScore: Int = 0,
    // 平均入睡时长
    var averageSleepTime: Int = 0,
    // 平均打鼾时长
    var averageSnoreTime: Int = 0,
    // 平均干预次数
    var averageInterventionTime: Int = 0,
    // 平均呼吸暂停时长
    var averageApneaTime: Int = 0,

    // 对比上周平均分
    var compareScore: Int = 0,
    // 对比上周平均入睡时长
    var compareSleepTime: Int = 0,
    // 对比上周打鼾时长
    var compareSnoreTime: Int = 0,
    // 对比上周平均干预次数
    var compareInterventionTime: Int = 0,
    // 对比上周平均呼吸暂停时长
    var compareApneaTime: Int = 0,

    // 对比上周平均得分
    var compareSleepScoreStage: MutableList<String>? = null,
    // 对比上周周期阶段
    var compareSleepCycleStage: MutableList<String>? = null,
    // 对比上周打鼾阶段
    var compareSleepSnoreStage: MutableList<String>? = null,
    // 对比上周干预阶段
    var compareSleepInterventionStage: MutableList<String>? = null,
    // 对比上周呼吸暂停阶段
    var compareSleepApneaStage: MutableList<String>? = null
)
