/*
 * Shows the About Us page, with the activity acting as click listener for the back button and the
 * ICP filing link. Before the page is shown, beforeShow rescales density so that layouts match a
 * 390 dp design width. The ICP link opens the filing query site in an external app when one can
 * handle it, and otherwise falls back to launchWeb.
 */
package com.daltania.sleeproom.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import com.daltania.sleeproom.R
import com.daltania.sleeproom.base.BaseActivity
import com.daltania.sleeproom.databinding.ActivityAboutUsBinding
import com.daltania.sleeproom.utils.ui.screenmatch.DensityAdapter

class AboutUsActivity : BaseActivity<ActivityAboutUsBinding>(ActivityAboutUsBinding::inflate), View.OnClickListener {
    override fun initView(savedInstanceState: Bundle?) {
        binding.rlTitle.ivBack.setOnClickListener(this)
        binding.aboutIcp.setOnClickListener(this)
    }


    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun bindViewModel() {

    }

    override fun shouldEnableStatusBarFitting(): Boolean {
        return true
    }

    override fun beforeShow(savedInstanceState: Bundle?) {
        // Matches on width in dp units, so views sized for a 390-wide design scale to the actual
        // screen width.
        DensityAdapter.match(this, 390f, DensityAdapter.MATCH_BASE_WIDTH, DensityAdapter.MATCH_UNIT_DP)
    }

    override fun onClick(v: View?) { // 在Activity中添加点击事件处理
        if (v != null) {
            when(v.id) {
                R.id.ivBack -> {
                    finish()
                }
                R.id.aboutIcp -> {
                    // 跳转到备案查询网站
                    val intent = Intent(Intent.ACTION_VIEW, "https://beian.miit.gov.cn".toUri())
                    // 检查是否有应用能处理这个Intent
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    } else {
                        // 如果没有应用能处理，使用WebView显示
                        launchWeb("ICP备案号", "https://beian.miit.gov.cn")
                    }
                }
            }
        }
    }

}
