/*
 * Checks that the bottom navigation bar of MainActivity drives its ViewPager2 through pages 0 to
 * 3. It also checks that the sleep page's report button switches to the report page and selects
 * that item in the bar.
 */
package com.daltania.sleeproom.ui.main

import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.daltania.sleeproom.App
import com.daltania.sleeproom.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // The SDKs are initialised before the activity is built.
        App.SDKInit.init()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        idle()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * After the click, the main looper is drained so the page switch has happened before anything
     * is read.
     */
    private fun tap(id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    /**
     * Both getters read the live views on each access.
     */
    private val page get() = activity.findViewById<ViewPager2>(R.id.fragment_container)!!.currentItem
    private val selected get() = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)!!.selectedItemId

    @Test
    fun bottomBarSwitchesItsFourPages() {
        assertEquals(0, page)
        tap(R.id.action_sleep)
        assertEquals(1, page)
        tap(R.id.action_report)
        assertEquals(2, page)
        tap(R.id.action_mine)
        assertEquals(3, page)
        assertEquals(R.id.action_mine, selected)
        tap(R.id.action_home)
        assertEquals(0, page)
    }

    @Test
    fun sleepPageCheckReportSwitchesToReportPage() {
        tap(R.id.action_sleep)

        // Tapping this sleep-page button switches pages and also selects the report item in the
        // bar.
        tap(R.id.ivCheckReport)

        assertEquals(2, page)
        assertEquals(R.id.action_report, selected)
    }
}
