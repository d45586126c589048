/*
 * Lets the user edit a heat pillow's preset start temperature and three timer tiers, and pushes
 * the result to the connected device. The four values live in MMKV-backed delegate properties, so
 * they survive restarts and are read back when initView fills in the labels. Clicking a row opens
 * an XPopup dialog seeded with the current value. Its callback updates the label, writes the
 * property and then calls setInitInfo. That method builds one SET_INIT_INFO command per tier and
 * hands them to PreViewModel as intents, one right away and two passed to delayedExecution with
 * 500 and 1000.
 */
package com.daltania.sleeproom.ui.preset

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import cn.wandersnail.ble.EasyBLE
import com.lxj.xpopup.XPopup
import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.R
import com.daltania.sleeproom.base.BaseActivity
import com.daltania.sleeproom.databinding.ActivityHpPresetBinding
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.model.bean.ble.HeatPillowCommand
import com.daltania.sleeproom.model.repository.BleRepository
import com.daltania.sleeproom.utils.commonutils.delayedExecution
import com.daltania.sleeproom.utils.commonutils.toJson
import com.daltania.sleeproom.utils.persistence.float
import com.daltania.sleeproom.utils.persistence.int
import com.daltania.sleeproom.utils.ui.popup.ChangeDurationPopup
import com.daltania.sleeproom.utils.ui.popup.ChangeDurationPopup2
import com.daltania.sleeproom.utils.ui.popup.ChangeDurationPopup3
import com.daltania.sleeproom.utils.ui.popup.ChangeTemperaturePopup
import com.daltania.sleeproom.utils.ui.screenmatch.ScreenUtils

class HpPreSetActivity : BaseActivity<ActivityHpPresetBinding>({ ActivityHpPresetBinding.inflate(it) }), View.OnClickListener {

    override fun shouldEnableStatusBarFitting(): Boolean {
        // 在这里决定是否启用“顶到状态栏”
        return true
    }

    private var isConnected = false

    private val mViewModel: PreViewModel by viewModels()

    // The delegates below call mmkv while the activity object is being built, so this lazy value
    // is resolved at construction rather than on first use in a method.
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    // Each read and write goes through the delegate under the key "initHeat", and 42 is the
    // fallback it is given.
    private var initHeat by mmkv.int("initHeat", 42)
    // Each read decodes the device from MMKV again through MmkvParcelableDelegate, so a device
    // stored elsewhere is picked up on the next edit. A null result makes setInitInfo return
    // early.
    private var mDevice: BleDevice? by MmkvParcelableDelegate(mmkv, "currentDevice", null)

    // Durations are held in hours as floats. setInitInfo turns them into whole seconds.
    private var initDuration1 by mmkv.float("initDuration1", 0.5f)
    private var initDuration2 by mmkv.float("initDuration2", 1.5f)
    private var initDuration3 by mmkv.float("initDuration3", 3.0f)

    override fun beforeShow(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.llInitTemperature.setOnClickListener(this)
        binding.llInitDuration1.setOnClickListener(this)
        binding.llInitDuration2.setOnClickListener(this)
        binding.llInitDuration3.setOnClickListener(this)

        binding.rlTopBar.ivBack.setOnClickListener(this)
        binding.rlTopBar.tvTitle.text = "预设"
        // The values are shown with one decimal, so the default 1.5 is shown as "1.5 h".
        binding.tvTemperature.text = "${initHeat}℃"
        binding.tvInitDuration1.text = "${"%.1f".format(initDuration1)} h"
        binding.tvInitDuration2.text = "${"%.1f".format(initDuration2)} h"
        binding.tvInitDuration3.text = "${"%.1f".format(initDuration3)} h"
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun bindViewModel() {

    }

    override fun onClick(view: View?) {
        // A null view is ignored, and ids not listed here fall through with no effect.
        view?.let {
            when(it.id) {
                R.id.llInitTemperature -> {
                    XPopup.Builder(this)
                        .hasShadowBg(true)
                        .dismissOnTouchOutside(true)
                        .maxWidth(ScreenUtils.getScreenWidth(this))
                        .hasNavigationBar(false)
                        .asCustom(ChangeTemperaturePopup(this,initHeat,"开机温度"){
                            temperature->
                            binding.tvTemperature.text = "${temperature}℃"
                            // This must be assigned before setInitInfo runs, because the commands
                            // read the property and not the callback argument.
                            initHeat = temperature
                            setInitInfo()
                        }).show()
                }
                R.id.llInitDuration1 -> {
                    // The three tiers use the same flow but different popup classes, each seeded
                    // with its own stored value.
                    XPopup.Builder(this)
                        .hasShadowBg(true)
                        .dismissOnTouchOutside(true)
                        .maxWidth(ScreenUtils.getScreenWidth(this))
                        .hasNavigationBar(false)
                        .asCustom(ChangeDurationPopup(this,initDuration1,"一档定时"){
                            hours->
                            binding.tvInitDuration1.text = "${"%.1f".format(hours)} h"
                            initDuration1 = hours
                            setInitInfo()
                        }).show()
                }
                R.id.llInitDuration2 -> {
                    XPopup.Builder(this)
                        .hasShadowBg(true)
                        .dismissOnTouchOutside(true)
                        .maxWidth(ScreenUtils.getScreenWidth(this))
                        .hasNavigationBar(false)
                        .asCustom(ChangeDurationPopup2(this,initDuration2,"二档定时"){
                            hours->
                            binding.tvInitDuration2.text = "${"%.1f".format(hours)} h"
                            initDuration2 = hours
                            setInitInfo()
                        }).show()
                }
                R.id.llInitDuration3 -> {
                    XPopup.Builder(this)
                        .hasShadowBg(true)
                        .dismissOnTouchOutside(true)
                        .maxWidth(ScreenUtils.getScreenWidth(this))
                        .hasNavigationBar(false)
                        .asCustom(ChangeDurationPopup3(this,initDuration3,"三档定时"){
                            hours->
                            binding.tvInitDuration3.text = "${"%.1f".format(hours)} h"
                            initDuration3 = hours
                            setInitInfo()
                        }).show()
                }
                R.id.ivBack -> finish()
            }
        }
    }

    // Pushes all three phases to the pillow on every single edit, each carrying the same start
    // temperature. Sends nothing if no device is stored under "currentDevice" or EasyBLE has no
    // connection for its address.
    private fun setInitInfo(){
        // The connection is looked up by the stored device's address. No stored device gives a
        // null connection.
        val bleConnection = mDevice?.let { EasyBLE.getInstance().getConnection(it.address) }
        // Comparing with true makes a null connection, a null device and a disconnected device all
        // return early, so nothing is sent.
        if (bleConnection?.device?.isConnected != true){
            return
        }
        // A fractional second is cut off by toInt. With the defaults, tiers 1 to 3 get 0.5 h →
        // 1800 s, 1.5 h → 5400 s and 3.0 h → 10800 s.
        val command = HeatPillowCommand(
            type = BleRepository.HPCommandType.SET_INIT_INFO,
            initTimerType = 1,
            initDuration = (initDuration1 * 60 * 60).toInt(), // 以秒为单位
            initTemperature = initHeat,
        )
        val command2 = HeatPillowCommand(
            type = BleRepository.HPCommandType.SET_INIT_INFO,
            initTimerType = 2,
            initDuration = (initDuration2 * 60 * 60).toInt(),
            initTemperature = initHeat,
        )
        val command3 = HeatPillowCommand(
            type = BleRepository.HPCommandType.SET_INIT_INFO,
            initTimerType = 3,
            initDuration = (initDuration3 * 60 * 60).toInt(),
            initTemperature = initHeat,
        )
        // Only the first tier's command is logged.
        Log.i("HeatPillowFragment", "setTimer: ${command.toJson()}")
        mViewModel.sendUiIntent(PreSetIntent.HpSetBaseFun(command))
        // The lambdas capture command2 and command3 as built now. An edit made before they run
        // sends its own set of commands, and does not change these.
        delayedExecution(500){
            mViewModel.sendUiIntent(PreSetIntent.HpSetBaseFun(command2))
        }
        delayedExecution(1000){
            mViewModel.sendUiIntent(PreSetIntent.HpSetBaseFun(command3))
        }
    }
}
