/*
 * Checks how AboutUsActivity handles its ICP entry. When nothing handles a view intent for the
 * record site, the entry starts BaseWebActivity with the title and address as extras. When a
 * browser activity is registered, it starts the view intent instead. The back button finishes the
 * screen.
 */
package com.daltania.sleeproom.ui.settings

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.daltania.sleeproom.App
import com.daltania.sleeproom.R
import com.daltania.sleeproom.base.BaseWebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {

    private lateinit var controller: ActivityController<AboutUsActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        // The SDKs are initialised before the activity is built.
        App.SDKInit.init()
        controller = Robolectric.buildActivity(AboutUsActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun icpEntryOpensTheRecordSiteInAppWithoutABrowser_andBackLeaves() {
        val icp = activity.findViewById<TextView>(R.id.aboutIcp)!!
        assertEquals("ICP备案号", icp.text.toString())

        icp.performClick()
        // With no browser registered in the shadow package manager, the in-app web page is
        // started.
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(BaseWebActivity::class.java.name, web.component!!.className)
        assertEquals("ICP备案号", web.getStringExtra("title"))
        assertEquals("https://beian.miit.gov.cn", web.getStringExtra("url"))

        activity.findViewById<View>(R.id.ivBack)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun icpEntryOpensTheRecordSiteInABrowserWhenThereIsOne() {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn"))
        // Registers an activity that resolves this view intent, so the screen sees a browser
        // present.
        shadowOf(activity.packageManager).addResolveInfoForIntent(view, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "org.example.browser.Main" }
        })

        activity.findViewById<View>(R.id.aboutIcp)!!.performClick()

        // The view intent is started here in place of the in-app page.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://beian.miit.gov.cn", started.dataString)
    }
}
