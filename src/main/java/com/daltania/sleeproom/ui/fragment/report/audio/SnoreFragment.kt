/*
 * Shows a day report's snore recordings in a RecyclerView and swaps to an empty-state image when
 * there are none. initView builds the list with its spacing and adapter and loads whatever the
 * list field holds. initData then collects the activity-shared MainViewModel state and, on
 * FRESH_SNORE, replaces that list, toggles visibility and refreshes the adapter. updateList and
 * clearData let callers push data directly, and every path keeps the list field and the adapter
 * contents in step.
 */
package com.daltania.sleeproom.ui.fragment.report.audio

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.daltania.sleeproom.adapter.SleepWavAdapter
import com.daltania.sleeproom.base.BaseFragment
import com.daltania.sleeproom.databinding.FragmentReportDaySnoreBinding
import com.daltania.sleeproom.model.bean.report.LocalAudio
import com.daltania.sleeproom.ui.main.MainViewModel
import com.daltania.sleeproom.ui.main.ReportDayState
import com.daltania.sleeproom.utils.ui.recyclerview.SpaceItemDecoration
import com.daltania.sleeproom.utils.ui.screenmatch.ScreenUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

class SnoreFragment:BaseFragment<FragmentReportDaySnoreBinding>(FragmentReportDaySnoreBinding::inflate), View.OnClickListener {
    /**
     * Scoped to the host activity, so this fragment reads the same state instance as the
     * activity's other screens.
     */
    private val mViewModel: MainViewModel by activityViewModels()
    /**
     * Only this class can change it and it never does, so the adapter always receives -1.
     */
    private var userId = -1
    var adapter: SleepWavAdapter? = null
    /**
     * Holds the list most recently handed to the adapter; it starts empty so initView has
     * something to load before any state arrives.
     */
    var list: List<LocalAudio> = ArrayList()
    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.rv.layoutManager= LinearLayoutManager(activity)
        val spaceInPixels = ScreenUtils.dp2px(24f, requireContext()).toInt()
        binding.rv.addItemDecoration(SpaceItemDecoration(activity, spaceInPixels))
        adapter= SleepWavAdapter(activity, userId)
        binding.rv.adapter=adapter

        // 设置初始数据
        try {
            // Any exception here, including a null adapter, is printed and then ignored, so view
            // setup still finishes.
            adapter!!.setAudioList(list)
        } catch (e: Exception) {
        e.printStackTrace()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
                // Collection runs only while the fragment is at least STARTED and is cancelled
                // below that, so views are touched only while they are on screen.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                        // Only the reportDayState part of the UI state drives this screen.
                        mViewModel.uiStateFlow
                                .map { it.reportDayState }
                                .collect {
                                        // Only FRESH_SNORE changes anything here; the other states
                                        // are matched so that the when covers every case.
                                        when (it) {
                                                //初始化
                                                ReportDayState.INIT -> {

                                                }
                                                //生成数据
                                                ReportDayState.GENERATE -> {

                                                }
                                                //检查报告
                                                ReportDayState.CHECK_REPORT -> {
                                                    TODO()
                                                }

                                                is ReportDayState.FRESH_SNORE -> {
                                                    //更新鼾声
                                                    try {
                                                    list = it.snoreList;
                                                    } catch (e: Exception) {
                                                    e.printStackTrace()
                                                    }

                                                    // 更新UI显示
                                                    if (list.isNotEmpty()) {
                                                    binding.rv.visibility = View.VISIBLE
                                                    binding.ivEmpty.visibility = View.GONE
                                                    } else {
                                                    // 显示空状态
                                                    list = ArrayList()
                                                    binding.ivEmpty.visibility = View.VISIBLE
                                                    binding.rv.visibility = View.GONE
                                                    }

                                                    // 刷新适配器
                                                    adapter!!.setAudioList(list)

                                                }
                                                //空
                                                ReportDayState.EMPTY -> {

                                                }
                                                //刷新
                                                is ReportDayState.FRESH -> {

                                                }
                                        }
                                }
                }
        }

    }
    /**
     * Treats null and empty the same way, both showing the empty image. A call made before
     * initView sets the adapter throws at adapter!!, and that exception is caught and printed.
     */
    fun updateList(audios: List<LocalAudio>?) {
        try {
            if (audios != null && !audios.isEmpty()) {
                list = audios
                adapter!!.setAudioList(list)
                binding.rv.visibility = View.VISIBLE
                binding.ivEmpty.visibility = View.GONE
            } else {
                // 显示空状态
                list = ArrayList()
                adapter!!.setAudioList(list)
                binding.ivEmpty.visibility = View.VISIBLE
                binding.rv.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Empties the adapter but, unlike updateList given empty input, keeps the RecyclerView visible
     * and hides the empty image.
     */
    fun clearData() {
        try {
            list = ArrayList()
            adapter!!.setAudioList(list)
            binding.rv.visibility = View.VISIBLE
            binding.ivEmpty.visibility = View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
    }
}
