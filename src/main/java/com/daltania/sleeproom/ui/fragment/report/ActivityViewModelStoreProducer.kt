/*
 * Returns the host activity's ViewModelStore when invoked, so view models are shared at activity
 * scope. It throws if the fragment is detached.
 */
package com.daltania.sleeproom.ui.fragment.report

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
