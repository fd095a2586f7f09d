/*
 * One category record read by Gson, with each property bound to an upper-case JSON key; numeric
 * keys such as DISPLAY_SEQ, ENABLED, STATUS and VERSION arrive as Int.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * CREATE_BY and REMARK are typed Any, so Gson fills them with whatever JSON value arrives: a
 * string, a Double for any number, or a map.
 */
class CategoryBean(
    @SerializedName("CATEGORY_CODE")
    var mCATEGORYCODE: String,
    @SerializedName("CATEGORY_DESC")
    var mCATEGORYDESC: String,
    @SerializedName("CATEGORY_NAME")
    var mCATEGORYNAME: String,
    @SerializedName("CREATE_BY")
    var mCREATEBY: Any,
    @SerializedName("CREATE_DT")
    var mCREATEDT: String,
    @SerializedName("DISPLAY_SEQ")
    var mDISPLAYSEQ: Int,
    @SerializedName("ENABLED")
    var mENABLED: Int,
    @SerializedName("ICON_URL")
    var mICONURL: String,
    @SerializedName("ID")
    var mID: String,
    @SerializedName("LINK_URL")
    var mLINKURL: String,
    @SerializedName("PARENT_ID")
    var mPARENTID: String,
    @SerializedName("REMARK")
    var mREMARK: Any,
    @SerializedName("STATUS")
    var mSTATUS: Int,
    @SerializedName("UPDATE_DT")
    var mUPDATEDT: String,
    @SerializedName("VERSION")
    var mVERSION: Int,
    @SerializedName("FLAG")
    var mFlag: Int,
    @SerializedName("SHARE_URL")
    var mSHARE_URL: String
)
