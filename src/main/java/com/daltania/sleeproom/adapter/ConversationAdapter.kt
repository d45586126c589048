/*
 * Renders chat bubbles, picking the bubble style and whether the left spacer shows from each
 * item's source flag.
 */
package com.daltania.sleeproom.adapter

import android.view.View
import com.daltania.sleeproom.R
import com.daltania.sleeproom.base.BaseViewBindingAdapter
import com.daltania.sleeproom.base.BaseViewBindingHolder
import com.daltania.sleeproom.databinding.ItemConversationBinding
import com.daltania.sleeproom.model.bean.ConversationItem

class ConversationAdapter(data: MutableList<ConversationItem>? = null): BaseViewBindingAdapter<ItemConversationBinding, ConversationItem>(data) {
    override fun convert(holder: BaseViewBindingHolder<ItemConversationBinding>, item: ConversationItem) {
        with(holder.vb) {
            tvConversation.text = item.text
            // Source 0 gives a green bubble with vLeft shown, and 1 gives a white bubble with
            // vLeft removed. Any other value leaves both as the recycled row last set them.
            when(item.source) {
                0 -> {
                    tvConversation.background = context.getDrawable(R.drawable.bg_r_12_6acca2)
                    vLeft.visibility = View.VISIBLE
                }
                1-> {
                    tvConversation.background = context.getDrawable(R.drawable.bg_r_12_white)
                    vLeft.visibility = View.GONE
                }
            }
        }
    }
}
