package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * 我的银行绑定卡    待验证银行绑定卡
 */
class BankCardBean(
    @SerializedName("AMOUNT")
    var mAMOUNT: Int = 0,
    @SerializedName("BANK_CARD")
    var mBANKCARD: String = "",
    @SerializedName("BANK_NAME")
    var mBANKNAME: Any = Any(),
    @SerializedName("BANK_OF_DEPOSIT")
    var mBANKOFDEPOSIT: String = "",
    @SerializedName("CHECK_DT")
    var mCHECKDT: String = "",
    @SerializedName("CHECK_REMARK")
    var mCHECKREMARK: String = "",
    @SerializedName("CHECK_RESULT")
    var mCHECKRESULT: Int = 0,
    @SerializedName("COMMISSION")
    var mCOMMISSION: Double = 0.0,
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
    @SerializedName("IDENTITY_CARD")
    var mIDENTITYCARD: String = "",
    @SerializedName("MMA")
    var mMMA: Float = 0f,
    @SerializedName("MOBILE")
    var mMOBILE: String = "",
    @SerializedName("RECHARGE")
    var mRECHARGE: Double = 0.0,
    @SerializedName("REMARK")
    var mREMARK: Any = Any(),
    @SerializedName("STATUS")
    var mSTATUS: Int = 0,
    @SerializedName("TAX")
    var mTAX: Int = 0,
    @SerializedName("UPDATE_DT")
    var mUPDATEDT: String = "",
    @SerializedName("USER_NAME")
    var mUSERNAME: String = "",
    @SerializedName("VERSION")
    var mVERSION: Int = 0 //版本
)
