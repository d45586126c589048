/*
 * Preset screen state, which holds only the device connection state.
 */
package com.daltania.sleeproom.ui.preset

import com.daltania.sleeproom.base.IUiState

data class PreState(val connectDeviceState: ConnectDeviceState) : IUiState
