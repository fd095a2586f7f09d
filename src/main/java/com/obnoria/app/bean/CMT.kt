/*
 * Maps one JSON record with upper-case keys onto Kotlin properties through Gson, so renaming a
 * property is harmless but editing an @SerializedName string stops that field from loading.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson calls; a missing
 * key keeps its empty string or 0, an explicit JSON null still lands in non-null fields, and
 * mCREATEBY, typed Any, receives Gson's generic values such as a map or a Double.
 */
class CMT(
        @SerializedName("CON_ID")
        var mCONID: String = "",
        @SerializedName("CON_NAME")
        var mCONNAME: String = "",
        @SerializedName("CON_NO")
        var mCONNO: String = "",
        @SerializedName("CONTENT")
        var mCONTENT: String = "",
        @SerializedName("CREATE_BY")
        var mCREATEBY: Any = Object(),
        @SerializedName("CREATE_DT")
        var mCREATEDT: String = "",
        @SerializedName("ENABLED")
        var mENABLED: Int = 0,
        @SerializedName("ID")
        var mID: String = "",
        @SerializedName("LIKE_QTY")
        var mLIKEQTY: Int = 0,
        @SerializedName("PARENT_ID")
        var mPARENTID: String = "",
        @SerializedName("PHOTO_URL1")
        var mPHOTOURL1: String? = "",
        @SerializedName("PHOTO_URL2")
        var mPHOTOURL2: String? = "",
        @SerializedName("PHOTO_URL3")
        var mPHOTOURL3: String? = "",
        @SerializedName("PIC")
        var mPIC: String = "",
        @SerializedName("PNT_NAME")
        var mPNTNAME: String = "",
        @SerializedName("REMARK")
        var mREMARK: String = "",
        @SerializedName("SOURCE_ID")
        var mSOURCEID: String = "",
        @SerializedName("STATUS")
        var mSTATUS: Int = 0,
        @SerializedName("TO_CON_ID")
        var mTOCONID: String = "",
        @SerializedName("TO_CON_NAME")
        var mTOCONNAME: String = "",
        @SerializedName("TO_CON_NO")
        var mTOCONNO: String = "",
        @SerializedName("UPDATE_DT")
        var mUPDATEDT: String = "",
        @SerializedName("VERSION")
        var mVERSION: Int = 0

) {

}
