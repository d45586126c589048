package com.daltania.sleeproom.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of an androidx ViewPager, one per fragment of the list, in list order.
 */
class PageAdapter(
	fm: FragmentManager,
	private val fragments: ArrayList<Fragment>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

	/**
	 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed; the other pages
	 * stop at STARTED.
	 */
	override fun getItem(position: Int): Fragment = fragments[position]

	override fun getCount(): Int = fragments.size
}
