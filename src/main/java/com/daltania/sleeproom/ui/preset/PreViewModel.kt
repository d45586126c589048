/*
 * Turns preset screen intents into BLE writes to the heat pillow. handleIntent encodes a
 * HeatPillowCommand through BleRepository and hands the bytes to writeCharacteristic.
 * writeCharacteristic looks up a live connection for the device address kept in MMKV and sends the
 * write only when that device is connected. The model registers itself with EasyBLE as an event
 * observer while building its initial state and unregisters in onCleared.
 */
package com.daltania.sleeproom.ui.preset

import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log
import cn.wandersnail.ble.Connection
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.EventObserver
import cn.wandersnail.ble.RequestBuilderFactory
import cn.wandersnail.ble.WriteOptions
import com.alibaba.fastjson.JSON
import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.base.BaseViewModel
import com.daltania.sleeproom.base.IUiIntent
import com.daltania.sleeproom.model.repository.BleRepository
import com.daltania.sleeproom.utils.bleUtils.BLE_CHARACTERISTIC_WRITE_HP
import com.daltania.sleeproom.utils.bleUtils.BLE_SERVICE_HP

class PreViewModel : BaseViewModel<PreState, PreSetIntent>(), EventObserver {

    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    /**
     * Holds the device whose address picks the connection, stored under the MMKV key currentDevice
     * with a null default.
     */
    private var mDevice by MmkvParcelableDelegate(mmkv, "currentDevice", null)

    override fun initUiState(): PreState {

        // Registers once, when the initial state is built, so BLE events reach this model as an
        // EventObserver until onCleared.
        EasyBLE.getInstance().registerObserver(this)

        return PreState(ConnectDeviceState.INIT)
    }

    override fun onCleared() {
        // Unregisters before super.onCleared so that EasyBLE stops delivering events to a cleared
        // model.
        EasyBLE.getInstance().unregisterObserver(this)
        super.onCleared()
    }

    override fun handleIntent(intent: IUiIntent) {
        when (intent) {
            is PreSetIntent.HpSetBaseFun -> {

                // BleRepository turns the command object into the raw bytes sent over the write
                // characteristic.
                val commandBytes = BleRepository.setCommandWithParam(intent.heatPillowCommand)
                writeCharacteristic(commandBytes)

                Log.i("123456789", "handleIntent: ${JSON.toJSONString(intent.heatPillowCommand)}")
            }

            else -> {}
        }
    }

    /**
     * The request builder is always created, but it is executed only when getCurrentConnection
     * returns a connection. With no stored or connected device, the bytes are dropped without any
     * error.
     */
    private fun writeCharacteristic(msg: ByteArray) {
        val serviceUuid = BLE_SERVICE_HP
        val characteristicUuid = BLE_CHARACTERISTIC_WRITE_HP
        Log.d("EasyBLE", "开始写入")
        val builder = RequestBuilderFactory().getWriteCharacteristicBuilder(
            serviceUuid, characteristicUuid, msg
        )
        builder.setTag("single_write_test")
        getCurrentConnection()?.let { connection ->
            val writeType =
                if (connection.hasProperty(
                        serviceUuid,
                        characteristicUuid,
                        BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                    )
                ) {
                    BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                } else {
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                }
            builder.setWriteOptions(
                WriteOptions.Builder()
                    .setPackageSize(connection.mtu - 3) // 将MTU减去3字节即为包大小
                    .setPackageWriteDelayMillis(5)
                    .setRequestWriteDelayMillis(10)
                    .setWaitWriteResult(true)
                    .setWriteType(writeType)
                    .build()
            )
            builder.build().execute(connection)
        }
    }

    /**
     * Returns null when no device is stored, when EasyBLE has no connection for that address, or
     * when its device is not connected.
     */
    private fun getCurrentConnection(): Connection? {
        val address = mDevice?.address ?: return null
        return if (EasyBLE.getInstance().getConnection(address)?.device?.isConnected == true) {
            EasyBLE.getInstance().getConnection(address)
        } else null
    }
}
