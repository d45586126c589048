package com.daltania.sleeproom.ui.fragment.report.audio

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.daltania.sleeproom.adapter.SleepWavAdapter
import com.daltania.sleeproom.base.BaseFragment
import com.daltania.sleeproom.databinding.FragmentReportDayApneaBinding
import com.daltania.sleeproom.model.bean.report.LocalAudio
import com.daltania.sleeproom.utils.ui.recyclerview.SpaceItemDecoration
import com.daltania.sleeproom.utils.ui.screenmatch.ScreenUtils

class ApneaFragment : BaseFragment<FragmentReportDayApneaBinding>(FragmentReportDayApneaBinding::inflate),
    View.OnClickListener {
    var list: MutableList<LocalAudio> = mutableListOf()
        set(value) {
            field = value
            // A list handed on after the view is built reaches the rows shown too.
            if (view != null) showList()
        }
    var adapter: SleepWavAdapter? = null

    var userId = -1

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        binding.rv.layoutManager = LinearLayoutManager(activity)
        binding.rv.addItemDecoration(
            SpaceItemDecoration(
                activity,
                ScreenUtils.dp2px(24f, requireContext()).toInt()
            )
        )
        // userId is read once here, so it must be set before the view is created; later changes
        // never reach this adapter.
        adapter = SleepWavAdapter(activity, userId)
        binding.rv.adapter = adapter
        // Any exception from setAudioList is only printed; the view still shows, with whatever the
        // adapter holds.
        try {
            // The adapter is handed the list as it stands when the view is built.
            showList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The adapter gets the list; the empty picture shows instead when it holds no clip. */
    private fun showList() {
        adapter!!.setAudioList(list)
        binding.rv.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        binding.ivEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
    }
}
