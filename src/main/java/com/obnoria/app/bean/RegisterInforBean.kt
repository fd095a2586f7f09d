/*
 * Gson model of a registration record whose properties map to upper-case JSON keys such as CON_ID
 * and MOBILE. Every constructor parameter has a default, so Kotlin generates a no-argument
 * constructor, and a key absent from the JSON keeps its default.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class RegisterInforBean(
    @SerializedName("CON_ID")
    var mCONID: String = "",
    @SerializedName("CON_NAME")
    var mCONNAME: String = "",
    @SerializedName("CON_NO")
    var mCONNO: String = "",
    @SerializedName("CREATE_BY")
    var mCREATEBY: Any = Any(),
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
    @SerializedName("MOBILE")
    var mMOBILE: String = "",
    @SerializedName("REMARK")
    var mREMARK: Any = Any(),
    @SerializedName("STATUS")
    var mSTATUS: Int = 0,
    @SerializedName("UPDATE_DT")
    var mUPDATEDT: String = "",
    @SerializedName("VERSION")
    var mVERSION: Int = 0,
    @SerializedName("YS_NO")
    var mYSNO: String = ""
)
