/*
 * Holds one address record read by Gson from JSON with upper-case keys, and lets it pass between
 * Android components as a Parcel. writeToParcel writes the twenty fields in a fixed order, and the
 * Parcel constructor reads them back in that same order, so the two lists must always change
 * together.
 */
package com.obnoria.app.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AddressBean(@SerializedName("ADDRESS") var mADDRESS: String? = "",
                  @SerializedName("CITY") var mCITY: String? = "",
                  @SerializedName("CON_ID") var mCONID: String? = "",
                  @SerializedName("COUNTRY") var mCOUNTRY: String? = "",
                  @SerializedName("CREATE_BY") var mCREATEBY: String? = "",
                  @SerializedName("CREATE_DT") var mCREATEDT: String? = "",
                  @SerializedName("DISTRICT") var mDISTRICT: String? = "",
                  @SerializedName("ENABLED") var mENABLED: Int = 0,
                  @SerializedName("ID") var mID: String? = "",
                  @SerializedName("IS_DEFAULT") var mISDEFAULT: Int = 0,
                  @SerializedName("IS_OFFLINE") var mISOFFLINE: Int = 0,
                  @SerializedName("MOBILE") var mMOBILE: String? = "",
                  @SerializedName("POSTAL_CODE") var mPOSTALCODE: String? = "",
                  @SerializedName("PROVINCE") var mPROVINCE: String? = "",
                  @SerializedName("RECIPIENTS") var mRECIPIENTS: String? = "",
                  @SerializedName("REMARK") var mREMARK: String? = "",
                  @SerializedName("STATUS") var mSTATUS: Int = 0,
                  @SerializedName("TEL") var mTEL: String? = "",
                  @SerializedName("UPDATE_DT") var mUPDATEDT: String? = "",
                  @SerializedName("VERSION") var mVERSION: Int = 0) : Parcelable {
    /**
     * Reads values by position, not by name. The eighth read is readInt because writeToParcel
     * writes mENABLED eighth, so a swapped or missing read would shift every later field.
     * readString can return null, which the nullable String properties accept.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()) {
    }


    /**
     * Writes strings and ints in declaration order. flags is not used because no field is itself
     * Parcelable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mADDRESS)
        parcel.writeString(mCITY)
        parcel.writeString(mCONID)
        parcel.writeString(mCOUNTRY)
        parcel.writeString(mCREATEBY)
        parcel.writeString(mCREATEDT)
        parcel.writeString(mDISTRICT)
        parcel.writeInt(mENABLED)
        parcel.writeString(mID)
        parcel.writeInt(mISDEFAULT)
        parcel.writeInt(mISOFFLINE)
        parcel.writeString(mMOBILE)
        parcel.writeString(mPOSTALCODE)
        parcel.writeString(mPROVINCE)
        parcel.writeString(mRECIPIENTS)
        parcel.writeString(mREMARK)
        parcel.writeInt(mSTATUS)
        parcel.writeString(mTEL)
        parcel.writeString(mUPDATEDT)
        parcel.writeInt(mVERSION)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up a static field of that name to
     * rebuild the object. createFromParcel hands the work to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<AddressBean> {
        override fun createFromParcel(parcel: Parcel): AddressBean {
            return AddressBean(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<AddressBean?> {
            return arrayOfNulls(size)
        }
    }
}
