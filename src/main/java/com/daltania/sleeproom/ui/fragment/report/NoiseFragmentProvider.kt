/*
 * Creates a new NoiseFragment on every call, as a zero-argument factory.
 */
package com.daltania.sleeproom.ui.fragment.report

import com.daltania.sleeproom.ui.fragment.report.audio.NoiseFragment

private object NoiseFragmentProvider : () -> NoiseFragment {
    override fun invoke(): NoiseFragment = NoiseFragment()
}
