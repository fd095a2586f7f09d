/*
 * Pairs a VipProduct with its VipSku list and makes them Parcelable; writeToParcel writes the
 * product and then the list, and the Parcel constructor reads them back in that same order, so the
 * two must change together.
 */
package com.obnoria.app.bean

import android.os.Parcel
import android.os.Parcelable

data class Data(
    val product:VipProduct = VipProduct(),
    val skuList:List<VipSku> =listOf()
):Parcelable{
    /**
     * A null product read back becomes a fresh VipProduct().
     */
    constructor(source: Parcel) : this(
        source.readParcelable<VipProduct> (VipProduct::class.java.classLoader) ?: VipProduct(),
        ArrayList<VipSku>().apply { source.readList(this, VipSku::class.java.classLoader) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        this.writeParcelable(product, 1)
        this.writeList(skuList)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data = Data(source)
            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }
}
