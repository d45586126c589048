/*
 * Drives LaunchActivity under Robolectric through the first-start agreement popup and the later
 * start that skips it. The popup is found in the window's decor view. Agreeing writes isAgree to
 * the my_preferences file and starts MainActivity, while declining finishes the screen. Each link
 * in the popup starts BaseWebActivity, which assertWebPage() builds from the started intent to
 * check its title and the address its WebView loaded. Every controller built is kept so tearDown()
 * can destroy it.
 */
package com.daltania.sleeproom.ui.launch

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.daltania.sleeproom.R
import com.daltania.sleeproom.base.BaseWebActivity
import com.daltania.sleeproom.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
    /**
     * Holds the launch screens and the web pages built from their intents, for tearDown() to
     * destroy.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // After taking each controller through pause, stop and destroy, tearDown() drains the main
        // looper so work posted on the way down runs.
        controllers.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun launch(): LaunchActivity {
        val controller = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        controllers += controller
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /**
     * Returns null once the popup is dismissed, because its views leave the decor view.
     */
    private fun LaunchActivity.popupView(id: Int): View? = window.decorView.findViewById(id)

    @Test
    fun firstStart_showsAgreement_andAgreeOpensMainScreen() {
        val activity = launch()

        val agree = activity.popupView(R.id.tvConfirm)
        assertNotNull("agreement popup shown on first start", agree)
        assertTrue(agree!!.isShown)
        // While the popup is up, nothing has been started yet.
        assertNull(shadowOf(activity).nextStartedActivity)

        agree.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(prefs.getBoolean("isAgree", false))
        assertNull("popup dismissed", activity.popupView(R.id.tvConfirm))
    }

    @Test
    fun firstStart_declineLeaves() {
        val activity = launch()

        activity.popupView(R.id.tvCancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        // With true as the default, a false result means declining wrote false to the store.
        assertFalse(prefs.getBoolean("isAgree", true))
    }

    @Test
    fun firstStart_eachLinkOpensItsWebPageWithItsTitle() {
        val activity = launch()
        val title = activity.getString(R.string.set_license)

        activity.popupView(R.id.tvAgree2)!!.performClick()
        assertWebPage(shadowOf(activity).nextStartedActivity, title, "https://www.policy-host.example:4432/")
        activity.popupView(R.id.tvAgree4)!!.performClick()
        assertWebPage(shadowOf(activity).nextStartedActivity, "隐私政策", "https://www.policy-host.example:4431/")
        // Following a link leaves the popup up and the screen alive.
        assertTrue("popup stays up", activity.popupView(R.id.tvConfirm)!!.isShown)
        assertFalse(activity.isFinishing)
    }

    private fun assertWebPage(intent: Intent?, title: String, url: String) {
        assertEquals(BaseWebActivity::class.java.name, intent?.component?.className)
        // Builds the web page from the intent it was started with, so the extras the launch screen
        // sent are the ones checked.
        val controller = Robolectric.buildActivity(BaseWebActivity::class.java, intent).setup()
        controllers += controller
        val web = controller.get()
        assertEquals(title, web.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        val webView = findWebView(web.window.decorView)
        // Robolectric's WebView shadow records the last address passed to loadUrl.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    /**
     * Searches depth first and returns the first WebView found, or null if there is none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun laterStart_goesStraightToMainScreen() {
        prefs.edit().putBoolean("isAgree", true).commit()
        val activity = launch()

        assertNull("no agreement popup", activity.popupView(R.id.tvConfirm))
        // The launch waits a second on the IO dispatcher before starting the main screen.
        var started: Intent? = null
        // The delay runs off the main looper, so the loop sleeps in real time, drains the main
        // looper every 20 ms and gives up after 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        while (started == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, started?.component?.className)
        assertTrue(activity.isFinishing)
    }
}
