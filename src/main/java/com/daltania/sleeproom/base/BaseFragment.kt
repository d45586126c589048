/*
 * Lets fragments supply a ViewBinding inflate function. onCreateView inflates the view without
 * attaching it to the container, initView and initData run once the view exists, and onDestroyView
 * drops the binding. It repeats the activity's start helpers, and the web launcher gets its
 * context through requireContext.
 */
package com.daltania.sleeproom.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding>(
	private val inflate: (
		inflater: LayoutInflater,
		container: ViewGroup?,
		attachToRoot: Boolean
	) -> VB?
) : Fragment() {

	private var _binding: VB? = null
	/**
	 * Only valid between onCreateView and onDestroyView; outside that window the non-null
	 * assertion throws.
	 */
	val binding: VB get() = _binding!!
	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// attachToRoot is false because the fragment system adds the returned root to the
		// container itself.
		_binding = inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		initView(view,savedInstanceState)
		initData(savedInstanceState)
		// Both hooks run before super.onViewCreated, with the binding already set.
		super.onViewCreated(view, savedInstanceState)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		//释放ViewBinding资源
		_binding = null
	}

	abstract fun initView(view: View, savedInstanceState: Bundle?)
	abstract fun initData(savedInstanceState: Bundle?)

	inline fun <reified T : Activity> Context.startActivity() {
		startActivity(Intent(this, T::class.java))
	}

	inline fun <reified T : Activity> Context.startActivity(bundle: Bundle?) {
		val intent = Intent(this, T::class.java)
		intent.putExtras(bundle!!)
		startActivity(intent)
	}

	fun launchWeb(title: String, url: String?) {
		val intent = Intent()
		intent.putExtra("title", "" + title)
		intent.putExtra("url", url)
		intent.setClass(requireContext(), BaseWebActivity::class.java)
		startActivity(intent)
	}
}
