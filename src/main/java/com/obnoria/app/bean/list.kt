/*
 * Holds one order record parsed by Gson: each upper-case JSON key maps to an m-prefixed property,
 * and the last two keys map to differently named ones. Every constructor parameter has a default,
 * so a key missing from the JSON keeps that default. The only behaviour is turning the numeric
 * status into a display label.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any hold whatever value Gson builds for that key, so callers must check the
 * runtime type before using them. mITEMS defaults to an empty list, so code that walks it needs no
 * null check when the key is missing.
 */
class list(

    @SerializedName("ADDRESS") var mADDRESS: String = "",
    @SerializedName("ADDRID") var mADDRID: String = "",
    @SerializedName("CHANNEL") var mCHANNEL: Int = 0,
    @SerializedName("CITY") var mCITY: String = "",
    @SerializedName("CONFIRM_DT") var mCONFIRMDT: Any = Any(),
    @SerializedName("CON_ID") var mCONID: String = "",
    @SerializedName("CON_NAME") var mCONNAME: String = "",
    @SerializedName("CON_NO") var mCONNO: String = "",
    @SerializedName("COUNTRY") var mCOUNTRY: String = "",
    @SerializedName("COUPON_AMOUNT") var mCOUPONAMOUNT: Int = 0,
    @SerializedName("COUPON_GRANT_ID") var mCOUPONGRANTID: Any = Any(),
    @SerializedName("CREATE_BY") var mCREATEBY: Any = Any(),
    @SerializedName("CREATE_DT") var mCREATEDT: String = "",
    @SerializedName("CROWD_ID") var mCROWDID: Any = Any(),
    @SerializedName("DISTRICT") var mDISTRICT: String = "",
    @SerializedName("ENABLED") var mENABLED: Int = 0,
    @SerializedName("FREIGHT") var mFREIGHT: Float = 0f,
    @SerializedName("FREIGHT_POINTS") var mFREIGHTPOINTS: Int = 0,
    @SerializedName("ID") var mID: String = "",
    @SerializedName("INSTANT_DISCOUNT") var mINSTANTDISCOUNT: Int = 0,
    @SerializedName("INTEGRAL_AMOUNT") var mINTEGRALAMOUNT: Float = 0f,
    @SerializedName("IS_DELAYDELIVERY") var mISDELAYDELIVERY: Float = 0f,
    @SerializedName("IS_DISCOUNT") var mISDISCOUNT: Int = 0,
    @SerializedName("IS_OFFLINE") var mISOFFLINE: Int = 0,
    @SerializedName("IS_REORDER") var mISREORDER: Int = 0,
    @SerializedName("ITEMS") var mITEMS: List<ITEMS> = listOf(),
    @SerializedName("MOBILE") var mMOBILE: String = "",
    @SerializedName("ORDER_NO") var mORDERNO: String = "",
    @SerializedName("ORDER_SOURCE") var mORDERSOURCE: Int = 0,
    @SerializedName("ORDER_TOTAL") var mORDERTOTAL: Float = 0f,
    @SerializedName("ORDER_TYPE") var mORDERTYPE: Int = 0,
    @SerializedName("PAY_DT") var mPAYDT: String = "",
    @SerializedName("PAYMENT_TYPE") var mPAYMENTTYPE: String = "",
    @SerializedName("PAYMENT_TYPEID") var mPAYMENTTYPEID: String = "",
    @SerializedName("PERFORMANCE_TAG") var mPERFORMANCETAG: Float = 0f,
    @SerializedName("PIC") var mPIC: String = "",
    @SerializedName("PNT_AMOUNT") var mPNTAMOUNT: Float = 0f,
    @SerializedName("POSTAL_CODE") var mPOSTALCODE: String = "",
    @SerializedName("PROVINCE") var mPROVINCE: String = "",
    @SerializedName("REBATE_AMOUNT") var mREBATEAMOUNT: Float = 0f,
    @SerializedName("RECIPIENTS") var mRECIPIENTS: String = "",
    @SerializedName("REMARK") var mREMARK: String = "",
    @SerializedName("RP_ID") var mRPID: String = "",
    @SerializedName("RP_NAME") var mRPNAME: String = "",
    @SerializedName("RP_NO") var mRPNO: String = "",
    @SerializedName("SELF_INTEGRAL") var mSELFINTEGRAL: Float = 0f,
    @SerializedName("SHIPPING_DT") var mSHIPPINGDT: String = "",
    @SerializedName("STATUS") var mSTATUS: Int = 0,
    @SerializedName("TEAM_ORDER_TAG") var mTEAMORDERTAG: Int = 0,
    @SerializedName("UP1_INTEGRAL") var mUP1INTEGRAL: Float = 0f,
    @SerializedName("UPDATE_DT") var mUPDATEDT: String = "",
    @SerializedName("VERSION") var mVERSION: Int = 0,
    @SerializedName("WEIGHT") var mWEIGHT: Int = 0
    ,
    @SerializedName("EXTEND_POINTS")
    var EXTEND_POINTS:Float = 0f,
    @SerializedName("VIP_ORDER")
    var vipOrder: Int = 0
) {
    // Returns a Chinese label for mSTATUS. For example, 2 gives "paid" (已付款), 6 gives "in
    // delivery" (配送中) and 13 gives "reviewed" (已评价).
    fun getStatusString():String{
        // Only six codes are known here: 2, 5, 6, 7, 8 and 13. Codes between them, such as 3 or 9,
        // fall through to else. So does the default 0 from a missing STATUS key, which shows as
        // "unknown status" (未知状态).
        return when(this.mSTATUS){
            2 -> "已付款"
            // Code 5 means awaiting dispatch (待出库) and 7 means received (已收货).
            5 -> "待出库"
            6 -> "配送中"
            7 -> "已收货"
            // Code 8 means a return has been requested (申请退货).
            8 -> "申请退货"
            13 -> "已评价"
            else -> "未知状态"
        }
    }
}
