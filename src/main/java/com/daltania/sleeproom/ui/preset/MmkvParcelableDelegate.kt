package com.daltania.sleeproom.ui.preset

import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.model.bean.ble.BleDevice
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MmkvParcelableDelegate(
    private val mmkv: MMKV,
    private val key: String?,
    private val defaultValue: BleDevice?
) : ReadWriteProperty<Any, BleDevice?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): BleDevice? {
        // A null key falls back to the property name, so the same delegate can serve properties
        // without an explicit key.
        val keyName = key ?: property.name
        // 使用MMKV的decodeParcelable方法
        return mmkv.decodeParcelable(
            keyName,
            BleDevice::class.java,
            defaultValue
        )
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: BleDevice?) {
        val keyName = key ?: property.name
        // 使用MMKV的encode方法存储parcelable对象
        mmkv.encode(keyName, value)
    }
}
