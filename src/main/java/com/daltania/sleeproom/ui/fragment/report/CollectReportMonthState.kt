/*
 * Suspends while each mapped month report state from the view model reaches the fragment's
 * collector.
 */
package com.daltania.sleeproom.ui.fragment.report

internal suspend fun MonthReportFragment.collectReportMonthState() = ReportMonthStateFlow(mViewModel.uiStateFlow).collect(MonthReportStateCollector(this))
