/*
 * Sealed states for the daily report; INIT, EMPTY, CHECK_REPORT and GENERATE carry no data.
 */
package com.daltania.sleeproom.ui.main

import com.daltania.sleeproom.model.bean.report.LocalAudio
import com.daltania.sleeproom.model.bean.report.ReportDayRoom

sealed class ReportDayState{
    data object INIT : ReportDayState()
    data object EMPTY : ReportDayState()
    data object CHECK_REPORT : ReportDayState()
    data object GENERATE: ReportDayState()
    data class FRESH(val reportDayRoom: ReportDayRoom) : ReportDayState()
    /**
     * Holds only the snore audio list, not the whole day report.
     */
    data class FRESH_SNORE(val snoreList: List<LocalAudio>): ReportDayState()

}
