package com.daltania.sleeproom.model.bean.report

/**
 * A plain data class with defaults for every field, so a report can be built empty. The id
 * defaults to 1, not 0. Sleep data, audio data and the apnea list are kept as raw strings, and
 * each duration is a separate Int field.
 */
data class DayReport(

        var id: Int = 1, // 唯一id

        var userId: Int = 0,  //用户id

        var startSleepTime: Int = 0, //入睡时间
        var endSleepTime: Int = 0,   //醒来时间

        //睡觉
        var asleepTime: Int = 0,    //入睡程序时间
        var sleepDuration: Int = 0,        // 睡觉时长
        var bedDuration: Int = 0,  //床上时长

        var date: String? = null,    //日期
        var score: Int = 0,    //分数

        var sleepData: String? = null,  //每分钟睡眠状态

        //深睡时长、浅睡时长、清醒时长
        var deepDuration: Int = 0,   //深睡
        var lightDuration: Int = 0,  //浅睡
        var awakeDuration: Int = 0,  //清醒


        var audioData: String? = null,   //声音可视化数据  分钟
        var abnormalAudioData: String? = null, //呼吸状态

        var snoreNumber: Int = 0,    //打鼾次数
        var apneaNumber: Int = 0,

        var apneaList: String? = null,  // 呼吸暂停的时间戳集合

        var interventionNumber: Int = 0, //干预次数
        var createZone: String? = null,

        var effectiveInterventionNumber: Int = 0 //有效干预次数
)
