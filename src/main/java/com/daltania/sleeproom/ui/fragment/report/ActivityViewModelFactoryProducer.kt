/*
 * Returns the host activity's default ViewModel factory when invoked. requireActivity throws
 * IllegalStateException if the fragment is not attached.
 */
package com.daltania.sleeproom.ui.fragment.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
