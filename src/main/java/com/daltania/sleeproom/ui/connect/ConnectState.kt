/*
 * Pairs the scan result with the connection state, so one immutable value holds both.
 */
package com.daltania.sleeproom.ui.connect

import com.daltania.sleeproom.base.IUiState

data class ConnectState(val scannerState: ScannerState, val connectDeviceState: ConnectDeviceState) : IUiState
