/*
 * Creates a new ApneaFragment on every call, as a zero-argument factory.
 */
package com.daltania.sleeproom.ui.fragment.report

import com.daltania.sleeproom.ui.fragment.report.audio.ApneaFragment

private object ApneaFragmentProvider : () -> ApneaFragment {
    override fun invoke(): ApneaFragment = ApneaFragment()
}
