package com.daltania.sleeproom.base

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.daltania.sleeproom.databinding.ActivityBaseWebBinding
import com.daltania.sleeproom.utils.ui.screenmatch.DensityAdapter

/**
 * Shows the page at the "url" extra under the "title" extra, as launchWeb starts it.
 */
class BaseWebActivity : BaseActivity<ActivityBaseWebBinding>(ActivityBaseWebBinding::inflate) {

	override fun initView(savedInstanceState: Bundle?) {
		// A missing "title" extra leaves the title empty.
		binding.rlTitle.tvTitle.text = intent.getStringExtra("title")
		binding.rlTitle.ivBack.setOnClickListener { finish() }
		val webView = WebView(this)
		// Links followed on the page open here too, not in another app.
		webView.webViewClient = WebViewClient()
		binding.container.addView(
			webView,
			LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		)
		// Without a "url" extra nothing is loaded and the page stays blank.
		intent.getStringExtra("url")?.let { webView.loadUrl(it) }
	}

	override fun initData(savedInstanceState: Bundle?) {
	}

	override fun bindViewModel() {
	}

	override fun beforeShow(savedInstanceState: Bundle?) {
		// Fits this screen to a 390 dp base width before the views are shown.
		DensityAdapter.match(this, 390f, DensityAdapter.MATCH_BASE_WIDTH, DensityAdapter.MATCH_UNIT_DP)
	}

	override fun shouldEnableStatusBarFitting(): Boolean = true
}
