/*
 * Wraps a Data payload and an Int result so the pair can pass between Android components as a
 * Parcelable.
 */
package com.obnoria.app.bean

import android.os.Parcel
import android.os.Parcelable

data class NewVipPriceBean(
    val data: Data,
    val result: Int
) : Parcelable {
    constructor() : this(Data(), 0)

    /**
     * Reads in the order writeToParcel writes, the Data parcelable first and then the int; a null
     * Data becomes Data().
     */
    constructor(source: Parcel) : this(
        source.readParcelable<Data>(Data::class.java.classLoader) ?: Data(),
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(data, 1)
        writeInt(result)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewVipPriceBean> = object : Parcelable.Creator<NewVipPriceBean> {
            override fun createFromParcel(source: Parcel): NewVipPriceBean = NewVipPriceBean(source)
            override fun newArray(size: Int): Array<NewVipPriceBean?> = arrayOfNulls(size)
        }
    }
}
