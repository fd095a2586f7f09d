/*
 * Holds one record parsed from JSON, with Gson binding each property to an upper-case key through
 * its SerializedName annotation, and is Serializable so a record can go through Java
 * serialization.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Since every parameter has a default, Kotlin adds a no-argument constructor, so keys missing from
 * the JSON keep these defaults; the two Any fields take whatever JSON type arrives.
 */
data class getExchangeBean(
    @SerializedName("ACCOUNT_TYPE")
    var mACCOUNTTYPE: String = "",
    @SerializedName("BANK_NAME")
    var mBANKNAME: String = "",
    @SerializedName("BANK_NO")
    var mBANKNO: String = "",
    @SerializedName("CON_ID")
    var mCONID: String = "",
    @SerializedName("CREATE_BY")
    var mCREATEBY: Any = "",
    @SerializedName("CREATE_DT")
    var mCREATEDT: String = "",
    @SerializedName("ENABLED")
    var mENABLED: Int = 0,
    @SerializedName("ID")
    var mID: String = "",
    @SerializedName("ID_NAME")
    var mIDNAME: String = "",
    @SerializedName("ID_NO")
    var mIDNO: String = "",
    @SerializedName("ID_TYPE")
    var mIDTYPE: String = "",
    @SerializedName("IS_DEFAULT")
    var mISDEFAULT: Int = 0,
    @SerializedName("MOBILE")
    var mMOBILE: String = "",
    @SerializedName("REMARK")
    var mREMARK: Any = "",
    @SerializedName("STATUS")
    var mSTATUS: Int = 0,
    @SerializedName("UPDATE_DT")
    var mUPDATEDT: String = "",
    @SerializedName("VERSION")
    var mVERSION: Int = 0
) : Serializable
