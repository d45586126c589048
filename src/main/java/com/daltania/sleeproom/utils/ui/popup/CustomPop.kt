/*
 * Builds a centered XPopup dialog whose title, body and two button labels come from constructor
 * arguments, with a separate callback for each button. getImplLayoutId supplies the layout.
 * onCreate looks up the four text views, fills them and wires the buttons. Each button runs its
 * own callback and then dismisses the popup.
 */
package com.daltania.sleeproom.utils.ui.popup

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.daltania.sleeproom.R

class CustomPop(
    context: Context,
    private var title: String = "",
    var content: String = "",
    private val confirmContent: String = "确定",
    private val cancelContent: String = "取消",
    private val onConfirm: () -> Unit = {},
    private val onCancel: () -> Unit = {}
) :
    CenterPopupView(context) {

    // These four views stay null until onCreate binds them, which is why every access uses a safe
    // call.
    private var tvConfirm: TextView? = null
    private var tvCancel: TextView? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_custom_center
    }

    override fun onCreate() {
        super.onCreate()
        tvConfirm = findViewById(R.id.tvConfirm)
        tvCancel = findViewById(R.id.tvCancel)
        tvTitle = findViewById(R.id.tvTitle)
        tvContent = findViewById(R.id.tvContent)
        tvTitle?.text = title
        // content is read only here, so changing it after onCreate does not update the shown text.
        tvContent?.text = content
        tvConfirm?.text = confirmContent
        tvCancel?.text = cancelContent
        // The callback runs before dismiss, so it executes while the popup is still open.
        tvConfirm?.setOnClickListener {
            onConfirm()
            dismiss()
        }
        tvCancel?.setOnClickListener {
            onCancel()
            dismiss()
        }
    }
}
