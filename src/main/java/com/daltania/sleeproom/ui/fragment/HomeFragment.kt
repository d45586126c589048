/*
 * Drives the home screen of an air-conditioned mattress over Bluetooth. It shows the connection
 * state, the on/off switch, the six-mode grid, the wind and heat buttons and an arc timer.
 * Connection events arrive from the shared MainViewModel, and 14-byte status frames are decoded by
 * applyStatusFrame into amStatus. That status then drives either setSwitchOff or
 * setDeviceRunningStatus. User actions go back out as AirConditionMattressCommand values wrapped
 * in MainIntent.AmSetBaseFun, and the chosen mode, wind and heat are kept in MMKV through
 * amSettings so the next power-on can reuse them.
 */
package com.daltania.sleeproom.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import cn.wandersnail.ble.Connection
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.commons.util.ToastUtils
import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.R
import com.daltania.sleeproom.adapter.ModeAdapter
import com.daltania.sleeproom.base.BaseFragment
import com.daltania.sleeproom.databinding.FragmentHomeBinding
import com.daltania.sleeproom.model.bean.ble.AirConditionMattressCommand
import com.daltania.sleeproom.model.bean.ble.AirConditionMattressSettings
import com.daltania.sleeproom.model.bean.ble.AirConditionMattressStatus
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.model.repository.BleRepository
import com.daltania.sleeproom.ui.main.ConnectDeviceState
import com.daltania.sleeproom.ui.main.MainIntent
import com.daltania.sleeproom.ui.main.MainViewModel
import com.daltania.sleeproom.utils.commonutils.toJson
import com.daltania.sleeproom.utils.persistence.parcelable
import com.daltania.sleeproom.utils.persistence.string
import com.daltania.sleeproom.utils.ui.custom.ArcSeek
import com.daltania.sleeproom.utils.ui.custom.SpacesItemDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Also acts as the click listener for the toggle and the four plus and minus buttons, and onClick
 * routes them by view id.
 */
class HomeFragment :
    BaseFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate),
    View.OnClickListener {

    /**
     * Scoped to the activity, so this fragment shares connection state and the command channel
     * with anything else that uses the activity's MainViewModel.
     */
    private val mViewModel: MainViewModel by activityViewModels()
    private lateinit var modeAdapter: ModeAdapter
    private var viewmodelJob: Job? = null
    /**
     * Gates the power toggle in onClick. It is set by the connection branches in initData, by
     * onResume and by every decoded status frame.
     */
    var isConnected = false

    /**
     * Holds one slot per mode, with 1 marking the selected mode at index mode - 1. It is reset to
     * all zeros in setSwitchOff and setDeviceRunningStatus, so copies taken from it start with
     * nothing selected.
     */
    private var initList: MutableList<Int> = mutableListOf(
        0,
        0,
        0,
        0,
        0,
        0
    )

    /**
     * Uses the default MMKV instance, created on first use, and the persisted delegates below read
     * and write through it.
     */
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }
    /**
     * These properties are MMKV-backed delegates, so reads and writes go to storage under these
     * keys. amSettings keeps the user's last mode, wind and heat across launches.
     */
    private var mDevice by mmkv.parcelable<BleDevice>("currentDevice", null)
    private var deviceList by mmkv.string("deviceList", null)

    /**
     * In-memory only and replaced field by field from each status frame. The wind and heat buttons
     * also change it locally so the next press steps from the new value.
     */
    private var amStatus = AirConditionMattressStatus()
    private var amSettings by mmkv.parcelable<AirConditionMattressSettings>(
        "amResistance",
        AirConditionMattressSettings()
    )

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The adapter gets a copy so that later edits to its list do not change initList.
        modeAdapter = ModeAdapter(initList.toMutableList()).apply {
            setOnItemClickListener { _, _, position ->
                if (binding.ivToggle.isSelected) {
                    // Starts from a copy of the all-zero initList and sets one slot, so at most
                    // one mode is shown as selected. For example, tapping the fourth item gives
                    // [0,0,0,1,0,0] and mode 4.
                    val newList = initList.toMutableList()
                    newList[position] = 1
                    setNewInstance(newList)
                    // Mutates the stored settings and assigns them back so the MMKV delegate
                    // writes them. If the stored value is null, nothing is saved.
                    amSettings = amSettings?.apply { autoMode = position + 1 }
                    Log.i("HomeFragment", "initView: $position")
                    // Lock state is updated before the command is sent, so the buttons match the
                    // new mode right away instead of waiting for the device's next frame.
                    lockControls(position + 1)
                    setModeControl(position + 1)
                } else {
                    ToastUtils.showShort(R.string.please_turn_on_the_device_first)
                }
            }
            animationEnable = false
        }
        Log.i("HomeFragment", "initView: $deviceList")
    binding.rvMode.apply {
        layoutManager =
            GridLayoutManager(activity, 3).apply {
                orientation = GridLayoutManager.VERTICAL
            }
        addItemDecoration(SpacesItemDecoration(0,10,5,3,context))
        adapter = modeAdapter
    }

        binding.asTimer.setProgressColor(
            0xFF765CFF.toInt(),
            0xFF765CFF.toInt(),
            0xFFBC85FF.toInt(),
            0xFFBC85FF.toInt(),
            0xFF765CFF.toInt()
        )
        // Each progress step is half an hour. For example, progress 3 shows "1.5" and sends
        // setTimer(90), which is 90 minutes.
        binding.asTimer.setOnChangeListener(object : ArcSeek.OnChangeListener {
            override fun onStartTrackingTouch(isCanDrag: Boolean) {
            }

            override fun onProgressChanged(progress: Float, max: Float, isConstain: Boolean) {
                // Text and command are only updated when the listener's isConstain flag is true.
                // Other progress changes do nothing here.
                if (isConstain) {
                    binding.tvTimer.setText("%.1f".format(progress * 0.5))
                    setTimer((progress * 30).toInt())
                }
            }

            override fun onStopTrackingTouch(isCanDrag: Boolean) {
            }

            override fun onSingleTapUp() {
            }
        })

        // All five controls go to onClick, which tells them apart by id.
        binding.ivWindPlus.setOnClickListener(this)
        binding.ivWindMinus.setOnClickListener(this)
        binding.ivHeatPlus.setOnClickListener(this)
        binding.ivHeatMinus.setOnClickListener(this)
        binding.ivToggle.setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // repeatOnLifecycle cancels the collection when the fragment drops below STARTED and
        // restarts it on return, so binding is only touched while the view is shown.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission of uiStateFlow is mapped and handled, and there is no
                // deduplication here. An unchanged state can therefore run its branch again.
                mViewModel.uiStateFlow.map { it.connectDeviceState }.collect {
                    when (it) {
                        is ConnectDeviceState.SUCCESS -> {
                            // Only the status label changes on connect. The switch and readouts
                            // wait for the first status frame.
                            isConnected = true
                            binding.tvBleStatus.text = "蓝牙已连接"
                            binding.tvBleStatus.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.color_09DE89
                                )
                            )
                            binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.mipmap.ic_ble
                                ), null, null, null
                            )
                        }

                        is ConnectDeviceState.FAIL -> {
                            isConnected = false
                            // Clears readouts and disables controls so nothing can be sent while
                            // disconnected.
                            setSwitchOff()
                            binding.tvBleStatus.text = "蓝牙未连接"
                            binding.tvBleStatus.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.white_p_50
                                )
                            )
                            binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.mipmap.ic_ble_disconnected
                                ), null, null, null
                            )
                        }

                        ConnectDeviceState.INIT -> {
                        }

                        ConnectDeviceState.CONNECTING -> {
                            // The switch is turned off while connecting, for the same reason as on
                            // failure.
                            setSwitchOff()
                            isConnected = false
                            binding.tvBleStatus.text = "蓝牙连接中..."
                            binding.tvBleStatus.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.color_09DE89
                                )
                            )
                            binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.mipmap.ic_ble
                                ), null, null, null
                            )
                        }

                        is ConnectDeviceState.NotifyData -> {
                            // applyStatusFrame reads bytes up to index 12. Only packets of exactly 14
                            // bytes are handled, and others are dropped without any message.
                            if (it.characteristics.size == 14) {
                                applyStatusFrame(it.characteristics)
                            }
                        }

                        ConnectDeviceState.NotifySuccess -> {
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Re-reads the saved device's state directly from EasyBLE, which covers changes made while the
     * fragment was paused. Connected is checked first, then connecting, and anything else counts
     * as disconnected. If no device is saved, the view is left as it is.
     */
    override fun onResume() {
        super.onResume()
        mDevice?.let { device ->
            val deviceStatus: String
            val connection: Connection? = EasyBLE.getInstance().getConnection(device.address)
            if (connection?.device?.isConnected == true) {
                deviceStatus = "蓝牙已连接"
                binding.tvBleStatus.text = deviceStatus
                isConnected = true
                binding.tvBleStatus.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_09DE89
                    )
                )
                binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.mipmap.ic_ble
                    ), null, null, null
                )
                return
            }
            // Looks up the same address a second time, in case the connection object changed since
            // the first check.
            val latestConnection: Connection? = EasyBLE.getInstance().getConnection(device.address)
            if (latestConnection?.device?.isConnecting == true) {
                isConnected = false
                setSwitchOff()
                deviceStatus = "蓝牙连接中..."
                binding.tvBleStatus.text = deviceStatus
                binding.tvBleStatus.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_09DE89
                    )
                )
                binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.mipmap.ic_ble
                    ), null, null, null
                )
                return
            }
            deviceStatus = "蓝牙未连接"
            binding.tvBleStatus.text = deviceStatus
            isConnected = false
            setSwitchOff()
            binding.tvBleStatus.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white_p_50
                )
            )
            binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.mipmap.ic_ble_disconnected
                ), null, null, null
            )
        }
    }

    /**
     * Mode 2 unlocks everything. Mode 3 locks only heat and leaves wind and the timer free. Every
     * other value, including mode 1, locks wind, heat and the timer and shows both lock icons.
     */
    private fun lockControls(mode: Int) {
        when (mode) {
            2 -> {
                binding.ivLockHeat.visibility = View.INVISIBLE
                binding.ivLockWind.visibility = View.INVISIBLE
                binding.ivHeatPlus.isEnabled = true
                binding.ivWindPlus.isEnabled = true
                binding.ivHeatMinus.isEnabled = true
                binding.ivWindMinus.isEnabled = true
                binding.asTimer.isEnabledDrag = true
                binding.asTimer.isEnabledSingle = true
            }
            3 -> {
                binding.ivLockHeat.visibility = View.VISIBLE
                binding.ivLockWind.visibility = View.INVISIBLE
                binding.ivHeatPlus.isEnabled = false
                binding.ivHeatMinus.isEnabled = false
                binding.ivWindPlus.isEnabled = true
                binding.ivWindMinus.isEnabled = true
                binding.asTimer.isEnabledDrag = true
                binding.asTimer.isEnabledSingle = true
            }
            else -> {
                binding.ivLockHeat.visibility = View.VISIBLE
                binding.ivLockWind.visibility = View.VISIBLE
                binding.ivHeatPlus.isEnabled = false
                binding.ivWindPlus.isEnabled = false
                binding.ivHeatMinus.isEnabled = false
                binding.ivWindMinus.isEnabled = false
                binding.asTimer.isEnabledDrag = false
                binding.asTimer.isEnabledSingle = false
            }
        }

    }

    /**
     * Any received frame counts as proof of a connection, so the connected label is set before
     * decoding. Byte 2 is the mode, byte 3 the power flag, bytes 4 and 5 wind and heat, bytes 7
     * and 9 the temperatures, bytes 8 and 10 the humidities, and bytes 11 to 12 the time.
     */
    @SuppressLint("SetTextI18n")
    fun applyStatusFrame(notify: ByteArray) {
        binding.tvBleStatus.text = "蓝牙已连接"
        isConnected = true
        binding.tvBleStatus.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_09DE89
            )
        )
        binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                requireContext(),
                R.mipmap.ic_ble
            ), null, null, null
        )
        // Masking with 0xFF reads the byte as unsigned, so 0x80 gives 128 instead of -128.
        amStatus.mainToggle = 0xFF and notify[3].toInt()

        amStatus.let {
            // The floors of 1, 1 and 20 keep mode, wind and heat at or above the lowest values the
            // buttons allow. autoMode also stays a valid lower bound for the initList index.
            it.autoMode = (0xFF and notify[2].toInt()).coerceAtLeast(1)
            it.windGrade = (0xFF and notify[4].toInt()).coerceAtLeast(1)
            it.heatGrade = (0xFF and notify[5].toInt()).coerceAtLeast(20)
            // These bytes are not masked, so values of 0x80 and above come out negative. For
            // example, 0xF6 gives -10.
            it.NTC = notify[6].toInt()
            it.temperature1 = notify[7].toInt()
            it.temperature2 = notify[9].toInt()
            it.humidity1 = notify[8].toInt()
            it.humidity2 = notify[10].toInt()
            // little-endian: low byte first
            it.timeLeft = ((0xFF and notify[11].toInt()) or ((0xFF and notify[12].toInt()) shl 8)).toFloat()
            // For example, byte 11 = 0x2C and byte 12 = 0x01 give 300, which becomes 5.0 here.
            it.timeLeft = (it.timeLeft / 60.0).toFloat()
        }

        Log.i("HeatPillowFragment", "setNotifyNew: ${amStatus.toJson()}")

        // A power flag of 0 shows the off state. Any other value is treated as running.
        if (amStatus.mainToggle == 0) {
            setSwitchOff()
        } else {
            setDeviceRunningStatus()
        }
    }

    /**
     * Resets every readout to placeholders, disables wind, heat and timer input and clears the
     * mode selection. Because ivToggle.isSelected becomes false, mode-item taps after this only
     * show the turn-on toast.
     */
    private fun setSwitchOff() {
        binding.ivToggle.isSelected = false
        binding.tvOn.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.tvOff.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_946DFF))
        binding.tvTemperature.setText("- -℃")
        binding.tvHumidity.setText("- -%")
        binding.tvTimer.setText("- -")
        binding.tvHeat.setText("- -")
        binding.tvWind.setText("- -")
        binding.ivHeatPlus.isEnabled = false
        binding.ivHeatMinus.isEnabled = false
        binding.ivWindPlus.isEnabled = false
        binding.ivWindMinus.isEnabled = false
        binding.asTimer.isEnabledDrag = false
        binding.asTimer.isEnabledSingle = false
        // Progress is reset without the isConstain flag being set, so this reset does not send a
        // timer command through the arc listener.
        binding.asTimer.progress = 0
        initList = mutableListOf(0, 0, 0, 0, 0, 0)
        modeAdapter.setNewInstance(initList.toMutableList())
        binding.rvMode.isClickable = false

    }

    /**
     * Rounds up to a half step. A fractional part above 0.5 goes up to the next whole number, a
     * whole number stays, and anything else becomes the floor plus 0.5. For example, 1.7 gives
     * 2.0, 1.3 gives 1.5 and 1.0 stays 1.0.
     */
    private fun Float.minutesToHours(): Double {
        // The receiver is divided by 60 before rounding. For example, 102 gives 1.7 and returns
        // 2.0, 78 gives 1.3 and returns 1.5, and 120 returns 2.0.
        val result = (this / 60.0)
        return if (result % 1 > 0.5 || result % 1 == 0.0) Math.ceil(result) else Math.floor(result) + 0.5
    }

    /**
     * Shows the running state from amStatus. The greater of the two temperature readings and the
     * greater of the two humidity readings are shown, and the mode grid and control locks follow
     * the reported mode.
     */
    @SuppressLint("SetTextI18n")
    private fun setDeviceRunningStatus() {
        binding.ivToggle.isSelected = true
        binding.tvOn.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_946DFF
            )
        )
        binding.tvOff.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        binding.tvTemperature.text =
            "${amStatus.temperature1.coerceAtLeast(amStatus.temperature2)}℃"
        binding.tvHumidity.text =
            "${amStatus.humidity1.coerceAtLeast(amStatus.humidity2)}%"
        // The remaining time is capped at 8.0 hours for display.
        binding.tvTimer.text =
            "%.1f".format(
                amStatus.timeLeft.minutesToHours().coerceAtMost(8.0)
            )
        binding.tvHeat.text = amStatus.heatGrade.toString()
        binding.tvWind.text = amStatus.windGrade.toString()
        // Converts hours into half-hour steps, matching the arc listener. For example, 5.5 hours
        // sets progress 11, and the 8.0 cap gives at most 16.
        binding.asTimer.progress =
            (amStatus.timeLeft.minutesToHours().coerceAtMost(8.0) / 0.5).toInt()
        binding.rvMode.isClickable = true

        initList = mutableListOf(0, 0, 0, 0, 0, 0)
        // autoMode is at least 1 after applyStatusFrame, so this marks exactly one slot as
        // selected.
        if (amStatus.autoMode >= 1)
            initList[amStatus.autoMode - 1] = 1
        modeAdapter.setNewInstance(initList.toMutableList())
        lockControls(amStatus.autoMode)
    }

    /**
     * The value is in minutes, as computed by the arc listener.
     */
    private fun setTimer(timer: Int) {
        val data =
            AirConditionMattressCommand(BleRepository.AirConditionCommandType.SET_TIMER, timer)
        Log.i("HeatPillowFragment", "setTimer: ${data.toJson()}")
        mViewModel.sendUiIntent(MainIntent.AmSetBaseFun(data))
    }

    /**
     * Sends only the new heat value. The caller updates amStatus and amSettings after this.
     */
    private fun setHeat(heat: Int) {
        val data =
            AirConditionMattressCommand(BleRepository.AirConditionCommandType.HEAT_ADJUST, heat)
        mViewModel.sendUiIntent(MainIntent.AmSetBaseFun(data))
        Log.i("HeatPillowFragment", "setHeat: ${data.toJson()}")
    }

    /**
     * Sends only the new wind value. The caller updates amStatus and amSettings after this.
     */
    private fun setWind(wind: Int) {
        val data =
            AirConditionMattressCommand(BleRepository.AirConditionCommandType.WIND_ADJUST, wind)
        mViewModel.sendUiIntent(MainIntent.AmSetBaseFun(data))
        Log.i("HeatPillowFragment", "setWind: ${data.toJson()}")
    }

    /**
     * Powering on is done with a mode switch that carries the saved mode, wind and heat. If no
     * settings are stored, it falls back to mode 1, wind 1 and heat 20.
     */
    private fun openDevice() {
        val data =
            AirConditionMattressCommand(
                BleRepository.AirConditionCommandType.MODE_SWITCH,
                amSettings?.autoMode ?: 1,
                amSettings?.windGrade ?: 1,
                amSettings?.heatGrade ?: 20
            )
        mViewModel.sendUiIntent(MainIntent.AmSetBaseFun(data))
        Log.i("HeatPillowFragment", "openDevice: ${data.toJson()}")
    }

    /**
     * Modes 2 and 3 send the saved wind and heat along with the mode. Every other mode sends the
     * mode alone.
     */
    private fun setModeControl(mode: Int) {
        Log.i("HeatPillowFragment", "amResistance: ${amSettings.toJson()}")
        val data = when (mode) {
            2, 3 -> {
                AirConditionMattressCommand(
                    BleRepository.AirConditionCommandType.MODE_SWITCH,
                    mode,
                    amSettings!!.windGrade,
                    amSettings!!.heatGrade
                )
            }

            else -> {
                AirConditionMattressCommand(
                    BleRepository.AirConditionCommandType.MODE_SWITCH,
                    mode
                )
            }
        }
        mViewModel.sendUiIntent(MainIntent.AmSetBaseFun(data))
        Log.i("HeatPillowFragment", "setMode: ${data.toJson()}")
    }


    /**
     * The toggle flips its selected state at once. The command to send is chosen from the last
     * reported power flag in amStatus, not from that local flip, and the next status frame then
     * sets the real state.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.ivToggle -> {
                    if (isConnected) {
                        binding.ivToggle.isSelected = !binding.ivToggle.isSelected
                        // If the device last reported power on (1), a MAIN_TOGGLE 0 command is
                        // sent. Any other value powers on through openDevice.
                        if (amStatus.mainToggle == 1)
                            mViewModel.sendUiIntent(
                                MainIntent.AmSetBaseFun(
                                    AirConditionMattressCommand(
                                        BleRepository.AirConditionCommandType.MAIN_TOGGLE,
                                        0
                                    )
                                )
                            )
                        else
                            openDevice()
                    } else {
                        ToastUtils.showShort(R.string.please_turn_on_the_device_first)
                    }
                }

                // Heat steps within 20 to 37, and wind steps within 1 to 5. The command carries
                // the new value, then amStatus and the saved settings are updated. For example,
                // heat 37 ignores plus and heat 20 ignores minus.
                R.id.ivHeatPlus -> {
                    if (amStatus.heatGrade < 37) {
                        setHeat(amStatus.heatGrade + 1)
                        amStatus.heatGrade++
                        amSettings = amSettings?.apply { heatGrade = amStatus.heatGrade }
                    }
                }

                R.id.ivHeatMinus -> {
                    if (amStatus.heatGrade > 20) {
                        setHeat(amStatus.heatGrade - 1)
                        amStatus.heatGrade--
                        amSettings = amSettings?.apply { heatGrade = amStatus.heatGrade }
                    }
                }

                // The wind buttons are disabled by lockControls in every mode except 2 and 3, and
                // by setSwitchOff, so presses only arrive here while wind is unlocked.
                R.id.ivWindPlus -> {
                    if (amStatus.windGrade < 5) {
                        setWind(amStatus.windGrade + 1)
                        amStatus.windGrade++
                        amSettings = amSettings?.apply { windGrade = amStatus.windGrade }
                    }
                }

                R.id.ivWindMinus -> {
                    if (amStatus.windGrade > 1) {
                        setWind(amStatus.windGrade - 1)
                        amStatus.windGrade--
                        amSettings = amSettings?.apply { windGrade = amStatus.windGrade }
                    }
                }
            }
        }
    }

}
