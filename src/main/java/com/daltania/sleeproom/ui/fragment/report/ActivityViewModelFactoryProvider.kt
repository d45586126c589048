/*
 * Returns the host activity's default ViewModel factory, so ViewModels are shared at activity
 * scope.
 */
package com.daltania.sleeproom.ui.fragment.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProvider (private val fragment: Fragment): () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        // Throws if the fragment is not attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
