/*
 * Binds BLE search-result rows, showing each device's name, a type label and icon, and a connect
 * button. A row appears as in use when its address matches the device stored under the
 * currentDevice key in the default MMKV instance.
 */
package com.daltania.sleeproom.adapter

import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.R
import com.daltania.sleeproom.base.BaseViewBindingAdapter
import com.daltania.sleeproom.base.BaseViewBindingHolder
import com.daltania.sleeproom.databinding.ItemBleSearchResultBinding
import com.daltania.sleeproom.model.bean.ble.BleDevice
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BleDeviceAdapter(data: MutableList<BleDevice>? = null) :
    BaseViewBindingAdapter<ItemBleSearchResultBinding, BleDevice>(data) {
    /**
     * defaultMMKV needs MMKV to be initialized beforehand, as SDKInit.init does.
     */
    private val mmkv = MMKV.defaultMMKV()

    // Currently used device, persisted in MMKV
    private var mDevice: BleDevice? by object : ReadWriteProperty<Any, BleDevice?> {
        // Decodes from MMKV on every read, so each bound row compares against the latest stored
        // device; returns null when nothing is stored.
        override fun getValue(thisRef: Any, property: KProperty<*>): BleDevice? =
            mmkv.decodeParcelable("currentDevice", BleDevice::class.java, null)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: BleDevice?) {
            mmkv.encode("currentDevice", value)
        }
    }

    override fun convert(holder: BaseViewBindingHolder<ItemBleSearchResultBinding>, item: BleDevice) {
        with(holder.vb) {
            tvId.text = item.name
            // Types outside 0..2 fall back to the type 0 label and icon.
            tvType.text = when (item.type) {
                0 -> "空调床垫"
                1 -> "血流畅通肩颈枕"
                2 -> "气囊床垫"
                else -> "空调床垫"
            }
            ivDevice.setImageResource(when (item.type) {
                0 -> R.mipmap.ic_mattress
                1 -> R.mipmap.ic_heat_pillow
                2 -> R.mipmap.ic_airbag
                else -> R.mipmap.ic_mattress
            })
            // Reset to the connect state on every bind, because a recycled row may still show the
            // in-use text and grey background.
            tvBindOrNot.text = "连接"
            tvBindOrNot.background = context.getDrawable(R.drawable.bg_r_24_946dff)
            // 已绑定
            mDevice?.let {
                // For example, if the stored device and this item share an address, the button
                // reads 使用中 over the grey background.
                if (item.address == it.address) {
                    tvBindOrNot.text = "使用中"
                    tvBindOrNot.background = context.getDrawable(R.drawable.bg_r_24_828282)
                }
            }
        }
    }
}
