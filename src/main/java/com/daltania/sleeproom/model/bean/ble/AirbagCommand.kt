package com.daltania.sleeproom.model.bean.ble

/**
 * 功能：气动床垫的命令
 */
data class AirbagCommand(var side:Int = 0,var pressure:Int = 0) {

}
