/*
 * Stores a nullable BleDevice in MMKV as a Parcelable, keyed by the given key or, when that is
 * null, by the property's own name; reads return defaultValue when nothing usable is stored.
 */
package com.daltania.sleeproom.ui.main

import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.model.bean.ble.BleDevice
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BleDeviceMmkvDelegate(
    private val mmkv: MMKV,
    private val key: String?,
    private val defaultValue: BleDevice?
) : ReadWriteProperty<Any, BleDevice?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): BleDevice? {
        return mmkv.decodeParcelable(key ?: property.name, BleDevice::class.java, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: BleDevice?) {
        mmkv.encode(key ?: property.name, value)
    }
}
