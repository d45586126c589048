/*
 * Projects each MainState onto its reportMonthState and passes it downstream without filtering, so
 * repeated states reach the collector each time.
 */
package com.daltania.sleeproom.ui.fragment.report

import com.daltania.sleeproom.ui.main.MainState
import com.daltania.sleeproom.ui.main.ReportMonthState
import kotlinx.coroutines.flow.FlowCollector

internal class ReportMonthStateMapCollector(
    private val collector: FlowCollector<ReportMonthState>
) : FlowCollector<MainState> {
    override suspend fun emit(value: MainState) {
        // Suspends until the downstream collector finishes, which holds back the upstream flow.
        collector.emit(value.reportMonthState)
    }
}
