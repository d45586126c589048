package com.daltania.sleeproom.ui.fragment.report

import com.daltania.sleeproom.ui.main.ReportDayState
import kotlinx.coroutines.flow.map

/**
 * EMPTY, a day with no stored report, clears the day report before the when; FRESH redraws it.
 */
internal suspend fun DayReportFragment.observeUiState() {
    mViewModel.uiStateFlow.map { it.reportDayState }
        .collect { state ->
            if (state == ReportDayState.EMPTY) return@collect this.freshDay(null)
            when (state) {
                is ReportDayState.FRESH -> this.freshDay(state.reportDayRoom)

                // These states are collected but deliberately ignored here.
                ReportDayState.INIT,
                ReportDayState.GENERATE,
                is ReportDayState.FRESH_SNORE,
                ReportDayState.CHECK_REPORT -> Unit

                else -> Unit
            }
        }
}
