/*
 * Models a scan outcome: not started, a found BleDevice, or a failure with an integer error code.
 */
package com.daltania.sleeproom.ui.connect

import com.daltania.sleeproom.model.bean.ble.BleDevice

sealed class ScannerState {

    object INIT:ScannerState()

    data class SUCCESS (val device:BleDevice):ScannerState()

    data class Fail (val scanError:Int):ScannerState()


}
