/*
 * Drives the main screen's state from three sources: intents from the UI, a server-sent event
 * stream of conversation replies, and EasyBLE connection events. A BLE session runs AutoConnect,
 * then the CONNECTED event saves the device as mDevice and in the stored device list,
 * SERVICE_DISCOVERED turns on notifications and asks for a larger MTU, and enabled notifications
 * trigger one sync write plus a repeating sync timer that DISCONNECTED cancels. The device name's
 * prefix picks the service and characteristic pair for each notify and write. mDevice is the
 * shared state that writeCharacteristic and getCurrentConnection read, so it must be set before
 * they run.
 */
package com.daltania.sleeproom.ui.main

import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log
import androidx.lifecycle.viewModelScope
import cn.wandersnail.ble.Connection
import cn.wandersnail.ble.ConnectionConfiguration
import cn.wandersnail.ble.ConnectionState
import cn.wandersnail.ble.Device
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.ble.EventObserver
import cn.wandersnail.ble.Request
import cn.wandersnail.ble.RequestBuilderFactory
import cn.wandersnail.ble.RequestType
import cn.wandersnail.ble.WriteOptions
import cn.wandersnail.ble.callback.MtuChangeCallback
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
import com.daltania.sleeproom.model.bean.ble.AirConditionMattressCommand
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.ui.preset.MmkvParcelableDelegate
import com.daltania.sleeproom.model.bean.ble.HeatPillowCommand
import com.daltania.sleeproom.model.bean.request.ConversationInput
import com.daltania.sleeproom.model.bean.response.ConversationOutput
import com.daltania.sleeproom.model.repository.BleRepository
import com.daltania.sleeproom.model.repository.SSERepository
import com.daltania.sleeproom.utils.bleUtils.BLE_CHARACTERISTIC_NOTIFY_AB
import com.daltania.sleeproom.utils.bleUtils.BLE_CHARACTERISTIC_NOTIFY_AM
import com.daltania.sleeproom.utils.bleUtils.BLE_CHARACTERISTIC_NOTIFY_HP
import com.daltania.sleeproom.utils.bleUtils.BLE_CHARACTERISTIC_WRITE_AB
import com.daltania.sleeproom.utils.bleUtils.BLE_CHARACTERISTIC_WRITE_AM
import com.daltania.sleeproom.utils.bleUtils.BLE_CHARACTERISTIC_WRITE_HP
import com.daltania.sleeproom.utils.bleUtils.BLE_SERVICE_AB
import com.daltania.sleeproom.utils.bleUtils.BLE_SERVICE_AM
import com.daltania.sleeproom.utils.bleUtils.BLE_SERVICE_HP
import com.daltania.sleeproom.utils.commonutils.byte2HexStr
import com.daltania.sleeproom.utils.commonutils.startTimer
import com.daltania.sleeproom.utils.persistence.string
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.UUID

class MainViewModel : BaseViewModel<MainState, MainIntent>(), EventObserver {
    /**
     * Default MMKV instance, created on first use; it backs both persisted properties below.
     */
    private val mmkv by lazy { MMKV.defaultMMKV() }
    /**
     * The device this session talks to, kept in MMKV under "currentDevice" so it outlives this
     * ViewModel. The write paths and getCurrentConnection dereference it with !!, so they expect
     * it to be set.
     */
    private var mDevice by MmkvParcelableDelegate(mmkv, "currentDevice", null)
    /**
     * Known devices kept as one JSON array string under "deviceList"; null or empty means none
     * have been stored yet.
     */
    private var deviceList by mmkv.string("deviceList", null)
    /**
     * Owns the conversation stream; it is cancelled in onCleared.
     */
    private val sseRepository = SSERepository()

    init {
        // Each streamed event that parses as a ConversationOutput is shown; anything else (the
        // open and close markers, a failure's message) is a Fail.
        viewModelScope.launch {
            sseRepository.sseEventsFlow.collect { data ->
                val output = runCatching { Gson().fromJson(data, ConversationOutput::class.java) }.getOrNull()
                sendUIState {
                    // Only an object with a non-null response counts as success, so valid JSON
                    // that lacks that field is also shown as Fail carrying the raw text.
                    this.copy(conversationState = if (output?.response != null) ConversationState.SUCCESS(output) else ConversationState.Fail(data))
                }
            }
        }
    }

    /**
     * Registers this ViewModel for EasyBLE events, and onCleared undoes that. Every sub-state
     * starts at INIT.
     */
    override fun initUiState(): MainState {
        // 注册观察者
        EasyBLE.getInstance().registerObserver(this)
        return MainState(
            ConversationState.INIT,
            ConnectDeviceState.INIT,
            ReportDayState.INIT, ReportWeekState.INIT, ReportMonthState.INIT
        )
    }

    /**
     * Unregisters before calling super so that later BLE events no longer call into this instance,
     * then stops the SSE stream.
     */
    override fun onCleared() {
        EasyBLE.getInstance().unregisterObserver(this)
        sseRepository.cancel()
        super.onCleared()
    }

    /**
     * Maps each intent either to a state change or to a BLE write; intents that match no branch
     * fall through to the empty else.
     */
    override fun handleIntent(intent: IUiIntent) {
        when (intent) {
            is MainIntent.Submit -> {
                // Replies do not come back as a return value; they arrive through sseEventsFlow,
                // which is collected in init.
                sseRepository.getSSEService(ConversationInput(intent.conversationId, intent.query))
            }
            is MainIntent.AutoConnect -> {
                startConnect(intent.bleDevice)
            }
            is MainIntent.FreshDayReport -> {
                // A null report payload becomes EMPTY, never FRESH(null); the week and month
                // branches follow the same rule.
                sendUIState {
                    this.copy(
                        reportDayState = if (intent.reportDayRoom != null) ReportDayState.FRESH(intent.reportDayRoom) else ReportDayState.EMPTY
                    )
                }
            }
            /*
           * 刷新鼾声数据
           * */
            is MainIntent.GenerateSnore -> {
                sendUIState {
                    this.copy(
                        reportDayState = ReportDayState.FRESH_SNORE(intent.snoreList)
                    )
                }
            }
            is MainIntent.GenerateWeekReport -> {
                sendUIState {
                    this.copy(
                        reportWeekState = ReportWeekState.GENERATE(intent.dtWeek)
                    )
                }
            }
            is MainIntent.FreshWeekReport -> {
                sendUIState {
                    this.copy(reportWeekState = if (intent.reportWeekRoom != null) ReportWeekState.FRESH(intent.reportWeekRoom) else ReportWeekState.EMPTY)
                }
            }
            is MainIntent.GenerateMonthReport -> {
                sendUIState {
                    this.copy(reportMonthState = ReportMonthState.GENERATE(intent.dtMonth))
                }
            }
            is MainIntent.FreshMonthReport -> {
                sendUIState {
                    this.copy(reportMonthState = if (intent.reportMonthRoom != null) ReportMonthState.FRESH(intent.reportMonthRoom) else ReportMonthState.EMPTY)
                }
            }
            MainIntent.BleSync -> {
            }
            is MainIntent.HpSetBaseFun -> {
                // BleRepository encodes the command, which is then sent on the write
                // characteristic chosen from mDevice's name. If no connection matches mDevice,
                // nothing is sent.
                writeCharacteristic(
                    BleRepository.setCommandWithParam(
                        intent.heatPillowCommand
                    )
                )
                Log.i("123456789", "handleIntent: ${JSON.toJSONString(intent.heatPillowCommand)}")
            }
            is MainIntent.AmSetBaseFun -> {
                writeCharacteristic(
                    BleRepository.setCommandWithParam(
                        intent.airConditionMattressCommand
                    )
                )
                Log.i(
                    "123456789",
                    "handleIntent: ${JSON.toJSONString(intent.airConditionMattressCommand)}"
                )
            }
            is MainIntent.AbSetBaseFun -> {
                // Airbag commands are encoded by setSoftness instead of setCommandWithParam.
                writeCharacteristic(
                    BleRepository.setSoftness(
                        intent.airbagCommand
                    )
                )
                Log.i("123456789", "handleIntent: ${JSON.toJSONString(intent.airbagCommand)}")
            }
            MainIntent.GenerateDayReport -> {
                sendUIState {
                    this.copy(
                        reportDayState = ReportDayState.GENERATE
                    )
                }
            }
            MainIntent.CheckReport -> {
                sendUIState {
                    this.copy(
                        reportDayState = ReportDayState.CHECK_REPORT
                    )
                }
            }
            else -> {

            }
        }
    }

    /**
     * 连接设备
     */
    private fun startConnect(item: BleDevice) {
        // Starts an EasyBLE connection by address with a 10000 ms connect timeout and a 1000 ms
        // per-request timeout. Progress comes back through onConnectionStateChanged.
        EasyBLE.getInstance().connect(item.address,
            ConnectionConfiguration().also {
                it.connectTimeoutMillis = 10000
                it.requestTimeoutMillis = 1000
            })
    }

    /**
     * 连接状态监听
     */
    @Observe
    @RunOn(ThreadMode.MAIN)
    @Tag("onConnectionStateChanged")
    override fun onConnectionStateChanged(device: Device) {
        // Runs on the main thread as @RunOn requests. Each state either updates connectDeviceState
        // or advances the setup chain.
        when (device.connectionState) {
            ConnectionState.DISCONNECTED -> {
                Log.i("disconnected", "onConnectionStateChanged: 已断开链接")
                // 停止同步定时任务
                if (hpJob != null) {
                    // Cancelled on the main thread, where its ticks run, so no further sync write
                    // is queued against the connection that has just dropped; a tick already
                    // waiting for the main thread is dropped. Joining here would block the main
                    // thread on that tick for good.
                    hpJob!!.cancel()
                    hpJob = null
                    Log.i("123456789", "handleIntent: Job is canceled")
                }
                // Any drop, expected or not, is reported as FAIL with an empty message.
                sendUIState {
                    this.copy(
                        connectDeviceState = ConnectDeviceState.FAIL("")
                    )
                }
            }
            ConnectionState.CONNECTING -> {
                sendUIState {
                    this.copy(
                        connectDeviceState = ConnectDeviceState.CONNECTING
                    )
                }
            }
            ConnectionState.CONNECTED -> {
                // The name prefix decides deviceType: "iBed" gives 0, "iPillow" 1 and "DR" 2; any
                // other name, or a null one, keeps 0.
                var deviceType = 0
                if (device.name?.startsWith("iBed") == true) {
                    deviceType = 0
                } else if (device.name?.startsWith("iPillow") == true) {
                    deviceType = 1
                } else if (device.name?.startsWith("DR") == true) {
                    deviceType = 2
                }
                // Overwrites the persisted current device on every connect.
                mDevice = BleDevice(
                    device.address,
                    device.name,
                    device.isConnected,
                    deviceType
                )
                val deviceListBeanType = object : TypeToken<List<BleDevice>>() {}.type
                // A missing or empty stored list starts from an empty list; otherwise Gson parses
                // the JSON array back into BleDevice objects.
                val beanList: MutableList<BleDevice>? = if (deviceList.isNullOrEmpty()) {
                    mutableListOf()
                } else {
                    Gson().fromJson(deviceList!!, deviceListBeanType)
                }
                // Converting to a set collapses entries that BleDevice treats as equal before the
                // address check runs.
                val updatedBeanList = beanList?.toMutableSet()
                // Adds only a new address. With stored [A], connecting to A writes nothing back,
                // while connecting to B stores [A, B]. The list is saved only in that second case.
                if (updatedBeanList != null && updatedBeanList.none { item -> item.address == mDevice!!.address }) {
                    updatedBeanList.add(
                        BleDevice(
                            device.address,
                            device.name,
                            device.isConnected,
                            deviceType
                        )
                    )
                    // Saved with fastjson, and the Gson read above must be able to parse what this
                    // writes.
                    deviceList = JSON.toJSONString(updatedBeanList.toMutableList())
                }
                sendUIState {
                    this.copy(
                        connectDeviceState = ConnectDeviceState.SUCCESS(device)
                    )
                }
            }
            ConnectionState.SERVICE_DISCOVERED -> {
                // Covers a discovery for a device that CONNECTED did not record, such as one with
                // a different address. This entry is built without a deviceType and is not added
                // to the device list.
                if (mDevice == null || mDevice!!.address != device.address) {
                    mDevice = BleDevice(
                        device.address,
                        device.name,
                        device.isConnected
                    )
                }
                //开启通知
                openNotify(device)
                //设置mtu
                setMtu()
            }
            ConnectionState.RELEASED -> {
                Log.i("release", "onConnectionStateChanged: 已释放链接")
            }
            else -> {}
        }
    }

    /**
     * Enables notifications on the service and characteristic pair that matches the event device's
     * name prefix, with unknown names using the HP pair. The connection, however, is looked up
     * through mDevice, and when none matches, the request is built but never run.
     */
    private fun openNotify(device: Device) {
        val setNotificationBuilder = RequestBuilderFactory().getSetNotificationBuilder(
            when {
                device.name.startsWith("iBed") -> {
                    BLE_SERVICE_AM
                }
                device.name.startsWith("iPillow") -> {
                    BLE_SERVICE_HP
                }
                device.name.startsWith("DR") -> {
                    BLE_SERVICE_AB
                }
                else -> {
                    BLE_SERVICE_HP
                }
            }, when {
                device.name.startsWith("iBed") -> {
                    BLE_CHARACTERISTIC_NOTIFY_AM
                }
                device.name.startsWith("iPillow") -> {
                    BLE_CHARACTERISTIC_NOTIFY_HP
                }
                device.name.startsWith("DR") -> {
                    BLE_CHARACTERISTIC_NOTIFY_AB
                }
                else -> {
                    BLE_CHARACTERISTIC_NOTIFY_HP
                }
            },
            true
        )
        val connection = getCurrentConnection()
        if (connection != null) {
            setNotificationBuilder.build().execute(connection)
        }
    }

    @Observe
    override fun onNotificationChanged(request: Request, isEnabled: Boolean) {
        // SET_NOTIFICATION requests drive the sync chain; other request types are only logged.
        if (request.type == RequestType.SET_NOTIFICATION) {
            if (isEnabled) {
                Log.d("EasyBLE MainVIewModel", "通知开启了")
                hpJob = null
                // With no current device, nothing is written and no timer starts. Otherwise the
                // first sync command goes out at once, and setBleSyncTimer then repeats the same
                // per-prefix command.
                mDevice?.let { device ->
                    val byteArray = when {
                        device.name!!.startsWith("iBed") == true -> {
                            BleRepository.setCommandWithParam(
                                AirConditionMattressCommand(
                                    BleRepository.AirConditionCommandType.EMPTY,
                                    0
                                )
                            )
                        }
                        device.name!!.startsWith("iPillow") == true -> {
                            BleRepository.setCommandWithParam(
                                HeatPillowCommand(
                                    type = BleRepository.HPCommandType.SYNC_STATE
                                )
                            )
                        }
                        device.name!!.startsWith("DR") == true -> {
                            // Airbag devices use a prebuilt byte array from BleRepository instead
                            // of an encoded command.
                            BleRepository.airBagState
                        }
                        else -> {
                            BleRepository.setCommandWithParam(
                                HeatPillowCommand(
                                    type = BleRepository.HPCommandType.SYNC_STATE
                                )
                            )
                        }
                    }
                    writeCharacteristic(byteArray)
                    setBleSyncTimer()
                }
            } else {
                Log.d("EasyBLE MainVIewModel", "通知关闭了")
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
     * 收到数据通知
     */
    @Observe
    @RunOn(ThreadMode.MAIN)
    override fun onCharacteristicChanged(
        device: cn.wandersnail.ble.Device,
        service: UUID,
        characteristic: UUID,
        value: ByteArray
    ) {
        super.onCharacteristicChanged(device, service, characteristic, value)
        Log.i("mainViewModel", "onCharacteristicChanged: ${byte2HexStr(value)}")
        // Each notification replaces connectDeviceState with the raw bytes; this class does not
        // parse them.
        sendUIState { this.copy(connectDeviceState = ConnectDeviceState.NotifyData(value)) }
    }

    override fun onCharacteristicWrite(request: Request, value: ByteArray) {
        // Logs the written bytes as space-separated hex.
        Log.d("EasyBLE", "成功写入：${StringUtils.toHex(value, " ")}")
    }

    /**
     * Service and characteristic follow mDevice's name prefix, as in openNotify, and the same pair
     * is checked again to choose the write type.
     */
    private fun writeCharacteristic(msg: ByteArray) {
        Log.d("EasyBLE", "开始写入")
        val writeCharacteristicBuilder = RequestBuilderFactory().getWriteCharacteristicBuilder(
            when {
                mDevice!!.name!!.startsWith("iBed") == true -> {
                    BLE_SERVICE_AM
                }
                mDevice!!.name!!.startsWith("iPillow") == true -> {
                    BLE_SERVICE_HP
                }
                mDevice!!.name!!.startsWith("DR") == true -> {
                    BLE_SERVICE_AB
                }
                else -> {
                    BLE_SERVICE_HP
                }
            },
            when {
                mDevice!!.name!!.startsWith("iBed") == true -> {
                    BLE_CHARACTERISTIC_WRITE_AM
                }
                mDevice!!.name!!.startsWith("iPillow") == true -> {
                    BLE_CHARACTERISTIC_WRITE_HP
                }
                mDevice!!.name!!.startsWith("DR") == true -> {
                    BLE_CHARACTERISTIC_WRITE_AB
                }
                else -> {
                    BLE_CHARACTERISTIC_WRITE_HP
                }
            },
            msg
        )
        // Every write carries the same tag, so tags do not tell these requests apart.
        writeCharacteristicBuilder.setTag("single_write_test")
        val connection = getCurrentConnection()
        if (connection != null) {
            // Package size is the MTU minus the 3-byte ATT header. After setMtu's 503 is granted,
            // a 1000-byte message goes out as 500 + 500, and at the BLE default MTU of 23 packages
            // are 20 bytes. Packages are spaced 5 ms apart and requests 10 ms apart, and each
            // waits for its write result.
            writeCharacteristicBuilder.setWriteOptions(
                WriteOptions.Builder()
                    .setPackageSize(connection.mtu - 3)
                    .setPackageWriteDelayMillis(5)
                    .setRequestWriteDelayMillis(10)
                    .setWaitWriteResult(true)
                    .setWriteType(
                        if (connection.hasProperty(
                                when {
                                    mDevice!!.name!!.startsWith("iBed") == true -> {
                                        BLE_SERVICE_AM
                                    }
                                    mDevice!!.name!!.startsWith("iPillow") == true -> {
                                        BLE_SERVICE_HP
                                    }
                                    mDevice!!.name!!.startsWith("DR") == true -> {
                                        BLE_SERVICE_AB
                                    }
                                    else -> {
                                        BLE_SERVICE_HP
                                    }
                                },
                                when {
                                    mDevice!!.name!!.startsWith("iBed") == true -> {
                                        BLE_CHARACTERISTIC_WRITE_AM
                                    }
                                    mDevice!!.name!!.startsWith("iPillow") == true -> {
                                        BLE_CHARACTERISTIC_WRITE_HP
                                    }
                                    mDevice!!.name!!.startsWith("DR") == true -> {
                                        BLE_CHARACTERISTIC_WRITE_AB
                                    }
                                    else -> {
                                        BLE_CHARACTERISTIC_WRITE_HP
                                    }
                                }, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                            )
                        ) {
                            // Uses write-without-response only when the characteristic advertises
                            // that property; otherwise it uses the acknowledged default write.
                            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                        } else {
                            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                        }
                    ).build()
            )
            val request = writeCharacteristicBuilder.build()
            // Nothing is queued when no connection matches mDevice, so writes made before
            // connecting are dropped.
            request.execute(connection)
        }
    }

    /**
     * 设置mtu
     */
    private fun setMtu() {
        // Asks for MTU 503. The granted value may be lower and is only logged here;
        // writeCharacteristic later reads the actual value from connection.mtu.
        val changeMtuRequest = RequestBuilderFactory().getChangeMtuBuilder(503)
            .setCallback(object : MtuChangeCallback {
                override fun onMtuChanged(request: Request, mtu: Int) {
                    Log.d("EasyBLE", "MTU修改成功，新值：$mtu")
                }

                override fun onRequestFailed(
                    request: Request,
                    failType: Int,
                    gattStatus: Int,
                    value: Any?
                ) {
                }
            }).build()
        val connection = getCurrentConnection()
        if (connection != null) {
            connection.execute(changeMtuRequest)
        }
    }

    /**
     * 获取当前设备的连接
     */
    private fun getCurrentConnection(): Connection? {
        // Scans EasyBLE's open connections for mDevice's address and returns null when none match
        // or the list is null. mDevice must already be set.
        val connections = EasyBLE.getInstance().orderedConnections
        connections?.let {
            for (c in it) {
                if (c.device.address == mDevice!!.address) {
                    return c
                }
            }
        }
        return null
    }

    private fun setBleSyncTimer() {
        // Keeps the returned Job in hpJob so the DISCONNECTED branch can cancel it. Each tick
        // reads mDevice afresh, so if the device changes between ticks, the command sent changes
        // too.
        hpJob = startTimer(viewModelScope, 1000L) {
            mDevice?.let {
                writeCharacteristic(
                    when {
                        it.name!!.startsWith("iBed") == true -> {
                            BleRepository.setCommandWithParam(AirConditionMattressCommand(BleRepository.AirConditionCommandType.EMPTY, 0))
                        }
                        it.name!!.startsWith("iPillow") == true -> {
                            BleRepository.setCommandWithParam(
                                HeatPillowCommand(
                                    type = BleRepository.HPCommandType.SYNC_STATE
                                )
                            )
                        }
                        it.name!!.startsWith("DR") == true -> {
                            BleRepository.airBagState
                        }
                        else -> {
                            BleRepository.setCommandWithParam(
                                HeatPillowCommand(
                                    type = BleRepository.HPCommandType.SYNC_STATE
                                )
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Job of the running sync timer; it is null when no timer was started or after a disconnect.
     */
    private var hpJob: Job? = null

}
