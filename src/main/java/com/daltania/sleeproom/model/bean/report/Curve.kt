/*
 * Holds one point of doubles; x can change after construction, y cannot, and @Parcelize generates
 * the Parcelable code.
 */
package com.daltania.sleeproom.model.bean.report

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Curve(var x: Double=0.0,val y:Double=0.0) :
    Parcelable {

    /**
     * Replaces the data class string form, so Curve(1.0, 2.0) prints as Curve{x=1.0, y=2.0}.
     */
    override fun toString(): String {
        return "Curve{" +
                "x=" + x +
                ", y=" + y +
                '}'
    }

}
