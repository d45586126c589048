/*
 * Handles month report states by calling freshData with the room data, but only for FRESH. EMPTY,
 * GENERATE, INIT and any other state do nothing.
 */
package com.daltania.sleeproom.ui.fragment.report

import com.daltania.sleeproom.ui.main.ReportMonthState
import kotlinx.coroutines.flow.FlowCollector

internal class MonthReportStateCollector(
    private val fragment: MonthReportFragment
) : FlowCollector<ReportMonthState> {
    /**
     * Runs in the collecting coroutine, so freshData runs on that coroutine's dispatcher.
     */
    override suspend fun emit(state: ReportMonthState) {
        when (state) {
            ReportMonthState.EMPTY -> {}
            is ReportMonthState.FRESH -> fragment.freshData(state.reportMonthRoom)
            is ReportMonthState.GENERATE -> {}
            ReportMonthState.INIT -> {}
            else -> {}
        }
    }
}
