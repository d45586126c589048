/*
 * Shows a centered progress popup that animates one image, later swaps it for a finish image with
 * new text, and then closes itself. onCreate does all of this: it starts the animation and
 * schedules both later steps through delayedExecution, with no input from the caller.
 */
package com.daltania.sleeproom.utils.ui.popup

import android.content.Context
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.daltania.sleeproom.R
import com.daltania.sleeproom.utils.commonutils.delayedExecution

class LoadingPopup(context: Context) :
    CenterPopupView(context) {

    private var ivLoad: ImageView? = null
    private var ivFinish: ImageView? = null
    private var tvText: TextView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_loading
    }

    override fun onCreate() {
        super.onCreate()
        ivLoad = findViewById(R.id.ivLoad)
        ivFinish = findViewById(R.id.ivFinish)
        tvText = findViewById(R.id.tvText)
        tvText?.text = "清理中"
        val loadAnimation = AnimationUtils.loadAnimation(
            context,
            R.anim.load_animation
        )
        ivLoad?.startAnimation(loadAnimation)
        // Because 3000 is less than the 4000 used below, the finished state is shown for the gap
        // before the popup closes.
        delayedExecution(3000) {
            ivLoad?.clearAnimation()
            ivLoad?.visibility = GONE
            ivFinish?.visibility = VISIBLE
            tvText?.text = "清理完成"
        }
        delayedExecution(4000) {
            dismiss()
        }
    }
}
