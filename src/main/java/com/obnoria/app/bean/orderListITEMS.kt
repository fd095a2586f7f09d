/*
 * Holds one order line item that Gson fills from JSON, with each upper snake case key mapped to a
 * property through its SerializedName annotation. Every constructor parameter has a default, so
 * Kotlin also generates a no-argument constructor. Gson can then build the object first and
 * overwrite only the keys present in the JSON. Missing keys keep their defaults, such as 0 or an
 * empty string.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * CREATE_BY and REMARK are typed Any, so Gson fills them with whatever JSON shape arrives, such as
 * a string, a number read as Double, or an object read as a map. Callers must check the runtime
 * type before using them.
 */
class orderListITEMS (

    @SerializedName("AMOUNT")
    var mAMOUNT: Float = 0.0f,

    @SerializedName("CATEGORY")
    var mCATEGORY: String = "",

    @SerializedName("COMMENT_TAG")
    var mCOMMENTTAG: Int = 0,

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

    @SerializedName("ORDER_ID")
    var mORDERID: String = "",

    @SerializedName("ORDER_NO")
    var mORDERNO: String = "",

    @SerializedName("PNT_ID")
    var mPNTID: String = "",

    @SerializedName("PNT_NAME")
    var mPNTNAME: String = "",

    @SerializedName("QUANTITY")
    var mQUANTITY: Int = 0,

    @SerializedName("REMARK")
    var mREMARK: Any = Any(),

    @SerializedName("SALE_PRICE")
    var mSALEPRICE: Float = 0.0f,

    @SerializedName("SKU_ID")
    var mSKUID: String = "",

    @SerializedName("SKU_NAME")
    var mSKUNAME: String = "",

    @SerializedName("SPECIAL_FIRST")
    var mSPECIALFIRST: Int = 0,

    @SerializedName("STATUS")
    var mSTATUS: Int = 0,

    @SerializedName("SUPPLIER_ID")
    var mSUPPLIERID: String = "",

    @SerializedName("THUMB_URL")
    var mTHUMBURL: String = "",

    @SerializedName("UPDATE_DT")
    var mUPDATEDT: String = "",

    @SerializedName("VERSION")
    var mVERSION: Int = 0
)
