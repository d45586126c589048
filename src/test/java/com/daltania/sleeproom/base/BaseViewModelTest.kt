/*
 * Sends a fresh-day-report intent with no date and a generate-week-report intent to a
 * MainViewModel, drains the main looper, and reads the single state value: the day report is
 * EMPTY, the week report is GENERATE for the given date, and the untouched connection state is
 * still INIT.
 */
package com.daltania.sleeproom.base

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.daltania.sleeproom.App
import com.daltania.sleeproom.ui.main.ConnectDeviceState
import com.daltania.sleeproom.ui.main.MainIntent
import com.daltania.sleeproom.ui.main.MainViewModel
import com.daltania.sleeproom.ui.main.ReportDayState
import com.daltania.sleeproom.ui.main.ReportWeekState
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {

    @Test
    fun intentsAreHandledInTurnAndEachStateChangeKeepsTheOthers() {
        App.SDKInit.init()
        val store = ViewModelStore()
        // NewInstanceFactory builds the view model through its no-argument constructor, and the
        // bare store lets the test clear it at the end.
        val viewModel = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[MainViewModel::class.java]
        val week = DateTime(2026, 12, 12, 0, 0)

        viewModel.sendUiIntent(MainIntent.FreshDayReport(null))
        viewModel.sendUiIntent(MainIntent.GenerateWeekReport(week))
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.uiStateFlow.value
        assertEquals(ReportDayState.EMPTY, state.reportDayState)
        assertEquals(ReportWeekState.GENERATE(week), state.reportWeekState)
        assertEquals(ConnectDeviceState.INIT, state.connectDeviceState)
        store.clear()
    }
}
