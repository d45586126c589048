/*
 * Sealed states for the monthly report; only GENERATE and FRESH carry data.
 */
package com.daltania.sleeproom.ui.main

import com.daltania.sleeproom.model.bean.report.ReportMonthRoom
import org.joda.time.DateTime

sealed class ReportMonthState{
    data object INIT : ReportMonthState()
    data object EMPTY : ReportMonthState()
    /**
     * Carries the target month as a Joda DateTime.
     */
    data class GENERATE(val dtMonth: DateTime) : ReportMonthState()
    data class FRESH(val reportMonthRoom: ReportMonthRoom) : ReportMonthState()
}
