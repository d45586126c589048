package com.daltania.sleeproom.utils.ui.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.daltania.sleeproom.R

/**
 * Bottom popup explaining the permissions sleep monitoring needs. A tap on confirm or cancel
 * reports the tapped view to the listener, then dismisses the popup.
 */
class SleepPermissionPopup(
    context: Context,
    private val listener: OnConfirmListener
) :
    BottomPopupView(context) {

    interface OnConfirmListener {
        fun confirm(popup: SleepPermissionPopup?, view: View)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_sleep_permission_bottom
    }

    override fun onCreate() {
        super.onCreate()
        // One handler serves both buttons, so the listener tells confirm from cancel by the view's
        // id. It is called before dismiss, while the popup is still showing.
        val onClick = View.OnClickListener { view ->
            listener.confirm(this, view)
            dismiss()
        }
        findViewById<TextView>(R.id.tvConfirm)?.setOnClickListener(onClick)
        findViewById<TextView>(R.id.tvCancel)?.setOnClickListener(onClick)
    }
}
