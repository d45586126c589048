/*
 * Decides at launch whether the user must first accept the agreement, using a boolean flag stored
 * under "isAgree" in the private preferences file "my_preferences". If the flag is false, a popup
 * offers accept, decline and two document links, and the user cannot close it by touching outside
 * or pressing back. Accepting stores true, runs App.SDKInit.init() and opens MainActivity.
 * Declining stores false and closes this activity. If the flag is already true, the SDK is
 * initialised and MainActivity opens after a one-second wait.
 */
package com.daltania.sleeproom.ui.launch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import androidx.core.content.ContextCompat
import com.daltania.sleeproom.App
import com.daltania.sleeproom.R
import com.daltania.sleeproom.base.BaseActivity
import com.daltania.sleeproom.databinding.ActivityLaunchBinding
import com.daltania.sleeproom.ui.main.MainActivity
import com.daltania.sleeproom.utils.ui.popup.AgreementPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * 这是一个启动页面
 */
class LaunchActivity : BaseActivity<ActivityLaunchBinding>(ActivityLaunchBinding::inflate){
    /**
     * Holds the shown popup so the accept and decline callbacks can dismiss it later; it stays
     * null when the flag was already true.
     */
    var pop:BasePopupView? = null

    override fun initView(savedInstanceState: Bundle?) {
        val sharedPreferences = getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
        // Defaults to false, so a first launch with no stored value shows the popup.
        val isAgree = sharedPreferences.getBoolean("isAgree", false)
        // Runs on the main dispatcher, so building and showing the popup and starting activities
        // happen on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            if (!isAgree) {
                pop =
                    XPopup.Builder(this@LaunchActivity).hasShadowBg(true).dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false).hasShadowBg(true)
                        .navigationBarColor(ContextCompat.getColor(this@LaunchActivity, R.color.transparent))
                        .hasNavigationBar(false).asCustom(
                            AgreementPopup(
                                this@LaunchActivity,
                                {
                                    //隐私政策同意的回调
                                    val editor = sharedPreferences.edit()
                                    editor.putBoolean("isAgree", true)
                                    editor.apply()
                                    //初始化sdk
                                    App.SDKInit.init()
                                    //隐藏当前Popup
                                    pop?.dismiss()
                                    // Pauses for one second after dismissing the popup, before
                                    // MainActivity is started and this activity is finished.
                                    runBlocking {
                                        delay(1000L)
                                    }
                                    val intent = Intent(this@LaunchActivity, MainActivity::class.java)
                                    startActivity(intent)
                                    finish()
                                },
                                {
                                    // Writes false explicitly, so the popup appears again on the
                                    // next launch.
                                    val editor = sharedPreferences.edit()
                                    editor.putBoolean("isAgree", false)
                                    editor.apply()
                                    pop?.dismiss()
                                    runBlocking {
                                        delay(500L)
                                    }
                                    finish()
                                },
                                {
                                    launchWeb(resources.getString(R.string.set_license),"https://www.policy-host.example:4432/",)
                                },
                                {
                                    launchWeb(resources.getString(R.string.privacy_policy),"https://www.policy-host.example:4431/")
                                })
                        ).show()
                // Leaves the coroutine so the SDK init and navigation below run only through the
                // callbacks, after the user's choice.
                return@launch // 如果需要在协程块中途退出，可以使用 return@结构

            }
            //初始化sdk
            App.SDKInit.init()
            // The one-second wait is suspended on the IO dispatcher, then execution resumes on the
            // main thread to start MainActivity.
            withContext(Dispatchers.IO) {
                delay(1000)
            }
            val intent = Intent(this@LaunchActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun bindViewModel() {
    }

    override fun beforeShow(savedInstanceState: Bundle?) {
    }

    override fun shouldEnableStatusBarFitting(): Boolean = false
}
