/*
 * Intents the preset screen sends to its view model: write a heat pillow command, or sync.
 */
package com.daltania.sleeproom.ui.preset

import com.daltania.sleeproom.base.IUiIntent
import com.daltania.sleeproom.model.bean.ble.HeatPillowCommand

sealed class PreSetIntent : IUiIntent {

    data class HpSetBaseFun(val heatPillowCommand: HeatPillowCommand) : PreSetIntent()

    data object HpSync : PreSetIntent()
}
