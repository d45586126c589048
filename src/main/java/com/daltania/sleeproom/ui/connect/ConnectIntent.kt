/*
 * Carries the actions the connect screen handles: start a scan, or connect to a chosen BleDevice.
 */
package com.daltania.sleeproom.ui.connect

import com.daltania.sleeproom.base.IUiIntent
import com.daltania.sleeproom.model.bean.ble.BleDevice

sealed class ConnectIntent : IUiIntent {
    object StartScan : ConnectIntent()

    data class StartConnect(val bleDevice: BleDevice) : ConnectIntent()
}
