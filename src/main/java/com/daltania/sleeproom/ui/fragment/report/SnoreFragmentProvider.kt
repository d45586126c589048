/*
 * Creates a new SnoreFragment on every call, as a zero-argument factory.
 */
package com.daltania.sleeproom.ui.fragment.report

import com.daltania.sleeproom.ui.fragment.report.audio.SnoreFragment

private object SnoreFragmentProvider : () -> SnoreFragment {
    override fun invoke(): SnoreFragment = SnoreFragment()
}
