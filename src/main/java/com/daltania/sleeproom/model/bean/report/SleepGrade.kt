/*
 * Pairs a date with a sleep score, which Gson reads from the JSON key "score".
 */
package com.daltania.sleeproom.model.bean.report

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SleepGrade(
    var date: String? = null,
    @SerializedName("score")
    var grade: Int =0
):Parcelable
