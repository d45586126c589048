/*
 * Checks the mine page of MainActivity, reached from the bottom bar. The tests cover its device
 * entry with permissions granted, refused, and refused for good, plus its agreement, privacy,
 * about and clear entries. Each test opens the page through openMinePage, which sets the activity
 * controller that tearDown later pauses, stops and destroys. Started activities are read from
 * Robolectric's shadow queue, and refuse answers the pending permission request with a denial for
 * every permission.
 */
package com.daltania.sleeproom.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.daltania.sleeproom.App
import com.daltania.sleeproom.R
import com.daltania.sleeproom.base.BaseWebActivity
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.ui.connect.ConnectActivity
import com.daltania.sleeproom.ui.device.DeviceActivity
import com.daltania.sleeproom.ui.main.MainActivity
import com.daltania.sleeproom.ui.settings.AboutUsActivity
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    /**
     * Both granted up front and used to build refusal results, so the two must list the same five
     * permissions.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT
    )
    /**
     * Set only by openMinePage, which every test calls before tearDown uses it.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Read through the controller each time, so it always points at the current activity.
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        App.SDKInit.init()
    }

    @After
    fun tearDown() {
        // The looper is idled after destroy so work posted during teardown runs before the next
        // test.
        controller.pause().stop().destroy()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the main screen and its mine page from the bottom bar. */
    private fun openMinePage() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        tap(R.id.action_mine)
    }

    private fun tap(id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        idle()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /**
     * Removes the next started intent from the queue, so each call returns a newer launch.
     */
    private fun nextStarted() = shadowOf(activity).nextStartedActivity

    @Test
    fun devicesEntryOpensPairingWithoutSavedDevicesAndTheDeviceListWithThem() {
        // Granted before the page opens, so tapping the entry opens the next screen without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        openMinePage()
        assertEquals("点击此处连接设备", text(R.id.tvDeviceTag))

        tap(R.id.llDevice)
        assertEquals(ConnectActivity::class.java.name, nextStarted().component!!.className)

        MMKV.defaultMMKV().encode("deviceList", Gson().toJson(listOf(BleDevice("AA:BB:CC:DD:EE:01", "iBed-0001", false))))
        // The label only changes after the pause and resume, once the saved device list is in
        // place.
        controller.pause().resume()
        assertEquals("点击此处管理设备", text(R.id.tvDeviceTag))
        tap(R.id.llDevice)
        assertEquals(DeviceActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun devicesEntryRefusedShowsTheSettingsPrompt_andRefusedForGoodOnlyAToast() {
        openMinePage()

        // A plain refusal: the prompt's confirm opens this app's settings page.
        permissions.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        tap(R.id.llDevice)
        refuse()
        assertEquals("前往授权", text(R.id.tvConfirm))
        tap(R.id.tvConfirm)
        // The settings page is started for a result, so it sits in the for-result queue rather
        // than the plain one.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        // The intent's data is the "package:" URI, whose scheme-specific part is the app's package
        // name.
        assertEquals(activity.packageName, settings.intent.data!!.schemeSpecificPart)

        // Refused for good: a toast, remembered, so the next tap shows no explanation dialog.
        permissions.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, false) }
        tap(R.id.llDevice)
        refuse()
        assertEquals("请前往设置界面授予定位权限及附近设备权限", ShadowToast.getTextOfLatestToast())
        // The refusal for good is saved under "blePermissionNeverAsk", which the next tap reads
        // back.
        assertTrue(MMKV.defaultMMKV().decodeBool("blePermissionNeverAsk", false))
        tap(R.id.llDevice)
        val mine = activity.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        // Passes whether the dialog was never created or exists but is not added.
        assertNull(mine.childFragmentManager.findFragmentByTag("permissionDialog")?.takeIf { it.isAdded })
    }

    private fun refuse() {
        // The pending request comes from the activity-result permission contract, which was
        // started for a result.
        val request = shadowOf(activity).nextStartedActivityForResult
        // The reply uses the extras the RequestMultiplePermissions contract reads; -1 is
        // PackageManager.PERMISSION_DENIED for each permission.
        shadowOf(activity).receiveResult(
            request.intent, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(permissions.size) { -1 })
        )
        idle()
    }

    @Test
    fun agreementAndPrivacyEntriesOpenTheirWebPages() {
        openMinePage()
        // The agreement page's title must match this string resource.
        val title = activity.getString(R.string.set_license)

        tap(R.id.ll_user_agreement)
        val agreement = nextStarted()
        assertEquals(BaseWebActivity::class.java.name, agreement.component!!.className)
        assertEquals(title, agreement.getStringExtra("title"))
        assertEquals("https://www.vendor.example:4432/", agreement.getStringExtra("url"))

        tap(R.id.ll_privacy_policy)
        val privacy = nextStarted()
        assertEquals(BaseWebActivity::class.java.name, privacy.component!!.className)
        assertEquals("隐私政策", privacy.getStringExtra("title"))
        assertEquals("https://www.vendor.example:4431/", privacy.getStringExtra("url"))
    }

    @Test
    fun aboutUsEntryOpensAboutUs() {
        openMinePage()

        tap(R.id.ll_about_us)

        assertEquals(AboutUsActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun clearShowsCleaningThenDoneThenCloses() {
        openMinePage()

        // Not idled after the tap: idling runs the spinner's first turn, which moves the clock.
        activity.findViewById<View>(R.id.ll_clear)!!.performClick()
        assertEquals("清理中", text(R.id.tvText))
        // Three seconds of looper time bring the done text and the finish icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertEquals("清理完成", text(R.id.tvText))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivFinish)!!.visibility)
        // One more second closes the dialog, so its text view can no longer be found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertNull(activity.findViewById<View>(R.id.tvText))
    }
}
