/*
 * Gives activities a shared startup sequence. The constructor takes the generated ViewBinding
 * inflate function. onCreate optionally styles the navigation bar, sets the system bar behaviour,
 * inflates and installs the binding, then calls the subclass hooks bindViewModel, beforeShow,
 * initView and initData in that order. It also offers reified helpers for starting activities by
 * type and a launcher for the web page screen.
 */
package com.daltania.sleeproom.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.daltania.sleeproom.R

abstract class BaseActivity<VB : ViewBinding>(
	private val inflate: (LayoutInflater) -> VB
) : AppCompatActivity() {

	/**
	 * Assigned in onCreate before any subclass hook runs, so every hook can use it; reading it
	 * before then throws.
	 */
	lateinit var binding: VB

	open fun initImmersionBar() {
		ImmersionBar.with(this)
			.navigationBarColor(R.color.color_2A1C3A) // 底部状态栏颜色
			.init()
	}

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
		intent.setClass(this, BaseWebActivity::class.java)
		startActivity(intent)
	}


	override fun onCreate(savedInstanceState: Bundle?) {
		// Subclasses opt in by returning true, and the ImmersionBar setup then runs before
		// super.onCreate.
		if (shouldEnableStatusBarFitting()) {
			initImmersionBar()
		}
		super.onCreate(savedInstanceState)
		WindowCompat.getInsetsController(window, window.decorView)?.apply {
			// 状态栏图标使用浅色
			isAppearanceLightStatusBars = false
			// 系统栏隐藏后可通过滑动临时显示
			systemBarsBehavior =
				WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
		}
		binding = inflate(layoutInflater)
		setContentView(binding.root)
		// The hooks run only after setContentView, so each can reach views through binding.
		// bindViewModel comes first, so whatever it sets up is in place before beforeShow,
		// initView and initData.
		bindViewModel()
		beforeShow(savedInstanceState)
		initView(savedInstanceState)
		initData(savedInstanceState)
	}

	abstract fun shouldEnableStatusBarFitting(): Boolean
	abstract fun bindViewModel()

	abstract fun beforeShow(savedInstanceState: Bundle?)
	abstract fun initView(savedInstanceState: Bundle?)
	abstract fun initData(savedInstanceState: Bundle?)
}
