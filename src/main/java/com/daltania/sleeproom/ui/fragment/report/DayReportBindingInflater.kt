/*
 * Wraps FragmentDayReportBinding.inflate as a function value, so generic code can inflate the day
 * report layout; attachToRoot true attaches the root to a non-null container.
 */
package com.daltania.sleeproom.ui.fragment.report

import android.view.LayoutInflater
import android.view.ViewGroup
import com.daltania.sleeproom.databinding.FragmentDayReportBinding

private object DayReportBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentDayReportBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentDayReportBinding = FragmentDayReportBinding.inflate(inflater, container, attachToRoot)
}
