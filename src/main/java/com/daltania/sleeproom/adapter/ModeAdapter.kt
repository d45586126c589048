/*
 * Shows six modes as cards, with each data element a 0/1 flag marking whether that mode is
 * selected. The adapter position chooses the mode's icon pair and name.
 */
package com.daltania.sleeproom.adapter

import androidx.core.content.ContextCompat
import com.daltania.sleeproom.R
import com.daltania.sleeproom.base.BaseViewBindingAdapter
import com.daltania.sleeproom.base.BaseViewBindingHolder
import com.daltania.sleeproom.databinding.ItemAmModeBinding

class ModeAdapter(data: MutableList<Int>? = null): BaseViewBindingAdapter<ItemAmModeBinding, Int>(data) {

    /**
     * Icons for the unselected state; selectList must keep the same order and length so that a
     * position maps to the same mode in both.
     */
    private val unselectList = listOf(
        R.mipmap.ic_ai_care,
        R.mipmap.ic_heat,
        R.mipmap.ic_wind,
        R.mipmap.ic_physiological,
        R.mipmap.ic_xeransis,
        R.mipmap.ic_mite_removal
    )
    private val selectList = listOf(
        R.mipmap.ic_ai_care_select,
        R.mipmap.ic_heat_select,
        R.mipmap.ic_wind_select,
        R.mipmap.ic_physiological_select,
        R.mipmap.ic_xeransis_select,
        R.mipmap.ic_mite_removal_select
    )
    /**
     * Names index by position in parallel with the icon lists.
     */
    private val nameList = listOf(
        R.string.ai_care,
        R.string.warm,
        R.string.wind,
        R.string.physiological,
        R.string.xeransis,
        R.string.mite_removal
    )
    override fun convert(holder: BaseViewBindingHolder<ItemAmModeBinding>, item: Int) {
        with(holder.vb) {
            // The lists are indexed by position, so the data must not exceed six entries.
            val pos = holder.bindingAdapterPosition
            tvMode.text = context.getString(nameList[pos])
            // With data [1, 0, 0, 0, 0, 0], row 0 shows ic_ai_care_select over ic_mode_select, and
            // the other rows show their plain icons on ic_mode_unselect. Values besides 0 and 1
            // leave the recycled row's icon and background unchanged.
            when(item) {
                0 -> {
                    tvMode.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(context, unselectList[pos]), null, null)
                    root.background = context.getDrawable(R.mipmap.ic_mode_unselect)
                }
                1 -> {
                    tvMode.setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(context, selectList[pos]), null, null)
                    root.background = context.getDrawable(R.mipmap.ic_mode_select)
                }
            }
        }
    }
}
