/*
 * Carries a Bluetooth device's address, optional name, connection flag and integer type across
 * Android components as a Parcelable; createFromParcel must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.daltania.sleeproom.model.bean.ble

import android.os.Parcel
import android.os.Parcelable

data class BleDevice(
    var address: String,
    var name: String?,
    var isConnected: Boolean,
    var type: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.address)
        parcel.writeString(this.name)
        // The Boolean goes out as 1 or 0, and createFromParcel treats any nonzero Int as true.
        parcel.writeInt(if (this.isConnected) 1 else 0)
        parcel.writeInt(this.type)
    }

    companion object CREATOR : Parcelable.Creator<BleDevice> {
        override fun createFromParcel(parcel: Parcel): BleDevice {
            return BleDevice(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BleDevice?> {
            return arrayOfNulls(size)
        }
    }


}
