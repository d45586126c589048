/*
 * Keeps the binding's inflate function as a value taking the inflater, an optional parent and the
 * attach flag.
 */
package com.daltania.sleeproom.ui.fragment.report

import android.view.LayoutInflater
import android.view.ViewGroup
import com.daltania.sleeproom.databinding.FragmentWeekReportBinding

private val weekReportBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentWeekReportBinding =
    FragmentWeekReportBinding::inflate
