/*
 * Shows a sleep-room airbag's connection state and its left and right pressures, and lets the user
 * choose a side, step a target pressure and start or end filling over BLE. Connection and notify
 * data come from the activity-scoped MainViewModel's uiStateFlow. onResume also reads the live
 * EasyBLE connection for the device saved in MMKV. Accepted notify frames are parsed into
 * airbagStatus, and setAirbagRunningState then redraws the normal or running panel from that
 * status, presetPressure and the selected side. Taps send MainIntent.AbSetBaseFun back through the
 * same view model and update the panels at once, without waiting for the next frame.
 */
package com.daltania.sleeproom.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.commons.util.ToastUtils
import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.R
import com.daltania.sleeproom.base.BaseFragment
import com.daltania.sleeproom.databinding.FragmentAirbagBinding
import com.daltania.sleeproom.model.bean.ble.AirbagCommand
import com.daltania.sleeproom.model.bean.ble.AirbagStatus
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.ui.main.ConnectDeviceState
import com.daltania.sleeproom.ui.main.MainIntent
import com.daltania.sleeproom.ui.main.MainViewModel
import com.daltania.sleeproom.utils.persistence.parcelable
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AirbagFragment : BaseFragment<FragmentAirbagBinding>(FragmentAirbagBinding::inflate),
    View.OnClickListener {

    /**
     * Shared with the host activity, so connection events published by the activity's BLE work
     * reach this fragment.
     */
    private val mViewModel: MainViewModel by activityViewModels()
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }
    /**
     * Persisted through MMKV under "currentDevice"; onResume uses its address to look up the live
     * EasyBLE connection, and a null value skips that lookup entirely.
     */
    private var mDevice: BleDevice? by mmkv.parcelable("currentDevice", null)
    /**
     * Every click branch checks this first, so no command is sent and no preset changes until a
     * SUCCESS event or onResume sets it.
     */
    private var isConnected = false //蓝牙是否连接成功
    /**
     * -1 means not yet seeded; setAirbagRunningState replaces it with the selected side's pressure
     * on the first frame, and ivPlus and ivMinus keep later values within 0..100.
     */
    private var presetPressure: Int = -1 //预设气压值
    /**
     * Mutated in place by applyStatusFrame; before any frame arrives, clicks read whatever
     * defaults AirbagStatus() holds.
     */
    private var airbagStatus: AirbagStatus = AirbagStatus()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.laBubble.setAnimation("gif/bubble.json")
        binding.laBubble.playAnimation()

        binding.ivLeft.setOnClickListener(this)
        binding.ivRight.setOnClickListener(this)
        binding.tvStart.setOnClickListener(this)
        binding.ivPlus.setOnClickListener(this)
        binding.ivMinus.setOnClickListener(this)

        // The literal is an opaque ARGB Long and needs toInt() because it exceeds Int.MAX_VALUE.
        binding.asRunning.setProgressColor(0xFF946DFF.toInt())
    }

    override fun initData(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // Collects only while the view is at least STARTED; the block is cancelled on stop and
            // launched again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Without distinctUntilChanged, the when runs again each time any other field of
                // the UI state changes, even if connectDeviceState is unchanged.
                mViewModel.uiStateFlow.map { it.connectDeviceState }.collect {
                    when (it) {
                        is ConnectDeviceState.SUCCESS -> {
                            //蓝牙连接成功
                            binding.tvBleStatus.text = "蓝牙已连接"
                            // Only the flag and the status label change here; the panels are left
                            // as they were until a notify frame redraws them.
                            isConnected = true
                            binding.tvBleStatus.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.color_09DE89
                                )
                            )
                            binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                    requireContext(), R.mipmap.ic_ble
                                ), null, null, null
                            )
                        }

                        // In the NotifyData branch below, a frame is parsed only when byte 0 is
                        // 0x55, byte 1 is 0x56 and byte 3 is 0x03; any other frame is ignored.
                        ConnectDeviceState.NotifySuccess -> {
                            // 通知订阅成功
                        }

                        is ConnectDeviceState.NotifyData -> {
                            // 通知订阅数据返回
                            if (it.characteristics[0].toInt() == 0x55 && it.characteristics[1].toInt() == 0x56 && it.characteristics[3].toInt() == 0x03) {
                                //获取数据指令
                                applyStatusFrame(it.characteristics)
                            }
                        }

                        is ConnectDeviceState.FAIL -> {
                            binding.tvBleStatus.text = "蓝牙未连接"
                            isConnected = false
                            // Resets the panels and selection, but presetPressure and airbagStatus
                            // keep their last values, so the "- -" placeholder stays until the
                            // next accepted frame redraws tvPreset.
                            setInactiveState()
                            binding.tvBleStatus.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.white_p_50
                                )
                            )
                            binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                    requireContext(), R.mipmap.ic_ble_disconnected
                                ), null, null, null
                            )
                        }

                        // Handled like a disconnect for input, since isConnected is false, but the
                        // label uses the green colour and the connected icon.
                        ConnectDeviceState.CONNECTING -> {
                            isConnected = false
                            setInactiveState()
                            binding.tvBleStatus.text = "蓝牙连接中..."
                            binding.tvBleStatus.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.color_09DE89
                                )
                            )
                            binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                    requireContext(), R.mipmap.ic_ble
                                ), null, null, null
                            )
                        }

                        // Initial state leaves the label and panels as the layout defines them.
                        ConnectDeviceState.INIT -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the label from the EasyBLE connection as it is now rather than from the last flow
     * emission; with no saved device nothing here changes.
     */
    override fun onResume() {
        super.onResume()

        mDevice?.let { device ->
            EasyBLE.getInstance().getConnection(device.address)?.let {
                if (it.device?.isConnected == true) {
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
                            requireContext(), R.mipmap.ic_ble
                        ), null, null, null
                    )
                    // Returning here skips the connecting and disconnected branches below, so only
                    // one label state is applied.
                    return
                }
            }
            // Looked up again because the connected check above may have found a connection that
            // is neither connected nor connecting.
            EasyBLE.getInstance().getConnection(device.address)?.let {
                if (it.device?.isConnecting == true) {
                    isConnected = false
                    setInactiveState()
                    binding.tvBleStatus.text = "蓝牙连接中..."
                    binding.tvBleStatus.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_09DE89
                        )
                    )
                    binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            requireContext(), R.mipmap.ic_ble
                        ), null, null, null
                    )
                    return
                }
            }
            // Reached when no connection exists for the address, or when it is neither connected
            // nor connecting.
            binding.tvBleStatus.text = "蓝牙未连接"
            isConnected = false
            setInactiveState()
            binding.tvBleStatus.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white_p_50
                )
            )
            binding.tvBleStatus.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    requireContext(), R.mipmap.ic_ble_disconnected
                ), null, null, null
            )
        }
    }

    /**
     * Every branch below does nothing but show a toast while isConnected is false.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivLeft -> {
                if (isConnected) {
                    // Tapping the side that is already selected does nothing, so a preset edited
                    // with plus or minus is not overwritten.
                    if (!binding.ivLeft.isSelected) {
                        binding.ivLeft.isSelected = true
                        binding.ivRight.isSelected = false
                        // The preset is seeded from the side's last reported pressure, which is
                        // why Start is hidden: the preset equals the current value.
                        presetPressure = airbagStatus.lPressure
                        binding.tvSideTag.text = "左侧预设值"
                        binding.tvStart.visibility = View.INVISIBLE
                        binding.tvPreset.text = presetPressure.toString()
                    }
                } else {
                    ToastUtils.showShort(R.string.please_connect_the_device_first)
                }
            }

            R.id.ivRight -> {
                if (isConnected) {
                    if (!binding.ivRight.isSelected) {
                        binding.ivRight.isSelected = true
                        binding.ivLeft.isSelected = false
                        presetPressure = airbagStatus.rPressure

                        binding.tvSideTag.text = "右侧预设值"

                        binding.tvStart.visibility = View.INVISIBLE
                        binding.tvPreset.text = presetPressure.toString()
                    }
                } else {
                    ToastUtils.showShort(R.string.please_connect_the_device_first)
                }
            }

            R.id.ivPlus -> {
                if (isConnected) {
                    // Steps of 10 are clamped to 100; from 95 the value becomes 105 and then 100.
                    // An unseeded -1 becomes 9.
                    presetPressure += 10
                    if (presetPressure > 100) {
                        presetPressure = 100
                    }
                    binding.tvPreset.text = presetPressure.toString()

                    // Start is only ever revealed here, never hidden, so with a current pressure
                    // of 40, going to 50 and back to 40 leaves Start visible.
                    if (binding.ivLeft.isSelected) {
                        if (presetPressure != airbagStatus.lPressure) {
                            binding.tvStart.visibility = View.VISIBLE
                        }
                    } else {
                        if (presetPressure != airbagStatus.rPressure) {
                            binding.tvStart.visibility = View.VISIBLE
                        }
                    }
                } else {
                    ToastUtils.showShort(R.string.please_connect_the_device_first)
                }
            }

            R.id.ivMinus -> {
                if (isConnected) {
                    // Clamped at 0; from 5 it becomes -5 and then 0, and an unseeded -1 also ends
                    // at 0.
                    presetPressure -= 10
                    if (presetPressure < 0) {
                        presetPressure = 0
                    }
                    binding.tvPreset.text = presetPressure.toString()

                    // Same reveal-only rule as ivPlus: any step away from the side's current
                    // pressure shows Start.
                    if (binding.ivLeft.isSelected) {
                        if (presetPressure != airbagStatus.lPressure) {
                            binding.tvStart.visibility = View.VISIBLE
                        }
                    } else {
                        if (presetPressure != airbagStatus.rPressure) {
                            binding.tvStart.visibility = View.VISIBLE
                        }
                    }
                } else {
                    ToastUtils.showShort(R.string.please_connect_the_device_first)
                }
            }

            R.id.tvStart -> {
                if (isConnected) {
                    // The text is set by setAirbagRunningState, "开始" while the status reports no
                    // inflation and "结束" otherwise, so this chooses between sending the preset and
                    // ending the run.
                    if (binding.tvStart.text == "开始") {
                        //设置气压后的数据
                        val airbagCommand = AirbagCommand(
                            selectSide = if (binding.ivLeft.isSelected) 1 else 2,
                            filling = presetPressure
                        )
                        // selectSide uses 1 for left and 2 for right, the same values
                        // applyStatusFrame stores; anything not left is treated as right.
                        mViewModel.sendUiIntent(MainIntent.AbSetBaseFun(airbagCommand))
                        // The running panel is shown right away; the next notify frame then
                        // redraws it from the reported status.
                        if (binding.clRunning.visibility == View.INVISIBLE) {
                            binding.clRunning.visibility = View.VISIBLE
                        }
                        if (binding.clNormal.visibility == View.VISIBLE) {
                            binding.clNormal.visibility = View.INVISIBLE
                        }

                        // A preset of 0 divides by 1 here too.
                        val divisor = presetPressure.coerceAtLeast(1)
                        if (binding.ivLeft.isSelected) {
                            // Same percentage as in setAirbagRunningState. It is computed at tap
                            // time from the last received pressure, so it stays stale until the
                            // next notify frame.
                            binding.asRunning.setProgress(airbagStatus.lPressure * 100 / divisor)
                            binding.tvRunningPreset.text =
                                "${airbagStatus.lPressure * 100 / divisor}%"
                            binding.tvRunningSideTag.text = "左侧充气中..."
                        } else {
                            binding.asRunning.setProgress(airbagStatus.rPressure * 100 / divisor)
                            binding.tvRunningPreset.text =
                                "${airbagStatus.rPressure * 100 / divisor}%"
                            binding.tvRunningSideTag.text = "右侧充气中..."
                        }
                    } else {
                        //设置气压后的数据
                        val airbagCommand = AirbagCommand(
                            selectSide = if (binding.ivLeft.isSelected) 1 else 2,
                            filling = if (binding.ivLeft.isSelected) airbagStatus.lPressure else airbagStatus.rPressure
                        )
                        // Ending sends the selected side's last reported pressure as the filling
                        // value; the normal panel is shown before any frame confirms the change.
                        mViewModel.sendUiIntent(MainIntent.AbSetBaseFun(airbagCommand))
                        if (binding.clRunning.visibility == View.VISIBLE) {
                            binding.clRunning.visibility = View.INVISIBLE
                        }
                        if (binding.clNormal.visibility == View.INVISIBLE) {
                            binding.clNormal.visibility = View.VISIBLE
                        }
                        // Start is shown only if the preset still differs from the side's last
                        // reported pressure.
                        if (binding.ivLeft.isSelected) {
                            binding.tvSideTag.text = "左侧预设值"
                            if (presetPressure == airbagStatus.lPressure) {
                                binding.tvStart.visibility = View.INVISIBLE
                            } else {
                                binding.tvStart.visibility = View.VISIBLE
                            }
                        } else {
                            binding.tvRunningSideTag.text = "右侧预设值"
                            if (presetPressure == airbagStatus.rPressure) {
                                binding.tvStart.visibility = View.INVISIBLE
                            } else {
                                binding.tvStart.visibility = View.VISIBLE
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort(R.string.please_connect_the_device_first)
                }
            }
        }
    }

    /**
     * Puts the screen into its not-connected layout: normal panel, "- -" placeholder, Start hidden
     * and left selected.
     */
    private fun setInactiveState() {
        binding.clRunning.visibility = View.INVISIBLE
        binding.clNormal.visibility = View.VISIBLE
        binding.tvPreset.text = "- -"
        binding.tvSideTag.text = "预设值"
        binding.tvStart.visibility = View.INVISIBLE
        // The left side is the default selection because every side check in this class tests only
        // ivLeft.isSelected.
        binding.ivLeft.isSelected = true
        binding.ivRight.isSelected = false
    }

    /**
     * Parses a status frame into airbagStatus: bytes 6 and 7 are the left and right pressures, and
     * byte 10 is the state code. The frame needs at least 11 bytes.
     */
    private fun applyStatusFrame(notify: ByteArray) {
        // Masking with 0xFF reads the byte as unsigned, so a byte of 0xC8 gives 200 instead of
        // -56.
        airbagStatus.lPressure = notify[6].toInt() and 0xFF
        airbagStatus.rPressure = notify[7].toInt() and 0xFF

        // A code not listed below leaves selectSide and inflating as they were after the previous
        // frame.
        when (notify[10].toInt() and 0xFF) {
            0x00 -> { // 不打气
                airbagStatus.selectSide = 0
                airbagStatus.inflating = 0 //不打气
            }

            0x60 -> { // 右侧打气
                airbagStatus.selectSide = 2
                airbagStatus.inflating = 1 //打气
            }

            0x06 -> { // 左侧打气
                airbagStatus.selectSide = 1
                airbagStatus.inflating = 1 //打气
            }

            0x08 -> { // 左侧放气
                airbagStatus.selectSide = 1
                airbagStatus.inflating = 2 //放气
            }

            0x80 -> { // 右侧放气
                airbagStatus.selectSide = 2
                airbagStatus.inflating = 2 //放气
            }
        }

        // Every accepted frame redraws the panels, even when nothing changed.
        setAirbagRunningState()
    }

    /**
     * Renders the real-time pressures and picks the normal or running panel from
     * airbagStatus.inflating, using presetPressure and the selected side.
     */
    private fun setAirbagRunningState() {
        //实时左侧气压
        binding.tvRealTimePressureLeft.text = airbagStatus.lPressure.toString()
        //实时右侧气压
        binding.tvRealTimePressureRight.text = airbagStatus.rPressure.toString()

        // Seeding happens only while presetPressure is negative, so later frames never overwrite a
        // preset the user has stepped to.
        if (binding.ivLeft.isSelected) { //选中左侧
            if (presetPressure < 0) {
                presetPressure = airbagStatus.lPressure
            }
        } else { //选中右侧
            if (presetPressure < 0) {
                presetPressure = airbagStatus.rPressure
            }
        }
        // Overwrites the "- -" placeholder left by setInactiveState.
        binding.tvPreset.text = presetPressure.toString()

        // Only 0 shows the normal panel; both inflating (1) and deflating (2) show the running
        // panel with the same filling label.
        if (airbagStatus.inflating == 0) { //不打气
            if (binding.clRunning.visibility == View.VISIBLE) {
                binding.clRunning.visibility = View.INVISIBLE
            }
            if (binding.clNormal.visibility == View.INVISIBLE) {
                binding.clNormal.visibility = View.VISIBLE
            }
            // Makes the next tvStart tap send the preset as a new target.
            binding.tvStart.text = "开始"
            if (binding.ivLeft.isSelected) {
                binding.tvSideTag.text = "左侧预设值"
                // While idle, Start is visible only when the preset differs from the side's
                // current pressure; with pressure 40 and preset 50 it is shown.
                if (presetPressure == airbagStatus.lPressure) {
                    binding.tvStart.visibility = View.INVISIBLE
                } else {
                    binding.tvStart.visibility = View.VISIBLE
                }
            } else {
                binding.tvSideTag.text = "右侧预设值"
                if (presetPressure == airbagStatus.rPressure) {
                    binding.tvStart.visibility = View.INVISIBLE
                } else {
                    binding.tvStart.visibility = View.VISIBLE
                }
            }
        } else { //工作中/打气
            // Start visibility is not changed here, so it keeps the value from the last idle frame
            // or click.
            if (binding.clRunning.visibility == View.INVISIBLE) {
                binding.clRunning.visibility = View.VISIBLE
            }
            if (binding.clNormal.visibility == View.VISIBLE) {
                binding.clNormal.visibility = View.INVISIBLE
            }

            // A preset of 0, reachable through ivMinus or a first frame at 0, divides by 1.
            val divisor = presetPressure.coerceAtLeast(1)
            if (binding.ivLeft.isSelected) {
                // Progress is current pressure as a percentage of the preset, using integer
                // division. With pressure 45 and preset 60 it shows 75%.
                binding.asRunning.setProgress(airbagStatus.lPressure * 100 / divisor)
                binding.tvRunningSideTag.text = "左侧充气中..."
                binding.tvRunningPreset.text =
                    "${airbagStatus.lPressure * 100 / divisor}%"
            } else {
                binding.asRunning.setProgress(airbagStatus.rPressure * 100 / divisor)
                binding.tvRunningSideTag.text = "右侧充气中..."
                binding.tvRunningPreset.text =
                    "${airbagStatus.rPressure * 100 / divisor}%"
            }
            // Makes the next tvStart tap take the ending branch in onClick.
            binding.tvStart.text = "结束"
        }
    }
}
