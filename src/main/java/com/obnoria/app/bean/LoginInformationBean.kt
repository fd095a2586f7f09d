/*
 * Holds a record whose fields Gson fills from upper-case JSON keys, and lets Android pass it
 * between components as a Parcelable. writeToParcel flattens the fields into a Parcel in
 * declaration order. The Parcel constructor, reached through CREATOR.createFromParcel, reads them
 * back in that same order to rebuild the object. String fields travel through
 * writeString/readString and Int fields through writeValue/readValue, so a null in either kind
 * survives the round trip. Any field added, removed or reordered must change in the primary
 * constructor, the Parcel constructor and writeToParcel together.
 */
package com.obnoria.app.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson can use
 * it, which leaves a key missing from the JSON at its default, while an explicit JSON null still
 * sets the field to null.
 */
data class LoginInformationBean(
    @SerializedName("ADDRESS")
    var mADDRESS: String? = "",
    @SerializedName("BIRTHDAY")
    var mBIRTHDAY: String? = "",
    @SerializedName("CHANNEL")
    var mCHANNEL: Int? = 0,
    @SerializedName("CITY")
    var mCITY: String? = "",
    @SerializedName("CON_NAME")
    var mCONNAME: String? = "",
    @SerializedName("CON_NO")
    var mCONNO: String? = "",
    @SerializedName("CON_TYPE")
    var mCONTYPE: Int? = 0,
    @SerializedName("COUNTRY")
    var mCOUNTRY: String? = "",
    @SerializedName("CREATE_BY")
    var mCREATEBY: String? = "",
    @SerializedName("CREATE_DT")
    var mCREATEDT: String? = "",
    @SerializedName("DISTRICT")
    var mDISTRICT: String? = "",
    @SerializedName("ENABLED")
    var mENABLED: Int? = 0,
    @SerializedName("ID")
    var mID: String? = "",
    @SerializedName("IS_BLACK")
    var mISBLACK: Int? = 0,
    @SerializedName("IS_LOCKOUT")
    var mISLOCKOUT: Int? = 0,
    @SerializedName("IS_SUBSCRIBE")
    var mISSUBSCRIBE: Int? = 0,
    @SerializedName("IS_VIP")
    var mISVIP: Int? = 0,
    @SerializedName("MOBILE")
    var mMOBILE: String? = "",
    @SerializedName("OPENID")
    var mOPENID: String? = "",
    @SerializedName("OPENID_APP")
    var mOPENIDAPP: String? = "",
    @SerializedName("PIC")
    var mPIC: String? = "",
    @SerializedName("PROVINCE")
    var mPROVINCE: String? = "",
    @SerializedName("REAL_NAME")
    var mREALNAME: String? = "",
    @SerializedName("REMARK")
    var mREMARK: String? = "",
    @SerializedName("RP_ID")
    var mRPID: String? = "",
    @SerializedName("RP_NAME")
    var mRPNAME: String? = "",
    @SerializedName("RP_NO")
    var mRPNO: String? = "",
    @SerializedName("SEX")
    var mSEX: Int? = 0,
    @SerializedName("STATUS")
    var mSTATUS: Int? = 0,
    @SerializedName("TITTER_TIME")
    var mTITTERTIME: String? = "",
    @SerializedName("TOKEN")
    var mTOKEN: String? = "",
    @SerializedName("UNION_ID")
    var mUNIONID: String? = "",
    @SerializedName("UPDATE_DT")
    var mUPDATEDT: String? = "",
    @SerializedName("VERSION")
    var mVERSION: Int? = 0
) : Parcelable {
    // Reads 34 values purely by position, with no keys in the Parcel, so the sequence of
    // readString and readValue calls must mirror writeToParcel exactly. One swapped or missing
    // call shifts every later field. readValue returns Any?, and the safe cast turns a stored null
    // into a null Int, so a null mVERSION comes back as null, not 0.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    // Writes in the same order the Parcel constructor reads. Ints go through writeValue rather
    // than writeInt because writeInt cannot carry null. The flags argument is not consulted.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mADDRESS)
        parcel.writeString(mBIRTHDAY)
        parcel.writeValue(mCHANNEL)
        parcel.writeString(mCITY)
        parcel.writeString(mCONNAME)
        parcel.writeString(mCONNO)
        parcel.writeValue(mCONTYPE)
        parcel.writeString(mCOUNTRY)
        parcel.writeString(mCREATEBY)
        parcel.writeString(mCREATEDT)
        parcel.writeString(mDISTRICT)
        parcel.writeValue(mENABLED)
        parcel.writeString(mID)
        parcel.writeValue(mISBLACK)
        parcel.writeValue(mISLOCKOUT)
        parcel.writeValue(mISSUBSCRIBE)
        parcel.writeValue(mISVIP)
        parcel.writeString(mMOBILE)
        parcel.writeString(mOPENID)
        parcel.writeString(mOPENIDAPP)
        parcel.writeString(mPIC)
        parcel.writeString(mPROVINCE)
        parcel.writeString(mREALNAME)
        parcel.writeString(mREMARK)
        parcel.writeString(mRPID)
        parcel.writeString(mRPNAME)
        parcel.writeString(mRPNO)
        parcel.writeValue(mSEX)
        parcel.writeValue(mSTATUS)
        parcel.writeString(mTITTERTIME)
        parcel.writeString(mTOKEN)
        parcel.writeString(mUNIONID)
        parcel.writeString(mUPDATEDT)
        parcel.writeValue(mVERSION)
    }

    // Zero means the written contents hold no file descriptors, which holds here because only
    // strings and boxed ints are written.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR gives the class the static CREATOR field the Parcelable
    // framework looks up when it unparcels this type.
    companion object CREATOR : Parcelable.Creator<LoginInformationBean> {
        override fun createFromParcel(parcel: Parcel): LoginInformationBean {
            return LoginInformationBean(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, which the framework then fills
         * when it unparcels an array of these objects.
         */
        override fun newArray(size: Int): Array<LoginInformationBean?> {
            return arrayOfNulls(size)
        }
    }
}
