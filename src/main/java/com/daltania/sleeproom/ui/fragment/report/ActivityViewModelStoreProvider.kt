/*
 * Returns the host activity's ViewModelStore, so ViewModels kept there outlive this fragment.
 */
package com.daltania.sleeproom.ui.fragment.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(private val fragment: Fragment): () -> ViewModelStore{
    override fun invoke(): ViewModelStore {
       return fragment.requireActivity().viewModelStore
    }
}
