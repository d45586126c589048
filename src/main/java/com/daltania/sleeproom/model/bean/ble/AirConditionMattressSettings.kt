/*
 * Stores one air-conditioning mattress setting (fan level, heat level, remaining time, auto mode)
 * as an Android Parcelable. writeToParcel and CREATOR handle the fields strictly by position, so
 * the write order and the read order must stay the same.
 */
package com.daltania.sleeproom.model.bean.ble

import android.os.Parcel
import android.os.Parcelable

/**
 * 功能：床垫空调的默认状态
 * @property windGrade 风力等级
 * @property heatGrade 制冷等级
 * @property timeLeft 时间
 * @property autoMode 自动模式
 * @constructor Default status 是一个构造函数
 */
data class AirConditionMattressSettings (
    var windGrade:Int = 1,
    var heatGrade:Int = 20,
    var timeLeft:Float = (0.0f),
    var autoMode:Int = 1
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(windGrade)
        parcel.writeInt(heatGrade)
        parcel.writeFloat(timeLeft)
        parcel.writeInt(autoMode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AirConditionMattressSettings> {
        /**
         * Rebuilds the object from the positional reads int, int, float, int; timeLeft is the only
         * float, so its read must stay third.
         */
        override fun createFromParcel(parcel: Parcel): AirConditionMattressSettings {
            return AirConditionMattressSettings(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AirConditionMattressSettings?> {
            return arrayOfNulls(size)
        }
    }

}
