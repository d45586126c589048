/*
 * Handles week report states. Only FRESH does work, passing its reportWeekRoom to the fragment's
 * freshData, while EMPTY, INIT and GENERATE leave the fragment untouched.
 */
package com.daltania.sleeproom.ui.fragment.report

import com.daltania.sleeproom.ui.main.ReportWeekState

import kotlinx.coroutines.flow.FlowCollector

class ReportWeekStateCollector(private val fragment: WeekReportFragment) : FlowCollector<ReportWeekState>{
    override suspend fun emit(value: ReportWeekState) {
        when (value) {
            ReportWeekState.EMPTY -> {
            }
            is ReportWeekState.FRESH -> {
                // Runs for every FRESH value the flow emits.
                fragment.freshData(value.reportWeekRoom)
            }
            ReportWeekState.INIT -> {

            }
            is ReportWeekState.GENERATE -> {

            }
        }
    }
}
