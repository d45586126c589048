package com.daltania.sleeproom.model.bean.ble

/**
 * 功能：气囊的状态
 * @property selectSide 选中的气嘴
 * @property lPressure 左边气压
 * @property rPressure 右边气压
 * @property presetPressure 预设的气压
 * @property inflating 在充气
 * @constructor 构造函数
 */
data class AirbagStatus(
    var selectSide:Int = 0,
    var lPressure:Int = 0,
    var rPressure:Int = 0,
    var presetPressure:Int = 0,
    var inflating:Int = 0) {
}
