/*
 * Sealed states for the weekly report; only GENERATE and FRESH carry data.
 */
package com.daltania.sleeproom.ui.main

import com.daltania.sleeproom.model.bean.report.ReportWeekRoom
import org.joda.time.DateTime

sealed class ReportWeekState{
    data object INIT : ReportWeekState()
    data object EMPTY : ReportWeekState()
    /**
     * Carries the target week as a Joda DateTime.
     */
    data class GENERATE(val dtWeek: DateTime) : ReportWeekState()
    data class FRESH(val reportWeekRoom: ReportWeekRoom) : ReportWeekState()
}
