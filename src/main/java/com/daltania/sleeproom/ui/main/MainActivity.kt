/*
 * Hosts the app's five bottom-navigation pages in a ViewPager2 with swiping turned off, and fills
 * page 0 with a device page chosen from the stored current device. On each resume, slot 0 is
 * re-chosen from the device name and refreshed. If the stored device is neither connected nor
 * connecting, the matching entry from the stored device list goes to the view model for
 * auto-connection. Navigation taps and the CheckReport and GenerateReport bus events all move
 * pages through switchFragment. The current device and the device list are MMKV-backed properties
 * under the keys currentDevice and deviceList.
 */
package com.daltania.sleeproom.ui.main

import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import cn.wandersnail.ble.EasyBLE
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.R
import com.daltania.sleeproom.adapter.FragmentsAdapter
import com.daltania.sleeproom.base.BaseActivity
import com.daltania.sleeproom.databinding.MainActivityBinding
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.ui.fragment.AIFragment
import com.daltania.sleeproom.ui.fragment.AirbagFragment
import com.daltania.sleeproom.ui.fragment.HeatPillowFragment
import com.daltania.sleeproom.ui.fragment.HomeFragment
import com.daltania.sleeproom.ui.fragment.MineFragment
import com.daltania.sleeproom.ui.fragment.NoDeviceFragment
import com.daltania.sleeproom.ui.fragment.SleepFragment
import com.daltania.sleeproom.ui.fragment.report.ReportParentFragment
import com.daltania.sleeproom.utils.eventBus.Event
import com.daltania.sleeproom.utils.eventBus.FlowEventBus
import com.daltania.sleeproom.utils.persistence.parcelable
import com.daltania.sleeproom.utils.persistence.string
import com.daltania.sleeproom.utils.ui.screenmatch.DensityAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : BaseActivity<MainActivityBinding>(MainActivityBinding::inflate) {
    private lateinit var observerPermission: Array<String>
    private var tag = 0
    private val mViewModel: MainViewModel by viewModels()
    private val mmkv by lazy { MMKV.defaultMMKV() }
    /**
     * Null means no device is selected: page 0 shows NoDeviceFragment and onResume skips
     * connecting.
     */
    private var mDevice: BleDevice? by mmkv.parcelable("currentDevice")
    private var deviceList: String? by mmkv.string("deviceList")
    /**
     * Shared with FragmentsAdapter. Index 0 is the only slot that setRunningFragment replaces. The
     * order must match the positions that the bottom-navigation listener passes to switchFragment.
     */
    private val mFragments: ArrayList<Fragment> = ArrayList()

    // 设备页 Fragment 实例，延迟加载（根据实际设备类型选择）
    private val airbagFragment: AirbagFragment by lazy { AirbagFragment() }
    private val heatPillowFragment: HeatPillowFragment by lazy { HeatPillowFragment() }
    private val homeFragment: HomeFragment by lazy { HomeFragment() }

    private val sleepFragment: SleepFragment by lazy { SleepFragment() }
    private val reportFragment: ReportParentFragment by lazy { ReportParentFragment() }
    private val noDeviceFragment: NoDeviceFragment by lazy { NoDeviceFragment() }
    private val mineFragment: MineFragment by lazy { MineFragment() }
    private val aiFragment: AIFragment by lazy { AIFragment() }
    override fun beforeShow(savedInstanceState: Bundle?) {
        // Adapts density so that dp values are matched against a 390-wide base width.
        DensityAdapter.match(this, 390f, DensityAdapter.MATCH_BASE_WIDTH, DensityAdapter.MATCH_UNIT_DP)
    }

    override fun onResume() {
        super.onResume()
        setRunningFragment()
        // Slot 0 may have just been swapped, so the adapter is asked to refresh position 0 to show
        // the new page.
        binding.fragmentContainer.adapter?.notifyItemChanged(0)
        // With no stored device there is nothing to reconnect.
        val device = mDevice ?: return
        val address = device.address

        // 检查是否已经连接
        val connection = EasyBLE.getInstance().getConnection(address)
        if (connection != null && connection.device?.isConnected == true) return

        // 检查是否正在连接（连接中不重复发起）
        val connecting = EasyBLE.getInstance().getConnection(address)
        // Together with the check above, this means a connection request is only made when the
        // stored address is neither connected nor in the middle of connecting.
        if (connecting != null && connecting.device?.isConnecting == true) return

        // 未连接且未连接中，发起自动连接
        autoConnect()
    }

    private fun autoConnect() {
        val deviceListString = deviceList
        // A null or empty stored list means no known device to reconnect.
        if (deviceListString.isNullOrEmpty()) return
        val type = object : TypeToken<List<BleDevice>>() {}.type
        val deviceList: List<BleDevice>? = Gson().fromJson(deviceListString, type)
        if (deviceList != null && deviceList.size > 0) {
            for (device in deviceList) {
                // autoConnect is only called from onResume after mDevice was found non-null. Every
                // list entry whose address equals it sends its own AutoConnect intent, so
                // duplicate entries send more than one.
                if (device.address == mDevice!!.address) {
                    mViewModel.sendUiIntent(MainIntent.AutoConnect(device))
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 添加到Fragment列表
        mFragments.add(noDeviceFragment)
        mFragments.add(sleepFragment)
        mFragments.add(reportFragment)
        mFragments.add(mineFragment)
        mFragments.add(aiFragment)

        // 设置ViewPager2适配器
        val pagerAdapter = FragmentsAdapter(this, mFragments)
        binding.fragmentContainer.apply {
            adapter = pagerAdapter
            isUserInputEnabled = false // 禁用滑动切换
            // With only five pages this keeps every page alive, so switching never recreates a
            // fragment.
            offscreenPageLimit = 6 // 预加载页数

        }

        // 设置底部导航
        binding.bottomNavigationBar.setOnItemSelectedListener { menuItem ->
            Log.e("", "initViews: " + menuItem.toString())
            // Menu items map to pages 0 to 4, and any unknown id falls back to page 0. Returning
            // true marks the tapped item as selected.
            when (menuItem.itemId) {
                R.id.action_home -> {
                    switchFragment(0)
                }

                R.id.action_sleep -> {
                    switchFragment(1)
                }

                R.id.action_report -> {
                    switchFragment(2)
                }

                R.id.action_mine -> {
                    switchFragment(3)
                }

                R.id.action_ai -> {
                    switchFragment(4)
                }

                else -> switchFragment(0)
            }
            true
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
        lifecycleScope.launch(Dispatchers.Main) {
            FlowEventBus.getFlow(Event.CheckReport::class.java.simpleName).collect {
                // Handling runs only once the lifecycle is at least STARTED, so page and bar
                // changes are never made while the activity is stopped.
                lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) {

                    if (it is Event.CheckReport) {
                        switchFragment(2)
                        // Setting selectedItemId also fires the item-selected listener, which
                        // switches to position 2 a second time. The result is the same page.
                        binding.bottomNavigationBar.selectedItemId = R.id.action_report
                    }
                }
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            FlowEventBus.getFlow(Event.GenerateReport::class.java.simpleName).collect {
                lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) {

                    // Same handling as CheckReport: both events open the report page and sync the
                    // bottom bar.
                    if (it is Event.GenerateReport) {
                        switchFragment(2)
                        binding.bottomNavigationBar.selectedItemId = R.id.action_report
                    }
                }
            }
        }
    }

    fun switchFragment(position: Int) {
        // Passing false jumps straight to the page with no scroll animation.
        binding.fragmentContainer.setCurrentItem(position, false)
    }

    private fun setRunningFragment() {
        val device = mDevice
        if (device == null) {
            // 未选中设备 → NoDeviceFragment
            if (mFragments[0] != noDeviceFragment) {
                mFragments[0] = noDeviceFragment
            }
            return
        }
        when {
            // The prefixes are checked in order; for example, a device named "iBed-01" selects
            // homeFragment. A null name throws here. A name matching no prefix leaves slot 0 as it
            // was, which could still be NoDeviceFragment.
            device.name!!.startsWith("iPillow") -> if (mFragments[0] != heatPillowFragment) {
                mFragments[0] = heatPillowFragment
            }

            device.name!!.startsWith("iBed")    -> if (mFragments[0] != homeFragment) {
                mFragments[0] = homeFragment
            }

            device.name!!.startsWith("DR")      -> if (mFragments[0] != airbagFragment) {
                mFragments[0] = airbagFragment
            }
        }
    }

    /**
     * The body is empty, so this override binds nothing.
     */
    override fun bindViewModel() {
    }


    override fun shouldEnableStatusBarFitting(): Boolean {
        return true
    }
}
