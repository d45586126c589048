/*
 * Entry screen shown when no device is in use: tapping the add button routes the user to the
 * device list, to the connect flow, or through a runtime permission request first. A JSON device
 * list and a never-ask flag, both stored in MMKV, decide which path runs. initView must run before
 * any tap, because on API 31+ it appends the Bluetooth permissions to the list that onClick
 * requests. When nothing is stored, the explanation dialog, the permission callbacks and the
 * settings popup together decide whether the user reaches a device screen or is sent to the app's
 * system settings.
 */
package com.daltania.sleeproom.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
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
import com.daltania.sleeproom.databinding.FragmentNoDeviceBinding
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.ui.connect.ConnectActivity
import com.daltania.sleeproom.ui.device.DeviceActivity
import com.daltania.sleeproom.utils.persistence.boolean
import com.daltania.sleeproom.utils.persistence.string
import com.daltania.sleeproom.utils.ui.dialog.PermissionDialog
import com.daltania.sleeproom.utils.ui.popup.CustomPop

class NoDeviceFragment : BaseFragment<FragmentNoDeviceBinding>(FragmentNoDeviceBinding::inflate),View.OnClickListener{
    private var permissionDialog: PermissionDialog? = null
    private val mmkv by lazy {
        MMKV.defaultMMKV()
    }
    /**
     * JSON text of a BleDevice list, or null when nothing is stored under the key. A null value is
     * the only case that triggers the permission request in onClick.
     */
    private var deviceList by mmkv.string("deviceList", null)
    /**
     * Set true only when a denial reports do-not-ask-again. Any grant or soft denial sets it back
     * to false. While it is true, the explanation dialog is neither built nor shown, but the
     * permission request still runs.
     */
    private var blePermissionNeverAsk by mmkv.boolean("blePermissionNeverAsk",false)

    // 定位权限
    private val locationPermission = mutableListOf(
        Permission.ACCESS_FINE_LOCATION,
        Permission.ACCESS_COARSE_LOCATION
    )

    // 蓝牙权限
    private val blePermission = mutableListOf(
        Permission.BLUETOOTH_SCAN,
        Permission.BLUETOOTH_ADVERTISE,
        Permission.BLUETOOTH_CONNECT
    )

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.llTop.ivBack.visibility = View.GONE
        binding.llTop.baseTopBar.setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.transparent))
        binding.llTop.tvTitle.text = "控制"
        binding.tvAdd.setOnClickListener(this)
        // From API 31 the request covers five permissions: two location and three Bluetooth. Below
        // that it asks for location only.
        if (Build.VERSION.SDK_INT >= 31){
            locationPermission.addAll(blePermission)

        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tvAdd ->{
                if (deviceList == null){
                    // A quick second tap, while the dialog is up and its request pending, does
                    // nothing.
                    if (permissionDialog?.isAdded == true) return
                    // The dialog is built once per fragment instance and then reused on later
                    // taps. Its p_type argument matches the permission set chosen in initView.
                    if (permissionDialog == null && !blePermissionNeverAsk){
                        permissionDialog = PermissionDialog()
                        val bundle = Bundle()
                        if (Build.VERSION.SDK_INT >= 31){
                            bundle.putString("p_type","ble_and_location")
                        }else{
                            bundle.putString("p_type","only_location")
                        }
                        permissionDialog?.arguments = bundle
                    }
                    if (!blePermissionNeverAsk){
                        // Shown at once, so a quick second tap already finds it added.
                        permissionDialog?.showNow(childFragmentManager,"permissionDialog")
                    }
                    // This request runs even when the dialog was skipped. After a permanent
                    // denial, it goes straight to the callbacks.
                    XXPermissions.with(requireContext())
                        .permission(locationPermission)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(
                                permissions: MutableList<String>,
                                allGranted: Boolean
                            ) {
                                // Both callbacks close the explanation dialog first, so it never
                                // outlives the system prompt's answer.
                                permissionDialog?.dismiss()
                                blePermissionNeverAsk = false
                                // allGranted is false when only part of the set was granted. For
                                // example, on API 31+ location may be granted while BLUETOOTH_SCAN
                                // is refused; in that case the settings popup is shown instead of
                                // navigating.
                                if (!allGranted) {
                                    showPermissionPopup("在使用过程中，本应用需要访问定位权限及附近设备权限，用于设备连接、发现附近设备等功能。")
                                } else {
                                    // A blank or unparsable-to-empty list leads to
                                    // ConnectActivity. At least one stored device leads to
                                    // DeviceActivity.
                                    if (!deviceList.isNullOrEmpty()) {
                                        val listType = object : TypeToken<List<BleDevice>>() {}.type
                                        val list: List<BleDevice>? = Gson().fromJson(
                                            deviceList, listType
                                        )
                                        if (list != null && list.size > 0) {
                                            requireContext().startActivity(Intent(requireContext(), DeviceActivity::class.java))
                                        } else {
                                            requireContext().startActivity(Intent(requireContext(), ConnectActivity::class.java))
                                        }
                                    } else {
                                        requireContext().startActivity(Intent(requireContext(), ConnectActivity::class.java))
                                    }
                                }
                            }

                            // doNotAskAgain picks the follow-up. If false, the settings popup is
                            // shown. If true, the never-ask flag is set and only a toast appears.
                            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                                permissionDialog?.dismiss()
                                super.onDenied(permissions, doNotAskAgain)
                                if (!doNotAskAgain) {
                                    blePermissionNeverAsk = false
                                    showPermissionPopup("在使用过程中，本应用需要访问定位权限及附近设备权限，用于设备连接、发现附近设备等功能。")
                                } else {
                                    blePermissionNeverAsk = true
                                    ToastUtils.showShort("请前往设置界面授予定位权限及附近设备权限")
                                }
                            }
                        })
                }else{
                    // A list is already stored, so navigation happens without any permission
                    // check.
                    val listType= object : TypeToken<List<BleDevice>>() {}.type
                    val list :List<BleDevice>? = Gson().fromJson(
                        deviceList,
                        listType
                    )
                    // A null parse result (for example, blank JSON) or an explicit empty list
                    // opens ConnectActivity, as in the permission branch.
                    if (list.isNullOrEmpty()){
                        requireContext().startActivity(Intent(requireContext(), ConnectActivity::class.java))
                    }else{
                        requireContext().startActivity(Intent(requireContext(), DeviceActivity::class.java))
                    }
                }

            }
        }
    }

    /**
     * Builds a modal popup that a touch outside or the back button cannot dismiss. Its confirm
     * action opens this app's system details page; its cancel action does nothing.
     */
    private fun showPermissionPopup(hint: String) {
        val popup = XPopup.Builder(requireContext())
            .hasShadowBg(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .hasShadowBg(true)
            .navigationBarColor(ContextCompat.getColor(requireContext(),R.color.transparent))
            .hasNavigationBar(false)
            .asCustom(
                CustomPop(
                    requireContext(), "温馨提示",
                    hint,
                    "前往授权", "取消",
                    {
                        // 跳转到应用详情设置页
                        val intent =
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                data = Uri.fromParts("package", requireContext().packageName, null)
                            }
                        // The settings page is opened with request code 101.
                        startActivityForResult(intent, 101)
                    }, {

                    })
            )
        popup.show()
    }
}
