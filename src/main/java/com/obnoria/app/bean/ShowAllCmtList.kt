/*
 * Gson target for one comment entry with its ids, text, creation time, like and reply counts,
 * optional photos, child comments and system replies.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * Only the three photo URLs are declared nullable, but Gson fills fields reflectively, so a
 * missing JSON key can still leave another String null; mCHILDRENCMT is List<Any>, so its elements
 * arrive as Gson's generic maps, not typed objects.
 */
class ShowAllCmtList (
    @SerializedName("CHILDREN_CMT")
    var mCHILDRENCMT: List<Any>,
    @SerializedName("CON_ID")
    var mCONID: String,
    @SerializedName("CON_NAME")
    var mCONNAME: String,
    @SerializedName("CON_NO")
    var mCONNO: String,
    @SerializedName("CONTENT")
    var mCONTENT: String,
    @SerializedName("CREATE_BY")
    var mCREATEBY: Any,
    @SerializedName("CREATE_DT")
    var mCREATEDT: String,
    @SerializedName("ENABLED")
    var mENABLED: Int,
    @SerializedName("ID")
    var mID: String,
    @SerializedName("IS_LIKE")
    var mISLIKE: Boolean,
    @SerializedName("LIKE_QTY")
    var mLIKEQTY: Int,
    @SerializedName("PARENT_ID")
    var mPARENTID: String,
    @SerializedName("PHOTO_URL1")
    var mPHOTOURL1: String?,
    @SerializedName("PHOTO_URL2")
    var mPHOTOURL2: String?,
    @SerializedName("PHOTO_URL3")
    var mPHOTOURL3: String?,
    @SerializedName("PIC")
    var mPIC: String,
    @SerializedName("REMARK")
    var mREMARK: String,
    @SerializedName("REPLY_NUM")
    var mREPLYNUM: Int,
    @SerializedName("SOURCE_ID")
    var mSOURCEID: String,
    @SerializedName("STATUS")
    var mSTATUS: Int,
    @SerializedName("SYS_REVERT")
    var mSYSREVERT: List<SYSREVERT>
)
