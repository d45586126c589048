/*
 * Drives the connect screen: it scans for BLE devices through EasyBLE, connects to a chosen one,
 * and turns the library's scan and connection events into ConnectState updates via sendUIState.
 * The ViewModel registers as the EasyBLE observer when its first state is built, and releases the
 * scan listener and the observer in onCleared. On connection it stores the device under
 * currentDevice and adds it to a JSON device list kept in MMKV. Once services are discovered, it
 * looks up the live connection by that stored address, queues an MTU change and then turns on
 * notifications.
 */
package com.daltania.sleeproom.ui.connect

import android.util.Log
import cn.wandersnail.ble.Connection
import cn.wandersnail.ble.ConnectionConfiguration
import cn.wandersnail.ble.ConnectionState
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.EventObserver
import cn.wandersnail.ble.Request
import cn.wandersnail.ble.RequestBuilderFactory
import cn.wandersnail.ble.RequestType
import cn.wandersnail.ble.callback.MtuChangeCallback
import cn.wandersnail.ble.callback.ScanListener
import cn.wandersnail.commons.observer.Observe
import cn.wandersnail.commons.poster.RunOn
import cn.wandersnail.commons.poster.Tag
import cn.wandersnail.commons.poster.ThreadMode
import cn.wandersnail.commons.util.StringUtils
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.base.BaseViewModel
import com.daltania.sleeproom.base.IUiIntent
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.ui.preset.MmkvParcelableDelegate
import com.daltania.sleeproom.utils.bleUtils.BLE_CHARACTERISTIC_NOTIFY_AB
import com.daltania.sleeproom.utils.bleUtils.BLE_CHARACTERISTIC_NOTIFY_AM
import com.daltania.sleeproom.utils.bleUtils.BLE_CHARACTERISTIC_NOTIFY_HP
import com.daltania.sleeproom.utils.bleUtils.BLE_SERVICE_AB
import com.daltania.sleeproom.utils.bleUtils.BLE_SERVICE_AM
import com.daltania.sleeproom.utils.bleUtils.BLE_SERVICE_HP
import com.daltania.sleeproom.utils.persistence.string

class ConnectViewModel : BaseViewModel<ConnectState, ConnectIntent>(), EventObserver {

    private val mmkv by lazy { MMKV.defaultMMKV() }

    /**
     * 自定义代理，将mmkv保存的数据修改为试图层数据
     */
    private var mDevice: BleDevice? by MmkvParcelableDelegate(mmkv, "currentDevice", null)

    /**
     * Holds a JSON array of devices recorded on connection, read with Gson and written with
     * fastjson; null or empty means nothing is saved yet.
     */
    private var deviceList by mmkv.string("deviceList", null)

    /**
     * Each scan result replaces scannerState with a SUCCESS that carries only that one device, so
     * the view receives devices one emission at a time; scan errors map to Fail with the library's
     * error code.
     */
    private val scanListener = object : ScanListener {
        override fun onScanResult(device: Device, isConnectedBySys: Boolean) {
            sendUIState {
                it.copy(
                    scannerState = ScannerState.SUCCESS(
                        BleDevice(
                            device.address,
                            device.name,
                            isConnectedBySys,
                            getDeviceType(device)
                        )
                    )
                )
            }
        }

        override fun onScanError(errorCode: Int, errorMsg: String) {
            sendUIState {
                it.copy(scannerState = ScannerState.Fail(errorCode))
            }
         }

        override fun onScanStart() {
        }

        override fun onScanStop() {
        }
    }

    override fun initUiState(): ConnectState {
        // Registration happens while the first state is built, so connection events reach this
        // ViewModel from its creation until onCleared.
        EasyBLE.getInstance().registerObserver(this)
        return ConnectState(
            scannerState = ScannerState.INIT,
            connectDeviceState = ConnectDeviceState.INIT
        )
    }

    override fun onCleared() {
        // The library outlives this ViewModel: its scan stops and it lets go of the listener and
        // the observer.
        EasyBLE.getInstance().stopScan()
        EasyBLE.getInstance().removeScanListener(scanListener)
        EasyBLE.getInstance().unregisterObserver(this)
        super.onCleared()
    }

    /**
     * Only StartScan and StartConnect act; every other intent is ignored.
     */
    override fun handleIntent(intent: IUiIntent) {
        when (intent) {
            is ConnectIntent.StartScan -> {
                // The listener is attached before startScan so that the first results already
                // reach scannerState.
                EasyBLE.getInstance().addScanListener(scanListener)
                //开始扫描
                EasyBLE.getInstance().startScan()
            }

            is ConnectIntent.StartConnect -> {
                startConnect(intent.bleDevice)
            }

            else -> {}
        }
    }

    private fun startConnect(device: BleDevice){
        // The connection attempt waits up to 10 * 1000 = 10000 ms, each request times out after
        // 1000 ms, and the library may try to reconnect up to 3 times.
        val connectionConfiguration = ConnectionConfiguration().apply {
            connectTimeoutMillis = 10 * 1000
            requestTimeoutMillis = 1000
            tryReconnectMaxTimes = 3
        }
        EasyBLE.getInstance().connect(device.address, connectionConfiguration)
    }

    /**
     * Annotated to run on the main thread; only CONNECTING, CONNECTED, DISCONNECTED and
     * SERVICE_DISCOVERED are handled.
     */
    @Observe
    @Tag("onConnectionStateChanged")
    @RunOn(ThreadMode.MAIN)
    override fun onConnectionStateChanged(device: Device) {
        when(device.connectionState){
            ConnectionState.CONNECTING ->{
                sendUIState {
                    it.copy(
                        connectDeviceState = ConnectDeviceState.CONNECTING
                    )
                }
            }

            ConnectionState.CONNECTED -> {
                //设备名为空时按0处理
                val deviceType = device.name?.let { name ->
                    when {
                        // A name such as iPillow-2 gives 1, and a name with none of the three
                        // prefixes falls back to 0, like a null name.
                        name.startsWith("iBed") -> 0
                        name.startsWith("iPillow") -> 1
                        name.startsWith("DR") -> 2
                        else -> 0
                    }
                } ?: 0
                // Set before the list update and before SERVICE_DISCOVERED, because
                // getCurrentConnection matches connections against this address.
                mDevice = BleDevice(
                    device.address,
                    device.name,
                    device.isConnected,
                    deviceType
                )
                // With no saved list the code starts from an empty one; otherwise Gson parses the
                // stored JSON into a list of BleDevice.
                val savedDevices: MutableList<BleDevice>? = if(!deviceList.isNullOrEmpty()){
                    val gson = Gson()
                    val type = object : TypeToken<List<BleDevice>>() {}.type
                    gson.fromJson(deviceList!!,type)
                }else{
                    ArrayList()
                }
                //设备去重（按地址）：用set存好，然后再转换成List，保存到mmkv中
                savedDevices?.toMutableSet()?.let {
                    // Only a new address is added and written back: a saved list [A] plus device B
                    // becomes [A, B], while reconnecting to A leaves the stored JSON untouched.
                    if (it.none { item -> item.address == mDevice!!.address }){
                        it.add(BleDevice(
                            device.address,
                            device.name,
                            device.isConnected,
                            deviceType))
                        deviceList = JSON.toJSONString(it.toMutableList())
                    }
                }


                sendUIState {
                    it.copy(
                        connectDeviceState = ConnectDeviceState.SUCCESS(device)
                    )
                }
            }

            // A disconnection is reported as Fail with an empty message.
            ConnectionState.DISCONNECTED -> {
                sendUIState {
                    it.copy(
                        connectDeviceState = ConnectDeviceState.Fail("")
                    )
                }
            }

            ConnectionState.SERVICE_DISCOVERED -> {
                // If services are discovered for a device other than the stored one, mDevice is
                // replaced first, because setMtu and openNotify find the connection by mDevice's
                // address.
                if (mDevice?.address != device.address){
                    val deviceType = getDeviceType(device)
                    mDevice = BleDevice(
                        device.address,
                        device.name,
                        device.isConnected,
                        deviceType
                    )
                }
                //修改MTU并启用通知
                setMtu(device)

                // Runs after the MTU request on the same connection; both steps are skipped
                // silently when no connection matches mDevice.
                openNotify(device)
            }

            else -> {}
        }
    }

    /**
     * Logs whether a notification (SET_NOTIFICATION) was switched on or off, or, for any other
     * request type, an indication.
     */
    @Observe
    override fun onNotificationChanged(request: Request, isEnabled: Boolean) {
        if (request.type == RequestType.SET_NOTIFICATION) {
            if (isEnabled) {
                Log.d("EasyBLE", "通知开启了")
            } else {
                Log.d("EasyBLE", "通知关闭了")
            }
        } else {
            if (isEnabled) {
                Log.d("EasyBLE", "Indication开启了")
            } else {
                Log.d("EasyBLE", "Indication关闭了")
            }
        }
    }

    /**
     * 写入特征值回调
     *
     * @param request 写入特征值请求
     * @param value   写入的特征值
     */
    override fun onCharacteristicWrite(request: Request, value: ByteArray) {
        Log.d("EasyBLE", "成功写入：" + StringUtils.toHex(value, " "))
    }

    /**
     * Maps name prefixes to a device type: iBed gives 0, iPillow 1, DR 2 and anything else 0, the
     * same mapping that CONNECTED applies inline.
     */
    private fun getDeviceType(device: Device) = when {
        device.name.startsWith("iBed") -> {
            0
        }

        device.name.startsWith("iPillow") -> {
            1
        }

        device.name.startsWith("DR") -> {
            2
        }

        else -> {
            //不能确定
            0
        }
    }

    private fun openNotify(device: Device) {
        val builder = RequestBuilderFactory()
        // Picks the service and the characteristic from the same prefixes: iBed uses the AM pair,
        // iPillow the HP pair, DR the AB pair, and any other name falls back to HP.
        val serviceUuid = when{
            device.name.startsWith("iBed") -> BLE_SERVICE_AM
            device.name.startsWith("iPillow") -> BLE_SERVICE_HP
            device.name.startsWith("DR") -> BLE_SERVICE_AB
            else -> BLE_SERVICE_HP
        }
        val notifyUUid = when{
            device.name.startsWith("iBed") -> BLE_CHARACTERISTIC_NOTIFY_AM
            device.name.startsWith("iPillow") -> BLE_CHARACTERISTIC_NOTIFY_HP
            device.name.startsWith("DR") -> BLE_CHARACTERISTIC_NOTIFY_AB
            else -> BLE_CHARACTERISTIC_NOTIFY_HP
        }
        //开启通知
        val notifyRequest = builder.getSetNotificationBuilder(
            serviceUuid,
            notifyUUid,
            true
        )
            .build()
        val connection = getCurrentConnection()
        connection?.let {
            notifyRequest.execute(it)
        }
    }

    private fun setMtu(device: Device){
        // Requests an MTU of 503; the callback only logs the MTU reported back, and failures are
        // ignored.
        val changeMtuRequest : Request = RequestBuilderFactory().getChangeMtuBuilder(503)
            .setCallback(object : MtuChangeCallback {
                override fun onMtuChanged(request: Request, mtu: Int) {
                    Log.d("EasyBLE", "MTU修改成功，新值：$mtu")
                    // 在此处可以对新的mtu值做相关处理，如记录当前设备的最大mtu，便于后续进行拆包操作
                }
                override fun onRequestFailed(request: Request, failType: Int, gattStatus: Int, value:Any?) {
                    // 请求失败回调
                }
            })
            .build()

        val connection = getCurrentConnection()
        connection?.let {
            //添加到设备的请求队列中执行
            connection.execute(changeMtuRequest)
        }
    }

    /**
     * 获取当前正在连接的连接对象
     *
     * @return 连接对象
     */
    private fun getCurrentConnection():Connection?{
        // Searches the library's ordered connections for the first one whose device address equals
        // the stored mDevice address; returns null when the list is null or nothing matches.
        val connections = EasyBLE.getInstance().orderedConnections
        connections?.let {
            for (item in connections){
                if (item.device.address == mDevice!!.address){
                    return item
                }
            }
        }
        return null
    }

}
