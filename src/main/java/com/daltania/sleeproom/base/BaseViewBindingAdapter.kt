/*
 * Builds list view holders from the ViewBinding class named as the subclass's first type argument.
 * It calls that class's static inflate(LayoutInflater, ViewGroup, Boolean) by reflection, and
 * passes a layout id of 0 to the base adapter.
 */
package com.daltania.sleeproom.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import java.lang.reflect.ParameterizedType

abstract class BaseViewBindingAdapter<VB : ViewBinding, T>(data: MutableList<T>? = null) :
    BaseQuickAdapter<T, BaseViewBindingHolder<VB>>(0, data) {
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewBindingHolder<VB> {
        // 通过子类声明的泛型参数反射调用 ViewBinding 的 inflate 方法
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val inflate = (type as Class<VB>).getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        val vb: VB = inflate.invoke(null, LayoutInflater.from(parent.context), parent, false) as VB
        return BaseViewBindingHolder(vb,vb.root)
    }
}
