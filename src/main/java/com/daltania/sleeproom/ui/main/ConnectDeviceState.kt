/*
 * Models device connection as one sealed type; objects carry nothing, while data classes carry the
 * device, received bytes or an error message.
 */
package com.daltania.sleeproom.ui.main

import cn.wandersnail.ble.Device

sealed class ConnectDeviceState {
    data object INIT : ConnectDeviceState()
    data object CONNECTING : ConnectDeviceState()
    data object NotifySuccess : ConnectDeviceState()
    /**
     * The generated equals compares this ByteArray by reference, so two events with equal bytes
     * still differ.
     */
    data class NotifyData(val characteristics: ByteArray) : ConnectDeviceState()

    data class SUCCESS(val device: Device) : ConnectDeviceState()
    data class FAIL(val errorMsg: String) : ConnectDeviceState()
}
