package com.daltania.sleeproom.utils.ui.popup

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.daltania.sleeproom.R

/**
 * The first-start agreement: agree and decline run their callbacks (which dismiss the popup
 * themselves); tvAgree2 opens the user agreement and tvAgree4 the privacy policy, leaving the
 * popup up.
 */
class AgreementPopup(
    context: Context,
    private val onAgree: () -> Unit,
    private val onDecline: () -> Unit,
    private val onUserAgreement: () -> Unit,
    private val onPrivacy: () -> Unit
) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_agreement
    }

    override fun onCreate() {
        super.onCreate()
        // The safe calls skip any id the layout lacks, leaving that action unbound instead of
        // failing. Only the callbacks dismiss the popup.
        findViewById<TextView>(R.id.tvConfirm)?.setOnClickListener { onAgree() }
        findViewById<TextView>(R.id.tvCancel)?.setOnClickListener { onDecline() }
        findViewById<TextView>(R.id.tvAgree2)?.setOnClickListener { onUserAgreement() }
        findViewById<TextView>(R.id.tvAgree4)?.setOnClickListener { onPrivacy() }
    }
}
