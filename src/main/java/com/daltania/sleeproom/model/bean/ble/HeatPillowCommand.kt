package com.daltania.sleeproom.model.bean.ble

import com.daltania.sleeproom.model.repository.BleRepository

/**
 * 用来封装各种命令数据的bean
 * @param type HPCommandType的枚举值,标记该命令的类型
 */
data class HeatPillowCommand(
    var tem1:                   Int=0,  //初始自动模式的温度
    var tem2:                   Int=0,
    var duration:               Int=0,  //自动模式的时长
    var initTimerType:          Int=1,  //上次定时的类型
    var initDuration:           Int=4800,  //上次定时的时长
    var initTemperature:        Int=42, //上次开启手动设置的时候的温度
    var type: BleRepository.HPCommandType
)
