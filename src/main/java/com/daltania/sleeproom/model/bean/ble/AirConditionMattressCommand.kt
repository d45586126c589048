package com.daltania.sleeproom.model.bean.ble

import com.daltania.sleeproom.model.repository.BleRepository

/**
 * 功能：床垫空调的命令
 * @param paramCommand Command Name
 */
data class AirConditionMattressCommand(
    var paramCommand: BleRepository.AirConditionCommandType,//Command Name
    var param:Int = 0,  //是个默认参数
    var param1:Int = 0,
    var param2:Int = 0)
{

}
