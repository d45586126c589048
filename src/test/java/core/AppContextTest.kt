/*
 * Checks activation verification against a local licence server, reached through a system
 * property: a code and app id both present get SDK_NOT_AVAILABLE and its message, and an empty
 * code or app id gets its own code.
 */
package core

import android.os.Looper
import com.qi.sheng.sdk.api.QiShengInterface
import com.qi.sheng.sdk.api.QiShengLicenseListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.licence.LicenceServer

@RunWith(RobolectricTestRunner::class)
class AppContextTest {
    private val server = LicenceServer(0)

    @After
    fun tearDown() {
        server.stop()
        // Clearing the property keeps later tests in this JVM off the stopped server.
        System.clearProperty(AppContext.LICENSE_URL_PROPERTY)
    }

    @Test
    fun theLicenceServerRefusesAndAnEmptyCodeOrAppIdHasItsOwnCode() {
        QiShengInterface.init(RuntimeEnvironment.getApplication())
        System.setProperty(AppContext.LICENSE_URL_PROPERTY, server.url())

        assertEquals(QiShengLicenseListener.SDK_NOT_AVAILABLE to "SDK不可用", verify("QS-2024-0001", "sleeproom"))
        assertEquals(QiShengLicenseListener.ACTIVATION_IS_NULL, verify("", "sleeproom").first)
        assertEquals(QiShengLicenseListener.APP_IS_NULL, verify("QS-2024-0001", "").first)
    }

    private fun verify(code: String, appId: String): Pair<Int, Any?> {
        var result: Pair<Int, Any?>? = null
        QiShengInterface.activationVerification(code, appId) { c, info -> result = c to info }
        val end = System.currentTimeMillis() + 20_000
        while (result == null) {
            assertTrue("no answer", System.currentTimeMillis() < end)
            Thread.sleep(20)
            // The callback may be posted to the main Looper, which Robolectric runs only when
            // idled, so each 20 ms poll idles it; no answer within 20 s fails the test.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!
    }
}
