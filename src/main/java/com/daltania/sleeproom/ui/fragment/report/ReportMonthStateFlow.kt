package com.daltania.sleeproom.ui.fragment.report

import com.daltania.sleeproom.ui.main.MainState
import com.daltania.sleeproom.ui.main.ReportMonthState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each MainState of the upstream flow to its month report state
internal class ReportMonthStateFlow(
    private val upstream: Flow<MainState>
) : Flow<ReportMonthState> {
    /**
     * Collection is cold: each collect call subscribes to upstream anew and wraps the given
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<ReportMonthState>) {
        upstream.collect(ReportMonthStateMapCollector(collector))
    }
}
