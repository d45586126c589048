/*
 * Acts as a stateless function object that inflates the month report view binding and matches the
 * (LayoutInflater, ViewGroup?, Boolean) lambda shape.
 */
package com.daltania.sleeproom.ui.fragment.report

import android.view.LayoutInflater
import android.view.ViewGroup
import com.daltania.sleeproom.databinding.FragmentMonthReportBinding

internal object MonthReportBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentMonthReportBinding {
    /**
     * When attachToParent is true, the inflated root is added to container straight away.
     */
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentMonthReportBinding = FragmentMonthReportBinding.inflate(
        inflater,
        container,
        attachToParent
    )
}
