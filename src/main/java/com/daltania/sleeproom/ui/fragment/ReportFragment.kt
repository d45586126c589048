/*
 * Report screen fragment whose view comes from FragmentReportBinding through BaseFragment; both
 * setup hooks are empty.
 */
package com.daltania.sleeproom.ui.fragment

import android.os.Bundle
import android.view.View
import com.daltania.sleeproom.base.BaseFragment
import com.daltania.sleeproom.databinding.FragmentReportBinding

class ReportFragment:BaseFragment<FragmentReportBinding>(FragmentReportBinding::inflate) {
    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

    }

}
