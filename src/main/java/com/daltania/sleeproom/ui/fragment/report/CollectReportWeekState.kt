/*
 * Passes each reportWeekState from the view model's UI state flow to ReportWeekStateCollector,
 * suspending while collecting.
 */
package com.daltania.sleeproom.ui.fragment.report

import kotlinx.coroutines.flow.map

suspend fun WeekReportFragment.collectReportWeekState(){

    mViewModel.uiStateFlow.
    map { it.reportWeekState }
        .collect(ReportWeekStateCollector(this))
}
