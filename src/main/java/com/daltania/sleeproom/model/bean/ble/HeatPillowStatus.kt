/*
 * Snapshots a heat pillow's reported state (temperatures, time left, mode, switch, error code,
 * control flag, version text and auto-mode flag) for passing between Android components as a
 * Parcelable. writeToParcel writes eleven values in constructor order, with both Booleans encoded
 * as 1 or 0. createFromParcel reads them back positionally in that same order. A field added to
 * the constructor needs a matching write and read at the same position.
 */
package com.daltania.sleeproom.model.bean.ble

import android.os.Parcel
import android.os.Parcelable

data class HeatPillowStatus(
    var heatGrade: Int = 38,//水温摄氏度
    var timeLeft: Int = 30 * 60,//剩余时间
    var mode: Int = 0,
    var temperature: Int = 0,//水温设定
    var mainSwitch: Int = 0,
    var ec: Int = 0,//Error code
    var tem1: Int=0,
    var tem2: Int=0,
    var isAppControl: Boolean = false,
    var version: String? = "1.0.0",
    var isAutoMode:Boolean = false//标记当前模式是不是自动模式
) : Parcelable {
    /**
     * @param parcel 写入的目标Parcel
     * @param flags 标志位
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.heatGrade)
        parcel.writeInt(this.timeLeft)
        parcel.writeInt(this.mode)
        parcel.writeInt(this.temperature)
        parcel.writeInt(this.mainSwitch)
        parcel.writeInt(this.ec)
        parcel.writeInt(this.tem1)
        parcel.writeInt(this.tem2)
        parcel.writeInt(if (this.isAppControl) 1 else 0)
        // version is nullable, so a null written here comes back as null from readString rather
        // than as the 1.0.0 default.
        parcel.writeString(this.version)
        parcel.writeInt(if (this.isAutoMode)1 else 0)
    }


    /**
     * 返回当前对象的内容描述
     * @return 始终返回0
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeatPillowStatus> {
        /**
         * 从Parcel中读取数据并创建对象
         * @param parcel 包装信息
         * @return 读取出的对象
         */
        override fun createFromParcel(parcel: Parcel): HeatPillowStatus {
            return HeatPillowStatus(
                parcel.readInt(),//heatGrade
                parcel.readInt(),//timeLeft
                parcel.readInt(),//mode
                parcel.readInt(),//temperature
                parcel.readInt(),//mainSwitch
                parcel.readInt(),//ec
                parcel.readInt(),//tem1
                parcel.readInt(),//tem2
                parcel.readInt()!=0,//isAppControl
                parcel.readString(),//version
                parcel.readInt()!=0 //isAutoMode
            )
        }

        /**
         * 创建指定长度的数组
         * @param size 数组长度
         * @return 元素全为null的数组
         */
        override fun newArray(size: Int): Array<HeatPillowStatus?> {
            return arrayOfNulls(size)
        }
    }

}
