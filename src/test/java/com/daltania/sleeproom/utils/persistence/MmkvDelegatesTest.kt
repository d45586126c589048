/*
 * Checks the MMKV property delegates a screen declares and the MmkvParcelableDelegate used on the
 * view-model side. Unset keys give their defaults, and written values survive a re-initialisation
 * of MMKV. Both kinds of delegate share the currentDevice key, so a null written through one
 * clears the value read through the other.
 */
package com.daltania.sleeproom.utils.persistence

import com.daltania.sleeproom.App
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.ui.preset.MmkvParcelableDelegate
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MmkvDelegatesTest {

    /** The settings as the screens declare them (MineFragment, MainActivity, HeatPillowFragment). */
    private class Screen {
        private val mmkv = MMKV.defaultMMKV()
        var device: BleDevice? by mmkv.parcelable("currentDevice")
        var deviceList: String? by mmkv.string("deviceList")
        /**
         * With no default given, an unset boolean reads false.
         */
        var neverAsk: Boolean by mmkv.boolean("blePermissionNeverAsk")
        var initHeat by mmkv.int("initHeat", 42)
        var initDuration1 by mmkv.float("initDuration1", .5f)
    }

    /** MainViewModel reads the current device through its own delegate. */
    private class ViewModelSide {
        /**
         * Uses the same key as Screen.device, so both read one stored value.
         */
        var mDevice by MmkvParcelableDelegate(MMKV.defaultMMKV(), "currentDevice", null)
    }

    @Test
    fun whatOneScreenStoresAnotherReadsAfterARestart_andNullClearsTheDevice() {
        App.SDKInit.init()
        val first = Screen()
        assertNull(first.device)
        assertNull(first.deviceList)
        assertFalse(first.neverAsk)
        assertEquals(42, first.initHeat)
        assertEquals(.5f, first.initDuration1)

        val device = BleDevice("AA:BB:CC:DD:EE:02", "iPillow-0001", true, 1)
        first.device = device
        first.deviceList = "[{\"address\":\"AA:BB:CC:DD:EE:02\"}]"
        first.neverAsk = true
        first.initHeat = 45
        first.initDuration1 = 1f

        // Initialises MMKV again, and reads only through new instances.
        MMKV.initialize(App.context)
        val later = Screen()
        assertEquals(device, later.device)
        assertEquals(device, ViewModelSide().mDevice)
        assertEquals("[{\"address\":\"AA:BB:CC:DD:EE:02\"}]", later.deviceList)
        assertEquals(true, later.neverAsk)
        assertEquals(45, later.initHeat)
        assertEquals(1f, later.initDuration1)

        // Writing null clears the stored device, so the Screen delegate reads null.
        ViewModelSide().mDevice = null
        assertNull(later.device)
    }
}
