/*
 * Exposes a nullable BleDevice property stored in MMKV as a Parcelable, under the given key or,
 * when the key is null, under the property's own name.
 */
package com.daltania.sleeproom.ui.connect

import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.model.bean.ble.BleDevice
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MmkvBleDeviceDelegate(
    private val mmkv: MMKV,
    private val key: String?,
    private val defaultValue: BleDevice?
) : ReadWriteProperty<Any, BleDevice?> {

    override fun getValue(
        thisRef: Any,
        property: KProperty<*>
    ): BleDevice? {
        // Returns defaultValue when nothing is stored under the key.
        return mmkv.decodeParcelable(key ?: property.name,BleDevice::class.java,defaultValue)
    }

    override fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: BleDevice?
    ) {
        mmkv.encode(key ?: property.name, value)
    }
}
