/*
 * Checks the permission flow behind the add button of the no-device page. In the first test, a
 * plain refusal leads to an explanation popup that opens the app's settings page. A refusal for
 * good gives only a toast, and after that no popup is created on later taps. Each test starts
 * BleBench before launching MainActivity. refuse answers the system's pending permission request
 * by denying every permission. The second test checks that two taps made before idling still leave
 * the explanation dialog showing.
 */
package com.daltania.sleeproom.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.daltania.sleeproom.BleBench
import com.daltania.sleeproom.BleBench.close
import com.daltania.sleeproom.BleBench.idle
import com.daltania.sleeproom.BleBench.page
import com.daltania.sleeproom.R
import com.daltania.sleeproom.ui.main.MainActivity
import com.daltania.sleeproom.utils.ui.dialog.PermissionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NoDeviceFragmentTest {

    /**
     * These permissions are only used to build the refusal result; none are granted here.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT
    )

    /** The system's permission request, refused. */
    private fun MainActivity.refuse() {
        // Takes the request the add button started for a result, so a later call sees the next
        // one.
        val request = shadowOf(this).nextStartedActivityForResult
        // The names and results extras match what the RequestMultiplePermissions contract reads;
        // -1 is PackageManager.PERMISSION_DENIED.
        shadowOf(this).receiveResult(
            request.intent, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(permissions.size) { -1 })
        )
        idle()
    }

    @Test
    fun aRefusalOffersTheSettingsAndARefusalForGoodOnlyToastsAndDropsTheDialog() {
        BleBench.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val fragment = main.page<NoDeviceFragment>()
        val add = fragment.requireView().findViewById<View>(R.id.tvAdd)!!
        // The rationale flags are set on the application's package manager, which the activity's
        // checks consult.
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)

        // Refused, the system may ask again: a popup leads to the app's settings.
        permissions.forEach { packageManager.setShouldShowRequestPermissionRationale(it, true) }
        add.performClick()
        idle()
        main.get().refuse()
        val decor = main.get().window.decorView
        // The popup is looked up from the window's decor view, where its content text is found.
        assertTrue(decor.findViewById<TextView>(R.id.tvContent)!!.text.startsWith("在使用过程中，本应用需要访问定位权限及附近设备权限"))
        decor.findViewById<View>(R.id.tvConfirm)!!.performClick()
        // Confirming starts the app-details settings page for a result.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main.get()).nextStartedActivityForResult.intent.action)

        // Refused for good: a toast, and the next tap asks without the explanation dialog.
        permissions.forEach { packageManager.setShouldShowRequestPermissionRationale(it, false) }
        add.performClick()
        idle()
        main.get().refuse()
        assertEquals("请前往设置界面授予定位权限及附近设备权限", ShadowToast.getTextOfLatestToast())
        add.performClick()
        idle()
        // After a refusal for good, a tap creates no explanation dialog at all.
        assertNull(fragment.childFragmentManager.findFragmentByTag("permissionDialog"))
        // Answers the request this tap still started, so none is left pending.
        main.get().refuse()
        main.close()
    }

    @Test
    fun aQuickSecondTapShowsTheExplanationDialogOnce() {
        BleBench.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val fragment = main.page<NoDeviceFragment>()
        val add = fragment.requireView().findViewById<View>(R.id.tvAdd)!!
        // Both taps land before any idle, so the dialog is not yet added when the second one runs.
        add.performClick()
        add.performClick()
        idle()
        assertTrue((fragment.childFragmentManager.findFragmentByTag("permissionDialog") as PermissionDialog).requireDialog().isShowing)
        main.close()
    }
}
