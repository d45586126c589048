/*
 * Shows the saved BLE devices in a swipeable list and lets the user delete one or pick one as the
 * current device. Both are kept in MMKV: the list as a JSON string, the current device as a
 * parcelable. initView builds the adapter, loads the stored list and sets each entry's connected
 * flag from the current device. onResume then merges in stored entries whose addresses are not yet
 * in memory. Deletes write the list with fastjson, while reads parse it with Gson.
 */
package com.daltania.sleeproom.ui.device

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.wandersnail.ble.EasyBLE
import cn.we.swipe.helper.WeSwipe
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.daltania.sleeproom.R
import com.daltania.sleeproom.adapter.BleSwipeAdapter
import com.daltania.sleeproom.base.BaseActivity
import com.daltania.sleeproom.databinding.ActivityDeviceBinding
import com.daltania.sleeproom.model.bean.ble.BleDevice
import com.daltania.sleeproom.ui.connect.ConnectActivity
import com.daltania.sleeproom.utils.persistence.parcelable
import com.daltania.sleeproom.utils.persistence.string
import com.daltania.sleeproom.utils.ui.screenmatch.DensityAdapter

class DeviceActivity : BaseActivity<ActivityDeviceBinding>(ActivityDeviceBinding::inflate),
    View.OnClickListener {

    override fun bindViewModel() {

    }

    private lateinit var bleAdapter: BleSwipeAdapter

    private val deviceList = mutableListOf<BleDevice>()

    // mmkv
    private val mmkv by lazy { MMKV.defaultMMKV() }

    /**
     * Delegated property: every read and every assignment goes through the MMKV key
     * "currentDevice".
     */
    private var mDevice by mmkv.parcelable<BleDevice>("currentDevice", null)
    /**
     * Holds the device list as a JSON array string; null or empty means nothing is loaded.
     */
    private var mDeviceList by mmkv.string("deviceList", null)


    override fun beforeShow(savedInstanceState: Bundle?) {
        // Runs before the layout is shown, so dp sizes are scaled against a 390 dp base width.
        DensityAdapter.match(this, 390F, DensityAdapter.MATCH_BASE_WIDTH, DensityAdapter.MATCH_UNIT_DP)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.llTop.tvTitle.text = "设备列表"

        Log.i("DeviceActivity", "initView: $deviceList")
        binding.apply {
            tvAddDevice.setOnClickListener(this@DeviceActivity)


            llTop.ivBack.setOnClickListener(this@DeviceActivity)


            bleAdapter = BleSwipeAdapter(this@DeviceActivity).apply {
                setList(deviceList)
                setOnItemClickListener(object : BleSwipeAdapter.OnItemClickListener {
                    override fun onDelete(position: Int) {
                        // remove from mmkv
                        if (mDevice?.address == deviceList[position].address) {
                            mDevice = null
                            EasyBLE.getInstance().disconnectAllConnections()
                        }
                        // The bond is removed for every deleted device, not only the current one.
                        EasyBLE.getInstance().removeBond(deviceList[position].address)

                        // The entry is removed before serializing, so the stored JSON no longer
                        // contains it; position must still be a valid index into deviceList.
                        deviceList.removeAt(position)
                        mDeviceList = JSON.toJSONString(deviceList.toMutableList())
                        // The adapter is given a fresh copy rather than deviceList itself.
                        setList(deviceList.toMutableList())
                    }

                    // Acts as a toggle: tapping the current device clears it and disconnects
                    // everything, while tapping any other device makes it current.
                    override fun onBindOrNot(position: Int) {
                        if (mDevice != null) {
                            //已经有绑定的设备了,取消绑定
                            //判断是否点的是该设备
                            if (mDevice?.address == deviceList[position].address) {
                                // Repeats the outer address check, so this branch always runs once
                                // reached.
                                if (mDevice?.address == deviceList[position].address) {
                                    //断开所有连接
                                    mDevice = null
                                    EasyBLE.getInstance().disconnectAllConnections()
                                }
                                setList(deviceList.toMutableList())
                                return
                            }
                        }
                        // The type comes from the name prefix, e.g. "iPillow 2" gives 1 and "DR-5"
                        // gives 2; a null or unmatched name keeps 0, the same as "iBed".
                        var type = 0
                        when {
                            deviceList[position].name?.startsWith("iBed") == true -> type = 0
                            deviceList[position].name?.startsWith("iPillow") == true -> type = 1
                            deviceList[position].name?.startsWith("DR") == true -> type = 2
                        }
                        // Replacing a previous current device makes no disconnect call on this
                        // path; isConnected is copied from the list entry.
                        mDevice = BleDevice(
                            deviceList[position].address,
                            deviceList[position].name,
                            deviceList[position].isConnected, type
                        )

                        setList(deviceList.toMutableList())
                    }

                })


            }

            val mWeSwipe = WeSwipe.attach(rvDevice).setType(2)
            bleAdapter.setWeSwipe(mWeSwipe)

            rvDevice.apply {
                layoutManager = LinearLayoutManager(this@DeviceActivity)
                adapter = bleAdapter
            }

        }

        // Loading happens after the adapter is built, so the later notifyDataSetChanged is what
        // shows the loaded entries.
        if (mDeviceList.isNullOrEmpty().not()) {
            // deserialization
            val type = object : TypeToken<List<BleDevice>>() {}.type
            val fromJson = Gson().fromJson<MutableList<BleDevice>>(mDeviceList, type)
            fromJson?.forEach {
                deviceList.add(it)
            }
        }

        // Connection state is not trusted from storage: every entry starts disconnected and only
        // the one whose address matches the current device is marked connected.
        deviceList.forEach {
            it.isConnected = false
            // currentDevice 设备地址相同 设置为已连接
            mDevice?.let { currentDevice ->
                it.isConnected = it.address == currentDevice.address
            }
        }

        bleAdapter.notifyDataSetChanged()
    }

    override fun initData(savedInstanceState: Bundle?) {


    }

    override fun onClick(v: View?) {
        // ivBack belongs to the included top bar, whose click listener is also this activity.
        when (v?.id) {
            R.id.tvAddDevice -> {
                // open connect activity
                startActivity(Intent(this, ConnectActivity::class.java))
            }

            R.id.ivBack -> {
                finish()
            }
        }
    }

    override fun shouldEnableStatusBarFitting() = true


    override fun onResume() {
        super.onResume()

        // refresh data
        if (mDeviceList.isNullOrEmpty().not()) {
            // deserialization
            val fromJson = Gson().fromJson<List<BleDevice>>(mDeviceList, object : TypeToken<List<BleDevice>>() {}.type)
            // Only addresses not already in memory are added; for example, memory A,B plus stored
            // A,B,C adds C. On the first resume after initView every entry is a duplicate. Entries
            // gone from storage stay, and existing entries keep their in-memory connected flag.
            fromJson?.filter { saved ->
                deviceList.none { it.address == saved.address }
            }?.let { deviceList.addAll(it) }
        }

        bleAdapter.setList(deviceList.toMutableList())
    }


}
