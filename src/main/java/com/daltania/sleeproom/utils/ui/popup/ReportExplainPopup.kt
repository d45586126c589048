/*
 * Shows a centered popup with a title and body fixed at construction and a single button whose
 * only action is to dismiss it.
 */
package com.daltania.sleeproom.utils.ui.popup

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.daltania.sleeproom.R

/**
 * 评估报告的说明
 */
class ReportExplainPopup(context: Context, private val title: String = "", private val content: String = "") :
    CenterPopupView(context) {
    /**
     * These views are bound in onCreate and stay null before it, so every use goes through a safe
     * call.
     */
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvConfirm: TextView? = null
    override fun getImplLayoutId(): Int {
        return R.layout.pop_report_explain
    }

    override fun onCreate() {
        super.onCreate()
        tvTitle = findViewById(R.id.tvTitle)
        tvContent = findViewById(R.id.tvContent)
        tvConfirm = findViewById(R.id.tvConfirm)
        tvTitle?.text = title
        tvContent?.text = content
        tvConfirm?.setOnClickListener { dismiss() }
    }
}
