/*
 * Shows the connection status of a stored BLE device and opens the device, web, about and clear
 * entries of a menu. The status label has two sources. onResume reads EasyBLE's live connection
 * for the persisted device, and initData follows the activity-scoped MainViewModel's
 * connectDeviceState while the fragment is STARTED. A device-list JSON kept in MMKV decides both
 * the hint text and whether a device click opens DeviceActivity or ConnectActivity. That click
 * requests location permissions, plus the Bluetooth permissions on Android 12 and later, through
 * XXPermissions. A permanent denial is remembered in MMKV so the explanatory dialog is skipped on
 * later clicks.
 */
package com.daltania.sleeproom.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.wandersnail.ble.EasyBLE
import cn.wandersnail.commons.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.R
import com.daltania.sleeproom.base.BaseFragment
import com.daltania.sleeproom.databinding.FragmentMineBinding
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.ui.connect.ConnectActivity
import com.daltania.sleeproom.ui.device.DeviceActivity
import com.daltania.sleeproom.ui.main.ConnectDeviceState
import com.daltania.sleeproom.ui.main.MainViewModel
import com.daltania.sleeproom.ui.settings.AboutUsActivity
import com.daltania.sleeproom.utils.persistence.boolean
import com.daltania.sleeproom.utils.persistence.parcelable
import com.daltania.sleeproom.utils.persistence.string
import com.daltania.sleeproom.utils.ui.dialog.PermissionDialog
import com.daltania.sleeproom.utils.ui.popup.CustomPop
import com.daltania.sleeproom.utils.ui.popup.LoadingPopup
import com.daltania.sleeproom.utils.ui.screenmatch.ScreenUtils
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Reacts to clicks on its own rows through the single onClick below, which switches on the view
 * id.
 */
class MineFragment : BaseFragment<FragmentMineBinding>(FragmentMineBinding::inflate),
    View.OnClickListener {
    /**
     * 获取viewmodel对象
     */
    private val mViewModel: MainViewModel by activityViewModels()

    /**
     * 权限申请提示框
     */
    private var permissionDialog: PermissionDialog? = null

    /**
     * The three delegated properties below are backed by this one default MMKV instance, under the
     * keys currentDevice, deviceList and blePermissionNeverAsk, so their values outlive this
     * fragment instance.
     */
    private val mmkv by lazy { MMKV.defaultMMKV() }
    /**
     * The last chosen device, or null when none is stored. Its name and address drive the status
     * label.
     */
    private var mDevice: BleDevice? by mmkv.parcelable("currentDevice")
    /**
     * JSON of a List<BleDevice>, parsed with Gson in both onResume and onClick. A null, empty or
     * "[]" value means no device has been saved yet.
     */
    private var deviceList: String? by mmkv.string("deviceList")

    /**
     * 是否永久拒绝蓝牙权限
     */
    private var blePermissionNeverAsk: Boolean by mmkv.boolean("blePermissionNeverAsk")

    /**
     * 定位权限
     */
    private val locationPermission: MutableList<String> = mutableListOf<String>().apply {
        // Kept mutable because initView appends the Bluetooth permissions to this same list on API
        // 31 and later, making it the single list that is requested.
        add(Permission.ACCESS_FINE_LOCATION)
        add(Permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * 蓝牙权限
     */
    private val blePermission: MutableList<String> = mutableListOf<String>().apply {
        // Never requested alone; these are requested only as part of locationPermission, and only
        // on Android 12 (S) and later.
        add(Permission.BLUETOOTH_SCAN)
        add(Permission.BLUETOOTH_ADVERTISE)
        add(Permission.BLUETOOTH_CONNECT)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.llDevice.setOnClickListener(this)
        binding.llUserAgreement.setOnClickListener(this)
        binding.llPrivacyPolicy.setOnClickListener(this)
        binding.llAboutUs.setOnClickListener(this)
        binding.llClear.setOnClickListener(this)
        // From S on, nearby-device permissions are needed for scanning and connecting, so they
        // join the location request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            locationPermission.addAll(blePermission)
        }
    }

    /**
     * repeatOnLifecycle stops collecting when the fragment drops below STARTED and restarts when
     * it is STARTED again, so the binding is only touched while visible.
     */
    override fun initData(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel.uiStateFlow
                    .map { it.connectDeviceState }
                    .collect {
                        when (it) {
                            // INIT, CONNECTING, NotifyData and NotifySuccess leave the label as it
                            // was.
                            ConnectDeviceState.INIT -> {
                            }

                            ConnectDeviceState.CONNECTING -> {
                            }

                            is ConnectDeviceState.SUCCESS -> {
                                // The success label uses the persisted mDevice, not data from the
                                // state. If no device is stored, nothing changes.
                                mDevice?.let { device ->
                                    binding.tvDevice.text = "${device.name}已连接"
                                    // Clears the add-device icon, since a connected device needs
                                    // no prompt.
                                    binding.tvDevice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                                }
                            }

                            is ConnectDeviceState.NotifyData -> {
                            }

                            ConnectDeviceState.NotifySuccess -> {
                            }
                            is ConnectDeviceState.FAIL -> {
                                // Failure resets the label and puts the add-device icon back on
                                // the left.
                                binding.tvDevice.text = "设备未连接"
                                binding.tvDevice.setCompoundDrawablesWithIntrinsicBounds(
                                    R.mipmap.ic_add_device,
                                    0,
                                    0,
                                    0
                                )
                            }
                        }
                    }

            }
        }
    }

    /**
     * Refreshes the label from EasyBLE directly on every return, so it matches the real link even
     * if the flow emitted nothing meanwhile.
     */
    override fun onResume() {
        super.onResume()
        mDevice?.let { device ->
            if (EasyBLE.getInstance().getConnection(device.address)?.device?.isConnected == true) {
                binding.tvDevice.text = "${device.name}已连接"
                binding.tvDevice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else if (EasyBLE.getInstance().getConnection(device.address)?.device?.isConnecting == true) {
                binding.tvDevice.text = "${device.name}正在连接中"
                binding.tvDevice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                binding.tvDevice.text = "设备未连接"
                binding.tvDevice.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_add_device,
                    0,
                    0,
                    0
                )
            }
        }
        // No stored device also means "not connected" with the add icon. The let block above only
        // covers the non-null case.
        if (mDevice == null) {
            binding.tvDevice.text = "设备未连接"
            binding.tvDevice.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.ic_add_device,
                0,
                0,
                0
            )
        }
        // Chooses the hint text. For example, "[]" parses to an empty list and shows the connect
        // hint, while one saved device shows the manage hint. Malformed JSON makes Gson throw
        // here.
        if (deviceList.isNullOrEmpty()) {
            binding.tvDeviceTag.text = "点击此处连接设备"
        } else {
            val gson = Gson()
            val type = object : TypeToken<List<BleDevice>?>() {}.type
            val list: List<BleDevice>? = gson.fromJson(deviceList!!, type)
            if (list!=null && list.size > 0) {
                binding.tvDeviceTag.text = "点击此处管理设备"
            } else {
                binding.tvDeviceTag.text = "点击此处连接设备"
            }
        }

    }


    /**
     * A null view is ignored; otherwise the action is picked by view id.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.llDevice -> {
                // The dialog is built once and reused on later clicks. When a permanent denial is
                // recorded it is never built, so the dismiss calls in the callbacks do nothing.
                if (permissionDialog == null && !blePermissionNeverAsk) {
                    permissionDialog = PermissionDialog()
                    val bundle = Bundle()
                    // The p_type argument differs by API level, in step with whether the Bluetooth
                    // permissions are in the request list.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        bundle.putString("p_type", "ble_and_location")
                    } else {
                        bundle.putString("p_type", "only_location")
                    }
                    permissionDialog?.arguments = bundle
                }
                if (!blePermissionNeverAsk) {
                    // The explanation is shown first, so it is on screen while the permission
                    // request runs.
                    permissionDialog?.show(childFragmentManager, "permissionDialog")
                }
                // The request is made even after a recorded permanent denial; only the explanatory
                // dialog is skipped.
                XXPermissions.with(requireContext())
                    .permission(locationPermission)
                    .request(object : OnPermissionCallback {

                        // onGranted can arrive with only some permissions granted. allGranted
                        // false leads to the settings popup instead of navigating.
                        override fun onGranted(
                            permissions: MutableList<String>,
                            allGranted: Boolean
                        ) {
                            permissionDialog?.dismiss()
                            blePermissionNeverAsk = false
                            if (!allGranted) {
                                showPermissionPopup("在使用过程中，本应用需要访问定位权限及附近设备权限，用于设备连接、发现附近设备等功能。")
                            } else {
                                // Uses the same parsing rule as onResume: a non-empty saved list
                                // opens DeviceActivity, and anything else opens ConnectActivity.
                                if (deviceList.isNullOrEmpty()) {
                                    requireContext().let {
                                        it.startActivity(
                                            Intent(
                                                it,
                                                ConnectActivity::class.java
                                            )
                                        )
                                    }
                                } else {
                                    val gson = Gson()
                                    val type = object : TypeToken<List<BleDevice>?>() {}.type
                                    val list: List<BleDevice>? = gson.fromJson(deviceList!!, type)
                                    if (list!=null && list.size > 0) {
                                        requireContext().let {
                                            it.startActivity(
                                                Intent(
                                                    it,
                                                    DeviceActivity::class.java
                                                )
                                            )
                                        }
                                    } else {
                                        requireContext().let {
                                            it.startActivity(
                                                Intent(
                                                    it,
                                                    ConnectActivity::class.java
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // doNotAskAgain true is saved, so the next click skips the dialog and only
                        // a toast points to system settings.
                        override fun onDenied(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean
                        ) {
                            permissionDialog?.dismiss()
                            super.onDenied(permissions, doNotAskAgain)
                            // A normal denial clears the flag and offers the popup that leads to
                            // the app's settings page.
                            if (!doNotAskAgain) {
                                blePermissionNeverAsk = false
                                showPermissionPopup("在使用过程中，本应用需要访问定位权限及附近设备权限，用于设备连接、发现附近设备等功能。")
                            } else {
                                blePermissionNeverAsk = true
                                ToastUtils.showShort("请前往设置界面授予定位权限及附近设备权限")
                            }

                        }
                    })
            }

            R.id.ll_user_agreement -> {
                // Opens the license page through launchWeb, using the string resource as the
                // title.
                launchWeb(
                    resources.getString(R.string.set_license),
                    "https://www.vendor.example:4432/"
                )
            }
            R.id.ll_privacy_policy -> {
                // Same as above, for the privacy policy page.
                launchWeb(
                    resources.getString(R.string.privacy_policy),
                    "https://www.vendor.example:4431/"
                )
            }
            R.id.ll_about_us -> {
                requireContext().let {
                    // A plain navigation with no extras.
                    it.startActivity(Intent(it, AboutUsActivity::class.java))
                }
            }
            R.id.ll_clear -> {
                // Shows a LoadingPopup that neither an outside tap nor Back can close, with its
                // width capped at the screen width.
                XPopup.Builder(activity)
                    .hasShadowBg(true)
                    .dismissOnTouchOutside(false) // 点击外部是否关闭弹窗，默认为true
                    .dismissOnBackPressed(false) // 按返回键是否关闭弹窗，默认为true
                    .maxWidth(ScreenUtils.getScreenWidth(requireContext()))
                    .hasNavigationBar(false)
                    .asCustom(LoadingPopup(requireContext())).show()
            }
        }
    }

    /**
     * Builds a modal popup with the given message; neither an outside tap nor Back closes it.
     * Confirm opens this app's system settings page; cancel does nothing.
     */
    private fun showPermissionPopup(title: String) {
        XPopup.Builder(requireContext())
            .hasShadowBg(true)
            .dismissOnTouchOutside(false) // 点击外部是否关闭弹窗，默认为true
            .dismissOnBackPressed(false) // 按返回键是否关闭弹窗，默认为true
            .hasShadowBg(true) // 是否显示半透明遮罩，默认为true
            .navigationBarColor(ContextCompat.getColor(requireContext(), R.color.transparent))
            .hasNavigationBar(false)
            .asCustom(
                CustomPop(requireContext(), "温馨提示",
                    title,
                    "前往授权",
                    "取消",
                    { // 打开本应用的详情设置页
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // The "package" scheme with this app's package name makes the settings
                        // screen open this app's details.
                        val uri = Uri.fromParts("package", requireContext().packageName, null)
                        intent.data = uri
                        // Launched with startActivityForResult and request code 101.
                        startActivityForResult(intent, 101)
                    }, {})
            )
            .show()
    }
}
