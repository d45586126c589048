/*
 * Bundles the five independent sub-states of the main screen into one immutable UI state value.
 */
package com.daltania.sleeproom.ui.main

import com.daltania.sleeproom.base.IUiState

data class MainState(
    val conversationState: ConversationState,
    val connectDeviceState: ConnectDeviceState,
    val reportDayState: ReportDayState,
    val reportWeekState: ReportWeekState,
    val reportMonthState: ReportMonthState,
) : IUiState
