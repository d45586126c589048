/*
 * Drives a control screen for a heated pillow over BLE. Connection state comes from
 * MainViewModel's uiStateFlow, and onResume also reads it from EasyBLE. applyStatusFrame parses
 * each 45-byte notification into a HeatPillowStatus kept in MMKV, then either setSwitchOff or
 * setDeviceRunningStatus redraws the switch, temperature, heat grade, timer dial and the three
 * mode cards. Taps on the toggle, the heat buttons, the dial and the mode cards become
 * HeatPillowCommand intents, sent to the view model through setTimer, setHeat or setModeControl.
 * initList holds the mode selection; the click handlers, both redraw methods and lockControls
 * share it. initView must run first, because it seeds the stored status that later code
 * dereferences with hpStatus!!.
 */
package com.daltania.sleeproom.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.commons.util.ToastUtils
import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.R
import com.daltania.sleeproom.adapter.HeatModeAdapter
import com.daltania.sleeproom.base.BaseFragment
import com.daltania.sleeproom.databinding.FragmentHeatPillowBinding
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.model.bean.ble.HeatPillowCommand
import com.daltania.sleeproom.model.bean.ble.HeatPillowSettings
import com.daltania.sleeproom.model.bean.ble.HeatPillowStatus
import com.daltania.sleeproom.model.repository.BleRepository
import com.daltania.sleeproom.ui.main.ConnectDeviceState
import com.daltania.sleeproom.ui.main.MainIntent
import com.daltania.sleeproom.ui.main.MainViewModel
import com.daltania.sleeproom.ui.preset.HpPreSetActivity
import com.daltania.sleeproom.utils.commonutils.delayedExecution
import com.daltania.sleeproom.utils.commonutils.getBitValues
import com.daltania.sleeproom.utils.commonutils.toJson
import com.daltania.sleeproom.utils.persistence.float
import com.daltania.sleeproom.utils.persistence.int
import com.daltania.sleeproom.utils.ui.custom.ArcSeek
import com.daltania.sleeproom.utils.ui.custom.SpacesItemDecoration
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.math.ceil
import kotlin.math.floor

class HeatPillowFragment :
    BaseFragment<FragmentHeatPillowBinding>(FragmentHeatPillowBinding::inflate),
    View.OnClickListener {

    private val mViewModel: MainViewModel by activityViewModels()
    /**
     * Set by connection state events, by onResume and by every parsed frame. The toggle, the heat
     * buttons and the preset screen are refused while it is false.
     */
    var isConnected = false
    private lateinit var modeAdapter: HeatModeAdapter
    /**
     * One entry per mode card. All zeros means manual control, and at most one 1 marks the auto
     * mode in use. The list is mutated in place, so the adapter is always given a copy.
     */
    private var initList = mutableListOf(0, 0, 0)

    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    /**
     * Each read decodes the stored value anew from MMKV, so changes to a returned object persist
     * only when it is assigned back. That is why the status updates below end with hpStatus =
     * this.
     */
    private var mDevice: BleDevice?
        get() = mmkv.decodeParcelable("currentDevice", BleDevice::class.java, null)
        set(value) = mmkv.encode("currentDevice", value)

    private var hpStatus: HeatPillowStatus?
        get() = mmkv.decodeParcelable("hpControlStatus", HeatPillowStatus::class.java, null)
        set(value) = mmkv.encode("hpControlStatus", value)

    private var hpSettings: HeatPillowSettings?
        get() = mmkv.decodeParcelable("hpSettings", HeatPillowSettings::class.java, null)
        set(value) = mmkv.encode("hpSettings", value)

    /**
     * Preset values reported by the device, refreshed from bytes 28 to 41 of every frame.
     * Durations are stored in hours and the heat as the raw byte. initHeat is shown as the heat
     * grade when the device is not under app control.
     */
    private var initHeat by mmkv.int("initHeat", 42)
    private var initDuration1 by mmkv.float("initDuration1", .5f)
    private var initDuration2 by mmkv.float("initDuration2", 1.5f)
    private var initDuration3 by mmkv.float("initDuration3", 3f)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Seeds the stored status and settings, so the later hpStatus!! dereferences find a value.
        if (hpStatus == null) hpStatus = HeatPillowStatus()
        if (hpSettings == null) hpSettings = HeatPillowSettings()
        modeAdapter = HeatModeAdapter(initList).apply {
            setOnItemClickListener { _, _, position ->
                if (binding.ivToggle.isSelected) {
                    // Toggles the tapped card and clears the others. From [0,1,0], tapping card 1
                    // gives [0,0,0] and tapping card 2 gives [0,0,1].
                    initList.forEachIndexed { index, _ ->
                        initList[index] = if (index == position) {
                            if (initList[index] != 0) 0 else 1
                        } else 0
                    }
                    setNewInstance(initList.toMutableList())
                    // A selected card sends its auto mode. Clearing every card falls back to
                    // manual defaults: a 1200-second timer, then heat 42 after 300 ms, so the two
                    // commands are not sent at the same moment.
                    if (initList.contains(1)) {
                        setMode()
                    } else {
                        setTimer(20 * 60)
                        delayedExecution(300) {
                            setHeat(42)
                        }
                    }
                    // Locks or unlocks heat and timer to match the new selection.
                    lockControls()
                } else {
                    ToastUtils.showShort(R.string.please_turn_on_the_device_first)
                }
            }
            animationEnable = false
        }
        binding.rvMode.apply {
            // Three columns put the three mode cards side by side in one row.
            layoutManager = GridLayoutManager(activity, 3)
                .apply { orientation = GridLayoutManager.VERTICAL }
            addItemDecoration(SpacesItemDecoration(0, 10, 5, 3, context))
            adapter = modeAdapter
        }
        binding.asTimer.apply {
            setProgressColor(0xFF765CFF.toInt(), 0xFF765CFF.toInt(), 0xFFBC85FF.toInt(), 0xFFBC85FF.toInt(), 0xFF765CFF.toInt())
            setOnChangeListener(object : ArcSeek.OnChangeListener {
                override fun onProgressChanged(progress: Float, max: Float, fromUser: Boolean) {
                    if (fromUser) {
                        // Each dial step is half an hour: progress 3 shows 1.5 and sends 3 * 30 *
                        // 60 = 5400 seconds. Only changes flagged fromUser send a command.
                        binding.tvTimer.text = "%.1f".format(progress * .5)
                        setTimer((progress * 30 * 60).toInt())
                    }
                }
                override fun onSingleTapUp() {}
                override fun onStartTrackingTouch(isCanDrag: Boolean) {}
                override fun onStopTrackingTouch(isCanDrag: Boolean) {}
            })
        }
        binding.apply {
            ivHeatPlus.setOnClickListener(this@HeatPillowFragment)
            ivHeatMinus.setOnClickListener(this@HeatPillowFragment)
            ivToggle.setOnClickListener(this@HeatPillowFragment)
            ivPreset.setOnClickListener(this@HeatPillowFragment)
            asTimer.setOnClickListener(this@HeatPillowFragment)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED, and it restarts each
            // time the fragment returns to that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.uiStateFlow
                    .map { it.connectDeviceState }
                    .collect {
                        // CONNECTING and FAIL also reset the controls through setSwitchOff.
                        // NotifyData marks the link connected again through applyStatusFrame. Any
                        // other state is ignored.
                        when (it) {
                            is ConnectDeviceState.SUCCESS -> {
                                binding.tvBleStatus.text = "蓝牙已连接"
                                isConnected = true
                                binding.tvBleStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_09DE89))
                                binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                                    ContextCompat.getDrawable(requireContext(), R.mipmap.ic_ble), null, null, null
                                )
                            }
                            is ConnectDeviceState.FAIL -> {
                                binding.tvBleStatus.text = "蓝牙未连接"
                                isConnected = false
                                setSwitchOff()
                                binding.tvBleStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_p_50))
                                binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                                    ContextCompat.getDrawable(requireContext(), R.mipmap.ic_ble_disconnected), null, null, null
                                )
                            }
                            ConnectDeviceState.CONNECTING -> {
                                isConnected = false
                                setSwitchOff()
                                binding.tvBleStatus.text = "蓝牙连接中..."
                                binding.tvBleStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_09DE89))
                                binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                                    ContextCompat.getDrawable(requireContext(), R.mipmap.ic_ble), null, null, null
                                )
                            }
                            is ConnectDeviceState.NotifyData -> {
                                // Only 45-byte notifications are parsed, because applyStatusFrame
                                // reads fixed offsets up to 41.
                                if (it.characteristics.size == 45) applyStatusFrame(it.characteristics)
                            }
                            else -> {}
                        }
                    }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the status label with EasyBLE's live connection for the saved device, because
        // the flow collector above runs only while STARTED. With no saved device, the label is
        // left as it is.
        mDevice?.let { device ->
            when {
                // The connection is looked up again in the next branch. A null connection matches
                // neither check and falls through to the disconnected branch.
                EasyBLE.getInstance().getConnection(device.address)?.device?.isConnected == true -> {
                    binding.tvBleStatus.text = "蓝牙已连接"
                    isConnected = true
                    binding.tvBleStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_09DE89))
                    binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(requireContext(), R.mipmap.ic_ble), null, null, null
                    )
                }
                EasyBLE.getInstance().getConnection(device.address)?.device?.isConnecting == true -> {
                    isConnected = false
                    setSwitchOff()
                    binding.tvBleStatus.text = "蓝牙连接中..."
                    binding.tvBleStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_09DE89))
                    binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(requireContext(), R.mipmap.ic_ble), null, null, null
                    )
                }
                else -> {
                    binding.tvBleStatus.text = "蓝牙未连接"
                    isConnected = false
                    setSwitchOff()
                    binding.tvBleStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_p_50))
                    binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(requireContext(), R.mipmap.ic_ble_disconnected), null, null, null
                    )
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivToggle -> {
                if (isConnected) {
                    // When the stored status says the pillow is on, the tap sends heat 42 and a
                    // zero timer, then clears the local UI without waiting for a frame. Otherwise
                    // openDevice starts the pillow with its defaults.
                    if (hpStatus!!.mainSwitch == 1) {
                        setHeat(42)
                        setTimer(0)
                        setSwitchOff()
                    } else {
                        openDevice()
                    }
                } else {
                    ToastUtils.showLong(R.string.please_connect_the_device_first)
                }
            }
            R.id.ivHeatPlus -> {
                // Manual heat changes are refused while any auto mode card is selected.
                if (initList.contains(1)) {
                    ToastUtils.showShort("请先取消自动模式再进行温度调节")
                } else if (isConnected && binding.ivToggle.isSelected) {
                    hpStatus!!.apply {
                        // The heat grade stays within 38..50, so a plus tap at 50 does nothing.
                        // The new grade is stored locally right away, ahead of the next frame.
                        // When the device is not under app control, a 1200-second timer follows
                        // 400 ms later.
                        if (heatGrade < 50) {
                            setHeat(heatGrade + 1)
                            if (!isAppControl) {
                                delayedExecution(400) {
                                    setTimer(20 * 60)
                                }
                            }
                            heatGrade += 1
                            hpStatus = this
                        }
                    }
                } else {
                    ToastUtils.showShort(R.string.please_turn_on_the_device_first)
                }
            }
            R.id.ivHeatMinus -> {
                if (initList.contains(1)) {
                    ToastUtils.showShort("请先取消自动模式再进行温度调节")
                } else if (isConnected && binding.ivToggle.isSelected) {
                    hpStatus!!.apply {
                        // This is the lower bound of the same 38..50 range: a minus tap at 38 does
                        // nothing.
                        if (heatGrade > 38) {
                            setHeat(heatGrade - 1)
                            if (!isAppControl) {
                                delayedExecution(400) {
                                    setTimer(20 * 60)
                                }
                            }
                            heatGrade -= 1
                            hpStatus = this
                        }
                    }
                } else {
                    ToastUtils.showShort(R.string.please_turn_on_the_device_first)
                }
            }
            // The preset screen opens only while connected.
            R.id.ivPreset -> if (isConnected) requireContext().startActivity(Intent(requireContext(), HpPreSetActivity::class.java))
            else ToastUtils.showShort(R.string.please_connect_the_device_first)
            // A dial tap while a mode is selected only shows the reason for the lock. lockControls
            // has already disabled dragging.
            R.id.asTimer -> {
                if (initList.contains(1)) {
                    ToastUtils.showShort("请先取消自动模式再进行定时设置")
                }
            }
            else -> {}
        }
    }

    /**
     * Any selected mode shows both lock icons and disables dragging and tapping on the dial,
     * returning from the whole method at the first 1. With no selection, the icons are hidden and
     * the dial works again.
     */
    private fun lockControls() {
        initList.forEach {
            if (it == 1) {
                binding.ivLockHeat.visibility = View.VISIBLE
                binding.ivLockTimer.visibility = View.VISIBLE
                binding.asTimer.setEnabledDrag(false)
                binding.asTimer.setEnabledSingle(false)
                return
            }
        }
        binding.ivLockHeat.visibility = View.INVISIBLE
        binding.ivLockTimer.visibility = View.INVISIBLE
        binding.asTimer.setEnabledDrag(true)
        binding.asTimer.setEnabledSingle(true)
    }

    /**
     * Fills hpStatus from fixed offsets of the frame. Multi-byte values are little-endian, low
     * byte first. The infix "and" and "shl" share one precedence and group left, so each high byte
     * is masked before it is shifted.
     */
    internal fun applyStatusFrame(notify: ByteArray) {
        binding.tvBleStatus.text = "蓝牙已连接"
        isConnected = true
        binding.tvBleStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_09DE89))
        binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(requireContext(), R.mipmap.ic_ble), null, null, null
        )
        hpStatus!!.apply {
            version = "${notify[2].toInt()}.${notify[3].toInt()}.${notify[4].toInt()}"
            mainSwitch = getBitValues(notify[5], 4)
            // The low nibble of byte 5 gives the control source: 0, 1 or 2 counts as app control,
            // and 2 alone means auto mode.
            isAppControl = when (notify[5].toInt() and 0xF) {
                0, 1, 2 -> true
                else -> false
            }
            isAutoMode = (notify[5].toInt() and 0xF) == 2
            temperature = notify[6].toInt()
            heatGrade = notify[11].toInt()
            // Example: byte 9 = 0xB0 and byte 10 = 0x04 give 0x04B0 = 1200 seconds.
            timeLeft = (notify[10].toInt() and 0xFF shl 8) or (notify[9].toInt() and 0xFF)
            tem1 = notify[15].toInt()
            tem2 = notify[16].toInt()
            ec = (notify[8].toInt() and 0xFF shl 8) or (notify[7].toInt() and 0xFF)
            if ((notify[5].toInt() and 0xF) == 2) {
                // Maps byte 19 to a card index. Any value other than 42, 44 or 47 keeps the
                // previous mode.
                when (notify[19].toInt()) {
                    42 -> mode = 1
                    44 -> mode = 0
                    47 -> mode = 2
                }
            }
            initHeat = notify[30].toInt()
            // Durations arrive in seconds: 0x0708 = 1800 gives 0.5 hours.
            initDuration1 = ((notify[29].toInt() and 0xFF shl 8) or (notify[28].toInt() and 0xFF)) / 3600f
            initDuration2 = ((notify[35].toInt() and 0xFF shl 8) or (notify[34].toInt() and 0xFF)) / 3600f
            initDuration3 = ((notify[41].toInt() and 0xFF shl 8) or (notify[40].toInt() and 0xFF)) / 3600f
            hpStatus = this
        }
        Log.i("HeatPillowFragment", "setNotifyNew: ${hpStatus.toJson()}")
        // Redraws the whole screen from the freshly stored status.
        if (hpStatus!!.mainSwitch == 0) setSwitchOff() else setDeviceRunningStatus()
    }

    /**
     * Resets the local UI only; no command is sent. It also clears ivToggle's selection, which
     * makes later mode card taps show a toast instead of sending a command.
     */
    internal fun setSwitchOff() {
        binding.ivToggle.isSelected = false
        binding.tvOn.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.tvOff.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_946DFF))
        binding.tvTemperature.text = "- -℃"
        binding.tvTimer.text = "- -"
        binding.tvHeat.text = "- -"
        binding.asTimer.setEnabledDrag(false)
        binding.asTimer.setEnabledSingle(false)
        binding.asTimer.setProgress(0)
        initList = mutableListOf(0, 0, 0)
        modeAdapter.setNewInstance(initList.toMutableList())
        binding.rvMode.setClickable(false)
    }

    private fun setDeviceRunningStatus() {
        binding.ivToggle.isSelected = true
        binding.tvOn.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_946DFF))
        binding.tvOff.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.tvTemperature.text = "${hpStatus!!.temperature}℃"
        // isChecked reads initList before the auto-mode block below rebuilds it, so the timer and
        // heat text follow the selection held before this frame.
        val isChecked = initList.contains(1)
        if (isChecked) {
            binding.tvTimer.text = "- -"
            binding.tvHeat.text = "- -"
            binding.asTimer.setProgress(0)
        } else {
            // Twenty seconds are taken off before rounding. timeLeft 5420 gives 5400 s, which is
            // 1.5 h and progress 3. The shown value is capped at 8.0 h, which is progress 16. At
            // 20 seconds or less, the dial shows 0.5 with progress 1.
            if (hpStatus!!.timeLeft - 20 > 0) {
                binding.tvTimer.text = "%.1f".format(secondsToHours((hpStatus!!.timeLeft - 20).toFloat()).coerceAtMost(8.0))
                binding.tvHeat.text = "${hpStatus!!.heatGrade}"
                binding.asTimer.setProgress((secondsToHours((hpStatus!!.timeLeft - 20).toFloat()).coerceAtMost(8.0) / 0.5).toInt())
            } else {
                binding.tvTimer.text = "0.5"
                binding.tvHeat.text = "${hpStatus!!.heatGrade}"
                binding.asTimer.setProgress(1)
            }
        }
        binding.rvMode.setClickable(true)
        // Outside app control, the mode cards are cleared and the heat text falls back to initHeat
        // from the frame.
        if (!hpStatus!!.isAppControl) {
            initList = mutableListOf(0, 0, 0)
            modeAdapter.setNewInstance(initList.toMutableList())
            binding.tvHeat.text = "$initHeat"
        }
        if (hpStatus!!.isAutoMode) {
            initList = mutableListOf(0, 0, 0)
            // mode is 0..2 here: setMode and the notify path both store the card index.
            initList[hpStatus!!.mode] = 1
            modeAdapter.setNewInstance(initList.toMutableList())
        }
        // Relocks the controls, since initList may have changed above.
        lockControls()
    }

    /**
     * An exact half hour keeps its value: 1.5 h leaves remainder 0.5, which is not above 0.5, so
     * floor 1 plus 0.5 gives 1.5. Zero seconds return 0.
     */
    private fun secondsToHours(seconds: Float): Double {
        val hours = seconds / 3600.0
        // Rounds up to a half-hour step for the dial: 1.2 h becomes 1.5 and 1.7 h becomes 2.0. A
        // whole hour stays as it is, so 2.0 h stays 2.0.
        return if (hours % 1 > 0.5 || hours % 1 == 0.0) ceil(hours) else floor(hours) + 0.5
    }

    /**
     * Sends the auto mode for the single selected card. If no status is stored, the command still
     * goes out but no mode is recorded.
     */
    private fun setMode() {
        val status = hpStatus
        initList.forEachIndexed { index, i ->
            if (i == 1) {
                // Stores the selected card's 0-based index, the same encoding the notify path
                // stores and setModeControl receives.
                status?.mode = index
                setModeControl(index)
            }
        }
        hpStatus = status
        Log.i("HeatPillowFragment", "setMode: ${hpStatus.toJson()}")
    }

    /**
     * Card index 0, 1 or 2 maps to SET_AUTO_MODE1, 2 or 3. Any other value sends nothing.
     */
    private fun setModeControl(mode: Int) {
        when (mode) {
            0 -> mViewModel.sendUiIntent(MainIntent.HpSetBaseFun(HeatPillowCommand(type = BleRepository.HPCommandType.SET_AUTO_MODE1)))
            1 -> mViewModel.sendUiIntent(MainIntent.HpSetBaseFun(HeatPillowCommand(type = BleRepository.HPCommandType.SET_AUTO_MODE2)))
            2 -> mViewModel.sendUiIntent(MainIntent.HpSetBaseFun(HeatPillowCommand(type = BleRepository.HPCommandType.SET_AUTO_MODE3)))
        }
    }

    /**
     * Uses the same defaults as clearing a mode: a 1200-second timer, then heat 42 after 300 ms.
     * The on state appears in the UI only once a frame reports mainSwitch on.
     */
    private fun openDevice() {
        setTimer(20 * 60)
        delayedExecution(300) {
            setHeat(42)
        }
        binding.ivHeatPlus.isEnabled = true
        binding.ivHeatMinus.isEnabled = true
    }

    private fun setTimer(time: Int) {
        // The time is in seconds, matching the dial's progress * 1800 conversion. Negative values
        // are clamped to 0.
        val hpCommand = HeatPillowCommand(duration = maxOf(time, 0), type = BleRepository.HPCommandType.SET_TIMER_NEW_VERSION)
        Log.i("HeatPillowFragment", "setTimer: ${hpCommand.toJson()}")
        mViewModel.sendUiIntent(MainIntent.HpSetBaseFun(hpCommand))
    }

    internal fun setHeat(grade: Int) {
        // The grade is sent in the command's tem1 field.
        mViewModel.sendUiIntent(MainIntent.HpSetBaseFun(HeatPillowCommand(tem1 = grade, type = BleRepository.HPCommandType.HEAT_ADJUST)))
    }
}
