/*
 * Holds one user record as decoded by Gson, where each @SerializedName key maps an upper-case JSON
 * field onto a property, and lets that record cross Android component boundaries as a Parcelable.
 * writeToParcel flattens the properties into a Parcel in a fixed sequence, and
 * CREATOR.createFromParcel rebuilds an instance through the Parcel constructor, which has to read
 * values back in that same sequence.
 */
package com.obnoria.app.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor and a key absent
 * from the JSON keeps its default. The generated equals and hashCode include the Any fields, whose
 * default Any() objects compare by identity, so two instances built purely from defaults are not
 * equal.
 */
data class YsUserInfo(
    @SerializedName("ADDRESS")
    var aDDRESS: String? = "",
    @SerializedName("BIRTHDAY")
    var bIRTHDAY: String? = "",
    @SerializedName("CHANNEL")
    var cHANNEL: Int? = 0,
    @SerializedName("CITY")
    var cITY: String? = "",
    @SerializedName("CON_NAME")
    var cONNAME: String? = "",
    @SerializedName("CON_NO")
    var cONNO: String? = "",
    @SerializedName("CON_TYPE")
    var cONTYPE: Int? = 0,
    @SerializedName("COUNTRY")
    var cOUNTRY: String? = "",
    @SerializedName("CREATE_BY")
    var cREATEBY: Any? = Any(),
    @SerializedName("CREATE_DT")
    var cREATEDT: String? = "",
    @SerializedName("DISTRICT")
    var dISTRICT: String? = "",
    @SerializedName("ENABLED")
    var eNABLED: Int? = 0,
    @SerializedName("ID")
    var iD: String? = "",
    @SerializedName("IS_BLACK")
    var iSBLACK: Int? = 0,
    @SerializedName("IS_LOCKOUT")
    var iSLOCKOUT: Int? = 0,
    @SerializedName("IS_SUBSCRIBE")
    var iSSUBSCRIBE: Int? = 0,
    @SerializedName("IS_VIP")
    var iSVIP: Int? = 0,
    @SerializedName("MOBILE")
    var mOBILE: String? = "",
    @SerializedName("OPENID")
    var oPENID: Any? = Any(),
    @SerializedName("OPENID_APP")
    var oPENIDAPP: String? = "",
    @SerializedName("PIC")
    var pIC: String? = "",
    @SerializedName("PROVINCE")
    var pROVINCE: String? = "",
    @SerializedName("REAL_NAME")
    var rEALNAME: Any? = Any(),
    @SerializedName("REMARK")
    var rEMARK: Any? = Any(),
    @SerializedName("RP_ID")
    var rPID: String? = "",
    @SerializedName("RP_NAME")
    var rPNAME: String? = "",
    @SerializedName("SEX")
    var sEX: Int? = 0,
    @SerializedName("STATUS")
    var sTATUS: Int? = 0,
    @SerializedName("TITTER_TIME")
    var tITTERTIME: String? = "",
    @SerializedName("UNION_ID")
    var uNIONID: String? = "",
    @SerializedName("UPDATE_DT")
    var uPDATEDT: String? = "",
    @SerializedName("VERSION")
    var vERSION: Int? = 0
) : Parcelable {
    // Reading the untyped fields is not implemented, so this throws NotImplementedError at cREATEBY.
    constructor(parcel: Parcel) : this(
        aDDRESS = parcel.readString(),
        bIRTHDAY = parcel.readString(),
        cHANNEL = parcel.readValue(Int::class.java.classLoader) as? Int,
        cITY = parcel.readString(),
        cONNAME = parcel.readString(),
        cONNO = parcel.readString(),
        cONTYPE = parcel.readValue(Int::class.java.classLoader) as? Int,
        cOUNTRY = parcel.readString(),
        cREATEBY = TODO("cREATEBY")
    )

    // Strings go through writeString and nullable Ints through writeValue, which records a type
    // tag, so a null Int comes back as null from readValue and the as? Int cast keeps it null; the
    // sequence of calls is the format that the reading side depends on.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(aDDRESS)
        writeString(bIRTHDAY)
        writeValue(cHANNEL)
        writeString(cITY)
        writeString(cONNAME)
        writeString(cONNO)
        writeValue(cONTYPE)
        writeString(cOUNTRY)
        writeString(cREATEDT)
        writeString(dISTRICT)
        writeValue(eNABLED)
        writeString(iD)
        writeValue(iSBLACK)
        writeValue(iSLOCKOUT)
        writeValue(iSSUBSCRIBE)
        writeValue(iSVIP)
        writeString(mOBILE)
        writeString(oPENIDAPP)
        writeString(pIC)
        writeString(pROVINCE)
        writeString(rPID)
        writeString(rPNAME)
        writeValue(sEX)
        writeValue(sTATUS)
        writeString(tITTERTIME)
        writeString(uNIONID)
        writeString(uPDATEDT)
        writeValue(vERSION)
    }

    // Zero declares that the flattened contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR makes Kotlin emit a static CREATOR field on the class, which is
    // where Parcel looks for the factory.
    companion object CREATOR : Parcelable.Creator<YsUserInfo> {
        override fun createFromParcel(parcel: Parcel): YsUserInfo {
            return YsUserInfo(parcel)
        }

        /**
         * Returns size empty slots, all null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<YsUserInfo?> {
            return arrayOfNulls(size)
        }
    }

}
