/*
 * Models each stage of a BLE connection as a closed set of states, some carrying the device, an
 * error or bytes.
 */
package com.daltania.sleeproom.ui.preset

import cn.wandersnail.ble.Device

sealed class ConnectDeviceState {
    data object CONNECTING : ConnectDeviceState()
    data class SUCCESS(val device: Device) : ConnectDeviceState()
    data class FAIL(val errorMsg: String) : ConnectDeviceState()
    data object INIT : ConnectDeviceState()
    data object NotifySuccess : ConnectDeviceState()
    /**
     * Data class equality compares this array by reference, so equal bytes in separate arrays do
     * not make instances equal.
     */
    data class NotifyData(val characteristics: ByteArray) : ConnectDeviceState()
}
