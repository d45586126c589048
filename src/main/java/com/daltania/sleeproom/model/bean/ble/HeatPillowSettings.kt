/*
 * Stores an initial temperature and three grade values as a Parcelable, defaulting to 42, 1800,
 * 5400 and 10800. writeToParcel emits the four Ints in declaration order and createFromParcel
 * passes them positionally to the constructor, so reordering either side silently swaps values.
 */
package com.daltania.sleeproom.model.bean.ble

import android.os.Parcel
import android.os.Parcelable

data class HeatPillowSettings(
    var initialTemperature: Int = 42,
    var grade1: Int = 1800,
    var grade2: Int = 5400,
    var grade3: Int = 10800
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.initialTemperature)
        parcel.writeInt(this.grade1)
        parcel.writeInt(this.grade2)
        parcel.writeInt(this.grade3)
    }

    companion object CREATOR : Parcelable.Creator<HeatPillowSettings> {
        override fun createFromParcel(parcel: Parcel): HeatPillowSettings {
            // Arguments map by position: the first Int read becomes initialTemperature and the
            // fourth becomes grade3.
            return HeatPillowSettings(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<HeatPillowSettings?> {
            return arrayOfNulls(size)
        }
    }
}
