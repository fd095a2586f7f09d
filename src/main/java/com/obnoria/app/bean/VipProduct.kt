/*
 * Immutable product record of four string fields that Android can pass between components in a
 * Parcel; the Parcel constructor must read fields in the same order writeToParcel writes them.
 */
package com.obnoria.app.bean

import android.os.Parcel
import android.os.Parcelable

data class VipProduct(
    val ID: String = "",
    val IMAGE2_URL: String = "",
    val IMAGE_URL: String = "",
    val THUMB_URL: String = ""
):Parcelable {
    /**
     * Reads the fields in declaration order, and any null string from the Parcel becomes empty, so
     * no field is ever null.
     */
    constructor(source: Parcel) : this(
        source.readString() ?:"",
        source.readString() ?:"",
        source.readString() ?:"",
        source.readString()?:"")


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ID)
        dest.writeString(IMAGE2_URL)
        dest.writeString(IMAGE_URL)
        dest.writeString(THUMB_URL)
    }

    override fun describeContents()= 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipProduct> = object : Parcelable.Creator<VipProduct> {
            override fun createFromParcel(source: Parcel): VipProduct = VipProduct(source)
            override fun newArray(size: Int): Array<VipProduct?> = arrayOfNulls(size)


        }
    }
}
