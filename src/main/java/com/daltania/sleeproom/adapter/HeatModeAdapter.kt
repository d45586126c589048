/*
 * Shows the three heating modes as cards. Each data element is a 0/1 selection flag, and the
 * adapter position picks the mode's name, tip text and icon from parallel lists.
 */
package com.daltania.sleeproom.adapter

import androidx.core.content.ContextCompat
import com.daltania.sleeproom.R
import com.daltania.sleeproom.base.BaseViewBindingAdapter
import com.daltania.sleeproom.base.BaseViewBindingHolder
import com.daltania.sleeproom.databinding.ItemHpModeBinding

class HeatModeAdapter(data: MutableList<Int>? = null) :
    BaseViewBindingAdapter<ItemHpModeBinding, Int>(data) {
    /**
     * All four lists must stay in the same mode order so that one position refers to the same mode
     * in each.
     */
    private val unselectList = listOf(
        R.mipmap.ic_recovery,
        R.mipmap.ic_hot_compress,
        R.mipmap.ic_relief)
    private val selectList = listOf(
        R.mipmap.ic_recovery_select,
        R.mipmap.ic_hot_compress_select,
        R.mipmap.ic_relief_select
    )
    private val nameList = listOf(
        R.string.recovery,
        R.string.hot_compress,
        R.string.relief
    )
    private val tipsList = listOf(
        R.string.times1,
        R.string.times2,
        R.string.times3
    )
    override fun convert(holder: BaseViewBindingHolder<ItemHpModeBinding>, item: Int) {
        with(holder.vb) {
            // Position, not the item, indexes the lists, so the data may hold at most three
            // entries.
            val pos = holder.bindingAdapterPosition
            tvMode.text = context.getString(nameList[pos])
            tvTips.text = context.getString(tipsList[pos])
            // For data [0, 1, 0], row 1 gets the hot_compress select icon and the ic_mode_select
            // background. Values other than 0 and 1 leave the icon and background as previously
            // bound.
            when(item) {
                0 -> {
                    tvMode.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, unselectList[pos]), null, null)
                    root.background = context.getDrawable(R.mipmap.ic_mode_unselect)
                }
                1 -> {
                    tvMode.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, selectList[pos]), null, null)
                    root.background = context.getDrawable(R.mipmap.ic_mode_select)
                }
            }
        }
    }
}
