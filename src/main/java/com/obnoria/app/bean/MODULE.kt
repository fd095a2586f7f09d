package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/*
bean类  首页道宫格集合
 */
data class MODULE(

    @SerializedName("BACKGROUND_URL") var mBACKGROUNDURL: String,
    @SerializedName("CREATE_BY") var mCREATEBY: String,
    @SerializedName("CREATE_DT") var mCREATEDT: String,
    @SerializedName("DISPLAY_SEQ") var mDISPLAYSEQ: Int,
    @SerializedName("ENABLED") var mENABLED: Int,
    @SerializedName("FLAG") var mFLAG: Int,
    @SerializedName("ICON_URL") var mICONURL: String,
    @SerializedName("ID") var mID: String,
    @SerializedName("IMGE2_URL") var mIMGE2URL: String,
    @SerializedName("IMGE_URL") var mIMGEURL: String,
    @SerializedName("LINK_TYPE") var mLINKTYPE: Int,
    @SerializedName("MODULE_CODE") var mMODULECODE: String,
    @SerializedName("MODULE_DESC") var mMODULEDESC: String,
    @SerializedName("MODULE_LOWER_TYPE") var mMODULELOWERTYPE: Int,
    @SerializedName("MODULE_NAME") var mMODULENAME: String,
    @SerializedName("MODULE_TYPE") var mMODULETYPE: Int,
    @SerializedName("MODULE_VALUE") var mMODULEVALUE: Any,
    @SerializedName("PNT_NUM") var mPNTNUM: Int,
    @SerializedName("REMARK") var mREMARK: String,
    @SerializedName("STATUS") var mSTATUS: Int,
    @SerializedName("UPDATE_DT") var mUPDATEDT: String,
    @SerializedName("VERSION") var mVERSION: Int,
    @SerializedName("SHARE_URL") var mSHAREURL: String

)
