/*
 * Models the stages of connecting to a BLE device: idle, in progress, connected with its Device,
 * or failed with a message.
 */
package com.daltania.sleeproom.ui.connect

import cn.wandersnail.ble.Device

sealed class ConnectDeviceState {
    object INIT : ConnectDeviceState()
    object CONNECTING : ConnectDeviceState()
    data class SUCCESS(val device: Device) : ConnectDeviceState()
    data class Fail(val errorMsg: String) : ConnectDeviceState()

}
