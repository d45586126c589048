package com.daltania.sleeproom.utils.ui

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import com.daltania.sleeproom.R

object CommonUtils {

    /**
     * Starts the endless loading spin on view; the caller stops it with clearAnimation.
     */
    fun startLoadingAnimation(view: View, context: Context) {
        // Replaces any animation already running on view.
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.load_animation))
    }
}
