/*
 * Holds a snapshot of the air-conditioning mattress status: the same four setting fields as
 * AirConditionMattressSettings, plus two temperatures, an NTC reading, two humidities and a main
 * toggle. It is an Android Parcelable, and writeToParcel and CREATOR must agree on field order.
 */
package com.daltania.sleeproom.model.bean.ble

import android.os.Parcel
import android.os.Parcelable

/**
 * 功能：当前状态
 * @property windGrade 当前风速
 * @property heatGrade 当前温度
 * @property timeLeft 修正后时间
 * @property autoMode 自动／手动
 * @property temperature1 1的温度
 * @property temperature2 2的温度
 * @property NTC 热调系统的温度
 * @property humidity1 湿度
 * @property humidity2 湿度
 * @constructor 构造函数
 */
data class AirConditionMattressStatus (
    var windGrade:Int = 1,
    var heatGrade:Int = 20,
    var timeLeft:Float = (0.0f),
    var autoMode:Int = 1,
    var temperature1:Int = 0,
    var temperature2:Int = 0,
    var NTC:Int = 0,
    var humidity1:Int = 0,
    var humidity2:Int = 0,
    var mainToggle:Int = 0
    ):Parcelable{

    /**
     * Writes all ten fields in constructor order with no length or version header, so the reader
     * cannot recover from a mismatched layout.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(windGrade)
        parcel.writeInt(heatGrade)
        parcel.writeFloat(timeLeft)
        parcel.writeInt(autoMode)
        parcel.writeInt(temperature1)
        parcel.writeInt(temperature2)
        parcel.writeInt(NTC)
        parcel.writeInt(humidity1)
        parcel.writeInt(humidity2)
        // mainToggle is written last, so a newly added field must be written after it and read
        // after it.
        parcel.writeInt(mainToggle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AirConditionMattressStatus> {
        override fun createFromParcel(parcel: Parcel): AirConditionMattressStatus {
            // Reads the ten values back by position in the exact write order; the third read is
            // the float for timeLeft and the rest are ints.
            return AirConditionMattressStatus(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Gives an empty array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<AirConditionMattressStatus?> {
            return arrayOfNulls(size)
        }
    }

}
