/*
 * Holds one bank entry from the offline remittance list, filled by Gson from the upper-case JSON
 * keys, and makes it passable between Android components as a Parcelable. writeToParcel writes all
 * thirteen fields in a fixed order, and the Parcel constructor reads them back in that same order
 * when CREATOR rebuilds an instance. Any field added or moved must change both lists together.
 */
package com.obnoria.app.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 线下汇款的银行信息列表
 */
class BankExchangeBean(
    @SerializedName("ACCOUNT_TYPE")
    var mACCOUNTTYPE: String? = "",
    @SerializedName("AMOUNT")
    var mAMOUNT: Float = 0f,
    @SerializedName("BANK_ID")
    var mBANKID: String? = "",
    @SerializedName("COMMISSION")
    var mCOMMISSION: Float = 0f,
    @SerializedName("CON_ID")
    var mCONID: String? = "",
    @SerializedName("CON_NAME")
    var mCONNAME: String? = "",
    @SerializedName("CON_NO")
    var mCONNO: String? = "",
    @SerializedName("CREATE_DT")
    var mCREATEDT: String? = "",
    @SerializedName("ID")
    var mID: String? = "",
    @SerializedName("ORDER_NO")
    var mORDERNO: String? = "",
    @SerializedName("TAX")
    var mTAX: Float = 0f,
    @SerializedName("UPDATE_DT")
    var mUPDATEDT: String? = "",
    @SerializedName("YS_ORDER_NO")
    var mYSORDERNO: String? = ""
) : Parcelable {

    /**
     * Each read must match the type and position of its write; a null String comes back as null,
     * which the nullable fields accept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mACCOUNTTYPE)
        parcel.writeFloat(mAMOUNT)
        parcel.writeString(mBANKID)
        parcel.writeFloat(mCOMMISSION)
        parcel.writeString(mCONID)
        parcel.writeString(mCONNAME)
        parcel.writeString(mCONNO)
        parcel.writeString(mCREATEDT)
        parcel.writeString(mID)
        parcel.writeString(mORDERNO)
        parcel.writeFloat(mTAX)
        parcel.writeString(mUPDATEDT)
        parcel.writeString(mYSORDERNO)
    }

    /**
     * Zero means the bean carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the CREATOR field by name, so the companion must keep this name.
     */
    companion object CREATOR : Parcelable.Creator<BankExchangeBean> {
        override fun createFromParcel(parcel: Parcel): BankExchangeBean {
            return BankExchangeBean(parcel)
        }

        /**
         * The caller fills the returned array of nulls.
         */
        override fun newArray(size: Int): Array<BankExchangeBean?> {
            return arrayOfNulls(size)
        }
    }
}
