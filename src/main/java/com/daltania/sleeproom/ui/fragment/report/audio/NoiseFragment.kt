/*
 * Shows the day noise report layout, which BaseFragment inflates from its binding; the fragment
 * itself loads no data, sets up no views and handles no clicks.
 */
package com.daltania.sleeproom.ui.fragment.report.audio

import android.os.Bundle
import android.view.View
import com.daltania.sleeproom.base.BaseFragment
import com.daltania.sleeproom.databinding.FragmentReportDayNoiseBinding

class NoiseFragment : BaseFragment<FragmentReportDayNoiseBinding>(FragmentReportDayNoiseBinding::inflate),
    View.OnClickListener {
    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
    }

    override fun onClick(v: View?) {
    }
}
