package com.daltania.sleeproom.ui.preset

import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.model.bean.ble.BleDevice
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Stores a [BleDevice] in MMKV, under [key] or the property's name when no key is given.
 */
class MmkvParcelableDelegate(
    private val mmkv: MMKV,
    private val key: String? = null,
    private val defaultValue: BleDevice? = null,
) : ReadWriteProperty<Any, BleDevice?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): BleDevice? {
        // A null key falls back to the property name, so the same delegate can serve properties
        // without an explicit key.
        // An explicit key takes priority over the property name, so renaming the property keeps
        // stored data when a key is given.
        val realKey = key ?: property.name
        // 使用MMKV的decodeParcelable方法
        return mmkv.decodeParcelable(realKey, BleDevice::class.java, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: BleDevice?) {
        val realKey = key ?: property.name
        // Must resolve to the same key as getValue, or later reads return the default.
        // 使用MMKV的encode方法存储parcelable对象
        mmkv.encode(realKey, value)
    }
}
