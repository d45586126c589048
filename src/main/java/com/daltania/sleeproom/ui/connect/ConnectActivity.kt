/*
 * Drives a Bluetooth connect screen. It asks ConnectViewModel to scan, lists matching devices as
 * scan results arrive, and sends a connect request when a row's bind button is tapped. As the
 * connection state changes, it switches between the scan panel (rlScan) and the connect panel
 * (rlConnect). Two lifecycle-bound coroutines each collect one field of the view model's
 * uiStateFlow, and all user actions go back through sendUiIntent. The view model must be bound
 * before initData runs, because every access goes through the nullable mViewModel and is skipped
 * while it is null.
 */
package com.daltania.sleeproom.ui.connect

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.daltania.sleeproom.R
import com.daltania.sleeproom.adapter.BleDeviceAdapter
import com.daltania.sleeproom.base.BaseActivity
import com.daltania.sleeproom.databinding.ActivityConnectBinding
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.utils.ui.CommonUtils
import com.daltania.sleeproom.utils.ui.popup.CustomPop
import com.daltania.sleeproom.utils.ui.screenmatch.DensityAdapter
import cn.wandersnail.ble.EasyBLE
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ConnectActivity : BaseActivity<ActivityConnectBinding>(ActivityConnectBinding::inflate),
    View.OnClickListener {
    /**
     * Backing list shared with bleAdapter by reference, so it is mutated in place and the adapter
     * is then notified; it is never cleared here, so devices found before a reconnect stay listed.
     */
    private val deviceList: MutableList<BleDevice> = mutableListOf()
    private lateinit var bleAdapter: BleDeviceAdapter
    /**
     * Set in bindViewModel; while it is null, every sendUiIntent and every flow collection in this
     * class silently does nothing.
     */
    var mViewModel: ConnectViewModel? = null
    private var connectPopShow = false
    private var locationPopShow = false
    private var scanPopShow = false
    // The scan failure already handled; the flow delivers it again on restart and whenever
    // another state field changes.
    private var handledScanFail: ScannerState? = null

    // 定位权限
    private val locationPermission = mutableListOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    // 蓝牙权限
    private val blePermission = mutableListOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.BLUETOOTH_CONNECT
    )

    /**
     * Starts with the scan panel visible and the connect panel hidden; the connect-state collector
     * in initData later reverses this.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding.rlScan.visibility = View.VISIBLE
        binding.rlConnect.visibility = View.GONE

        binding.llTop.tvTitle.text = getString(R.string.connect)

        bleAdapter = BleDeviceAdapter(deviceList)
        bleAdapter.addChildClickViewIds(R.id.tvBindOrNot)
        // Only the tvBindOrNot child is registered for clicks, so the id check filters to that
        // button; the position indexes deviceList directly, which stays valid because the adapter
        // shows that same list.
        bleAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tvBindOrNot) {
                // Rows already marked connected ignore the tap, so no second StartConnect is sent
                // for them.
                if (!deviceList[position].isConnected) {
                    mViewModel?.sendUiIntent(
                        ConnectIntent.StartConnect(
                            deviceList[position]
                        )
                    )
                }
            }
        }
        bleAdapter.animationEnable = true
        bleAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight)
        binding.rvDevice.layoutManager = LinearLayoutManager(this)
        binding.rvDevice.adapter = bleAdapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.tvBtn.setOnClickListener(this)
        binding.llTop.ivBack.setOnClickListener(this)
        // The scan is requested before the collectors are launched, so the scan results are read
        // from the view model's state flow rather than from a callback.
        mViewModel?.sendUiIntent(
            ConnectIntent.StartScan
        )
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED; it is cancelled on stop
            // and restarted on start, so the latest state is rendered again after returning to the
            // screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel?.uiStateFlow
                    ?.map { it.connectDeviceState }
                    ?.collect { connectDeviceState ->
                        when {
                            connectDeviceState == ConnectDeviceState.INIT -> {

                            }

                            // This branch runs again on every uiStateFlow emission while the state
                            // stays CONNECTING, since the mapped field is not de-duplicated, so
                            // startLoadingAnimation is called again each time.
                            connectDeviceState == ConnectDeviceState.CONNECTING -> {
                                binding.rlScan.visibility = View.GONE
                                binding.tvBtn.visibility = View.GONE
                                binding.ivConnect.setImageResource(R.mipmap.icon_ble_connect_load_new)
                                binding.tvTip.text = getString(R.string.connect_ble_tip)
                                CommonUtils.startLoadingAnimation(binding.ivConnect, this@ConnectActivity)
                                binding.rlConnect.visibility = View.VISIBLE
                            }

                            // Setting the button text to reconnect is what makes onClick treat the
                            // next tap as a retry.
                            connectDeviceState is ConnectDeviceState.Fail -> {
                                binding.rlScan.visibility = View.GONE
                                binding.rlConnect.visibility = View.VISIBLE
                                binding.tvBtn.text = getString(R.string.reconnect)
                                binding.tvBtn.visibility = View.VISIBLE
                                binding.ivConnect.clearAnimation()
                                binding.ivConnect.setImageResource(R.mipmap.ic_connect_fail)
                                binding.tvTip.text = getString(R.string.connection_failed)
                            }

                            // The finish text set here is what onClick compares against to close
                            // the screen.
                            connectDeviceState is ConnectDeviceState.SUCCESS -> {
                                binding.rlScan.visibility = View.GONE
                                binding.rlConnect.visibility = View.VISIBLE
                                binding.tvBtn.text = getString(R.string.finish)
                                binding.tvBtn.visibility = View.VISIBLE
                                binding.ivConnect.clearAnimation()
                                binding.ivConnect.setImageResource(R.mipmap.ic_connect_success)
                                binding.tvTip.text = getString(R.string.success)
                            }
                        }
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Scanner results arrive as successive state values, one device per SUCCESS, so
                // the list grows only through this collector.
                mViewModel?.uiStateFlow
                    ?.map { it.scannerState }
                    ?.collect { scannerState ->
                        when {
                            scannerState == ScannerState.INIT -> {

                            }

                            scannerState is ScannerState.SUCCESS -> {
                                when {
                                    // The name filter is case-sensitive and skips unnamed devices,
                                    // because a null name makes each ?.startsWith yield null,
                                    // which is not true. For example, "DR-01" is listed but
                                    // "dr-01" is not.
                                    scannerState.device.name?.startsWith("iBed") == true ||
                                            scannerState.device.name?.startsWith("iPillow") == true ||
                                            scannerState.device.name?.startsWith("DR") == true -> {
                                        // Duplicates are detected with BleDevice equality; a
                                        // re-delivered state for an already listed device adds
                                        // nothing and triggers no redraw.
                                        if (!deviceList.contains(scannerState.device)) {
                                            deviceList.add(scannerState.device)
                                            bleAdapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                            }

                            // The match is by identity (!==), so a new Fail instance is handled
                            // even if its error code equals that of the previous one.
                            scannerState is ScannerState.Fail && scannerState !== handledScanFail -> {
                                handledScanFail = scannerState
                                when (scannerState.scanError) {
                                    0 -> {

                                    }

                                    1 -> {
                                        showGoSettingPopup(
                                            "使用扫描功能需要开启手机定位服务，是否去开启",
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS
                                        )
                                    }

                                    2, 3, 4 -> {
                                    }

                                    5 -> {
                                        // For this code, the popup appears only if EasyBLE reports
                                        // Bluetooth as off; otherwise the failure is ignored.
                                        if (!EasyBLE.getInstance().isBluetoothOn) {
                                            showGoSettingPopup(
                                                "使用扫描功能需要开启蓝牙服务，是否去开启",
                                                Settings.ACTION_BLUETOOTH_SETTINGS
                                            )
                                        }
                                    }

                                    else -> {

                                    }
                                }
                            }

                            else -> {
                            }
                        }
                    }
            }
        }
    }

    override fun shouldEnableStatusBarFitting(): Boolean {
        return true
    }

    /**
     * Applies DensityAdapter's width-based dp matching with a base of 390 before the screen is
     * shown.
     */
    override fun beforeShow(savedInstanceState: Bundle?) {
        DensityAdapter.match(
            this,
            390f,
            DensityAdapter.MATCH_BASE_WIDTH,
            DensityAdapter.MATCH_UNIT_DP
        )
    }

    /**
     * A ViewModelProvider scoped to this activity returns the same ConnectViewModel across
     * configuration changes.
     */
    override fun bindViewModel() {
        mViewModel = ViewModelProvider(this)[ConnectViewModel::class.java]
    }

    /**
     * The only click listeners registered here are on tvBtn and ivBack in initData, so other ids
     * fall through to the empty branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvBtn -> {
                if (v is TextView) {
                    // The action is chosen by comparing the button's current text with the string
                    // resources. Any text other than finish or reconnect, such as the layout's
                    // initial text, makes the tap do nothing.
                    if (v.text == getString(R.string.finish)) {
                        finish()
                    } else if (v.text == getString(R.string.reconnect)) {
                        // Retrying starts a fresh scan instead of reconnecting the failed device,
                        // and it returns the UI to the scan panel.
                        mViewModel?.sendUiIntent(
                            ConnectIntent.StartScan
                        )
                        binding.rlScan.visibility = View.VISIBLE
                        binding.rlConnect.visibility = View.GONE
                    }
                }
            }

            R.id.ivBack -> {
                finish()
            }

            else -> {}
        }
    }

    /**
     * 权限dialog
     */
    private fun showPermissionPopup(title: String) {
        // The popup cannot be closed by touching outside it or by pressing back, so the user must
        // choose either to grant the permission or to cancel, which closes the activity.
        XPopup.Builder(this)
            .also {
                it.hasShadowBg(true)
                it.dismissOnTouchOutside(false)
                it.dismissOnBackPressed(false)
                it.hasShadowBg(true)
                it.navigationBarColor(ContextCompat.getColor(this, R.color.transparent))
                it.hasNavigationBar(false)
            }.asCustom(
                CustomPop(
                    this, "温馨提示",
                    title,
                    "前往授权", "取消",
                    {
                        val intent =
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts(
                            "package",
                            this.packageName, null
                        )
                        // Opens this app's details page in system settings, built from this
                        // activity's package name, with request code 101.
                        startActivityForResult(intent, 101)
                    }
                ) {
                    finish()
                }
            ).show()
    }

    /**
     * 跳转系统设置dialog 需授权才能扫码
     */
    private fun showGoSettingPopup(title: String, settings: String) {
        // Like showPermissionPopup, the popup can only be closed with its buttons. Confirming
        // opens the given settings action, and cancelling finishes the activity.
        XPopup.Builder(this)
            .also {
                it.hasShadowBg(true)
                it.dismissOnTouchOutside(false)
                it.dismissOnBackPressed(false)
                it.hasShadowBg(true)
                it.navigationBarColor(ContextCompat.getColor(this, R.color.transparent))
                it.hasNavigationBar(false)
            }.asCustom(
                CustomPop(
                    this, "温馨提示", title,
                    "前往开启", "取消",
                    {
                        // The settings argument is used directly as the Intent action, for example
                        // Settings.ACTION_BLUETOOTH_SETTINGS for scan error 5.
                        startActivity(Intent(settings))
                    }) {
                    finish()
                }
            ).show()
    }
}
