/*
 * Supplies ViewPager2 pages from a fixed fragment list. It returns the listed instances themselves
 * and uses each fragment's hash code as its item id.
 */
package com.daltania.sleeproom.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentsAdapter : FragmentStateAdapter {

    private var mFragments: List<Fragment>?


    constructor(fragment: Fragment, mFragments: List<Fragment>?) : super(fragment) {
        this.mFragments = mFragments
    }

    constructor(activity: FragmentActivity, mFragments: List<Fragment>?) : super(
        activity
    ) {
        this.mFragments = mFragments
    }

    /**
     * The list must be non-null and position must be within it; otherwise this method and
     * getItemCount throw.
     */
    override fun createFragment(position: Int): Fragment {
        return mFragments!![position]
    }

    override fun getItemCount(): Int {
        return mFragments!!.size
    }

    override fun getItemId(position: Int): Long {
        return mFragments?.get(position)?.hashCode()?.toLong() ?: 0
    }

    /**
     * Any non-negative id counts as present, and the list is not consulted.
     */
    override fun containsItem(itemId: Long): Boolean {
        return itemId >= 0
    }
}
