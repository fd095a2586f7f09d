/*
 * Immutable SKU record with identifiers, a sale price and a default-selection flag, made
 * Parcelable so Android can move it between components.
 */
package com.obnoria.app.bean

import android.os.Parcel
import android.os.Parcelable

data class VipSku(
    val ID: String = "",
    val PRODUCT_ID: String = "",
    val SAL_PRICE: Float = 0.0f,
    val SEL_DEFAULT: Int = 0,
    val SKU: String = "",
    val THUMB_URL: String = ""
):Parcelable{
    /**
     * Reads in exactly the writeToParcel order (string, string, float, int, string, string);
     * changing only one side shifts every later field. Null strings become empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?:"",
        parcel.readString()?:"",
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readString()?:"",
        parcel.readString()?:""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ID)
        parcel.writeString(PRODUCT_ID)
        parcel.writeFloat(SAL_PRICE)
        parcel.writeInt(SEL_DEFAULT)
        parcel.writeString(SKU)
        parcel.writeString(THUMB_URL)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipSku> = object : Parcelable.Creator<VipSku> {
            override fun createFromParcel(parcel: Parcel): VipSku {
                return VipSku(parcel)
            }

            override fun newArray(size: Int): Array<VipSku?> {
                return arrayOfNulls(size)
            }
        }
    }

}
