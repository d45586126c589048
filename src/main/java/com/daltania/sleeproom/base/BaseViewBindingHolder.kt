/*
 * Keeps the item's ViewBinding as vb alongside the root view that is passed to BaseViewHolder.
 */
package com.daltania.sleeproom.base

import android.view.View
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BaseViewBindingHolder<VB : ViewBinding>(val vb: VB,view: View) : BaseViewHolder(view)
