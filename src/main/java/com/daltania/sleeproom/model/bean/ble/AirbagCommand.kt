package com.daltania.sleeproom.model.bean.ble

/**
 * 功能：气动床垫的命令
 */
data class AirbagCommand(var selectSide:Int = 0,var filling:Int = 0) {

}
