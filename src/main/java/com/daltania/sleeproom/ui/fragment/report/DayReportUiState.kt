package com.daltania.sleeproom.ui.fragment.report

import com.daltania.sleeproom.ui.main.ReportDayState
import kotlinx.coroutines.flow.map

/**
 * EMPTY returns before the when, so only FRESH redraws the day report.
 */
internal suspend fun DayReportFragment.observeUiState() {
    mViewModel.uiStateFlow.map { it.reportDayState }
        .collect { state ->
            if (state == ReportDayState.EMPTY) return@collect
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
