/*
 * Declares a closed set of main-screen actions, each a MainIntent subtype implementing IUiIntent
 * that carries only the data its action needs; actions without data are data objects.
 */
package com.daltania.sleeproom.ui.main

import com.daltania.sleeproom.base.IUiIntent
import com.daltania.sleeproom.model.bean.ble.AirConditionMattressCommand
import com.daltania.sleeproom.model.bean.ble.AirbagCommand
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.model.bean.ble.HeatPillowCommand
import com.daltania.sleeproom.model.bean.report.LocalAudio
import com.daltania.sleeproom.model.bean.report.ReportDayRoom
import com.daltania.sleeproom.model.bean.report.ReportMonthRoom
import com.daltania.sleeproom.model.bean.report.ReportWeekRoom
import org.joda.time.DateTime

/**
 * Being sealed, all subtypes are declared here, so a when over MainIntent can be exhaustive and
 * must be updated whenever a subtype is added.
 */
sealed class MainIntent : IUiIntent {
    data object GenerateDayReport : MainIntent()
    data class GenerateSnore(val snoreList: List<LocalAudio>) : MainIntent()
    data class GenerateMonthReport(val dtMonth: DateTime) : MainIntent()
    data class GenerateWeekReport(val dtWeek: DateTime) : MainIntent()
    /**
     * The day, week and month refresh intents accept a null report, so any code handling them must
     * cope with its absence.
     */
    data class FreshDayReport(val reportDayRoom: ReportDayRoom?) : MainIntent()
    data class FreshWeekReport(val reportWeekRoom: ReportWeekRoom?) : MainIntent()
    data class FreshMonthReport(val reportMonthRoom: ReportMonthRoom?) : MainIntent()
    data object CheckReport : MainIntent()
    data class AutoConnect(val bleDevice: BleDevice) : MainIntent()
    data class AmSetBaseFun(val airConditionMattressCommand: AirConditionMattressCommand) : MainIntent()
    data class HpSetBaseFun(val heatPillowCommand: HeatPillowCommand) : MainIntent()
    data class AbSetBaseFun(val airbagCommand: AirbagCommand) : MainIntent()
    data object BleSync : MainIntent()
    data object BleSyncCancel : MainIntent()

    /**
     * Only conversationId is nullable here; query is always required.
     */
    data class Submit(
        val query: String,
        val conversationId: String?
    ) : MainIntent()

}
