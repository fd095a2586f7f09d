/*
 * Holds one order parsed by Gson from JSON whose upper-case keys are bound through
 * @SerializedName, and turns its numeric STATUS code into display text. getStatusString returns a
 * label and also updates drawableStatus, so a caller must call it before reading drawableStatus
 * for the current status. getDetailString gives a second set of labels for the same codes and
 * changes no state.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName
import com.obnoria.app.R

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor;
 * Gson can start from these defaults, and a key missing from the JSON leaves its field at "", 0,
 * 0.0f, an empty list or a bare Any(). The three unprefixed fields at the end are bound the same
 * way.
 */
data class orderListItem(
        @SerializedName("ADDRESS")
        var mADDRESS: String="",
        @SerializedName("ADDRID")
        var mADDRID: String="",
        @SerializedName("CHANNEL")
        var mCHANNEL: Int=0,
        @SerializedName("CITY")
        var mCITY: String="",
        @SerializedName("CONFIRM_DT")
        var mCONFIRMDT: Any= Any(),
        @SerializedName("CON_ID")
        var mCONID: String="",
        @SerializedName("CON_NAME")
        var mCONNAME: String="",
        @SerializedName("CON_NO")
        var mCONNO: String="",
        @SerializedName("COUNTRY")
        var mCOUNTRY: String="",
        @SerializedName("COUPON_AMOUNT")
        var mCOUPONAMOUNT: Float=0.0f,
        @SerializedName("COUPON_GRANT_ID")
        var mCOUPONGRANTID: Any = Any(),
        @SerializedName("CREATE_BY")
        var mCREATEBY: Any = Any(),
        @SerializedName("CREATE_DT")
        var mCREATEDT: String="",
        @SerializedName("CROWD_ID")
        var mCROWDID: String="",
        @SerializedName("DISTRICT")
        var mDISTRICT: String="",
        @SerializedName("ENABLED")
        var mENABLED: Int=0,
        @SerializedName("FREIGHT")
        var mFREIGHT: Float=0.0f,
        @SerializedName("FREIGHT_POINTS")
        var mFREIGHTPOINTS: Float=0.0f,
        @SerializedName("ID")
        var mID: String="",
        @SerializedName("INSTANT_DISCOUNT")
        var mINSTANTDISCOUNT: Int=0,
        @SerializedName("INTEGRAL_AMOUNT")
        var mINTEGRALAMOUNT: Float=0.0f,
        @SerializedName("IS_DELAYDELIVERY")
        var mISDELAYDELIVERY: Int=0,
        @SerializedName("IS_DISCOUNT")
        var mISDISCOUNT: Int=0,
        @SerializedName("IS_OFFLINE")
        var mISOFFLINE: Int=0,
        @SerializedName("IS_REORDER")
        var mISREORDER: Int=0,
        @SerializedName("ITEMS")
        var mITEMS: List<orderListITEMS> = listOf(),
        @SerializedName("MOBILE")
        var mMOBILE: String?="",
        @SerializedName("ORDER_NO")
        var mORDERNO: String="",
        @SerializedName("ORDER_SOURCE")
        var mORDERSOURCE: Int=0,
        @SerializedName("ORDER_TOTAL")
        var mORDERTOTAL: Float=0.0f,
        @SerializedName("ORDER_TYPE")
        var mORDERTYPE: Int=0,
        @SerializedName("PAY_DT")
        var mPAYDT: String="",
        @SerializedName("PAYMENT_TYPE")
        var mPAYMENTTYPE: String="",
        @SerializedName("PAYMENT_TYPEID")
        var mPAYMENTTYPEID: String="",
        @SerializedName("PERFORMANCE_TAG")
        var mPERFORMANCETAG: Int=0,
        @SerializedName("PIC")
        var mPIC: String="",
        @SerializedName("PNT_AMOUNT")
        var mPNTAMOUNT: Float=0.0f,
        @SerializedName("POSTAL_CODE")
        var mPOSTALCODE: String="",
        @SerializedName("PROVINCE")
        var mPROVINCE: String="",
        @SerializedName("RECIPIENTS")
        var mRECIPIENTS: String="",
        @SerializedName("REMARK")
        var mREMARK: String="",
        @SerializedName("RP_ID")
        var mRPID: String="",
        @SerializedName("RP_NAME")
        var mRPNAME: String="",
        @SerializedName("RP_NO")
        var mRPNO: String="",
        @SerializedName("SELF_INTEGRAL")
        var mSELFINTEGRAL: Float=0.0f,
        @SerializedName("SHIPPING_DT")
        var mSHIPPINGDT: Any=Any(),
        @SerializedName("STATUS")
        var mSTATUS: Int=0,
        @SerializedName("TEAM_ORDER_TAG")
        var mTEAMORDERTAG: Int=0,
        @SerializedName("UP1_INTEGRAL")
        var mUP1INTEGRAL: Float=0.0f,
        @SerializedName("UPDATE_DT")
        var mUPDATEDT: String="",
        @SerializedName("VERSION")
        var mVERSION: Int=0,
        @SerializedName("WEIGHT")
        var mWEIGHT: Float=0.0f,
        @SerializedName("EXTEND_POINTS")
        var extendPoints: Float=0.0f,
        @SerializedName("HBFQ_SELLER_PERCENT")
        var sellerPercent: Int=0,
        @SerializedName("FREE_ORDER")
        var freeOrder: Int=0



) {
    // Declared in the body rather than the constructor, so it is left out of equals, hashCode,
    // toString and copy; a copied object starts again at order_detail_success.
    var drawableStatus = R.drawable.order_detail_success
        

    // Only codes 1, 2, 6, 7, 8 and 11 assign drawableStatus. Any other code returns its label and
    // keeps the icon set by the previous call, e.g. calling with status 7 and then with status 4
    // on the same object still leaves order_detail_success. Any value outside 1 to 13 yields
    // "未知状态".
    fun getStatusString():String{
        return when (mSTATUS) {
            1 -> {
                drawableStatus = R.drawable.person_pay
                "待付款"
            }
            2 -> {
                drawableStatus = R.drawable.person_send
                "已付款"
            }
            // From here, codes 3, 4, 5, 9, 10, 12 and 13 return their label without touching
            // drawableStatus.
            3 -> {
                "申请取消"
            }
            4 -> {
                "已取消"
            }
            5 -> {
                "已打印"
            }
            6 -> {
                drawableStatus = R.drawable.person_wait_send
                "配送中"
            }
            7 -> {
                drawableStatus = R.drawable.order_detail_success
                "已收货"
            }
            8 -> {
                drawableStatus = R.drawable.order_detail_applyback
                "申请退货"
            }
            9 -> {
                "已退货"
            }
            10 -> {
                "已退款"
            }
            11 -> {
                drawableStatus = R.drawable.orderdeatil_fail
                "已关闭"
            }
            12 -> {
                "已删除"
            }
            13 -> {
                "已评价"
            }
            else -> {
                "未知状态"
            }
        }
    }
    // Works purely from mSTATUS and can be called in any order. Codes 2 and 5 both map to "待发货"
    // and 7 maps to "交易完成", where getStatusString shows "已付款", "已打印" and "已收货". There is no branch
    // for 12, so status 12 falls through to the else branch and gets "未知状态" here.
    fun getDetailString(): String {
        return when (mSTATUS) {
            1 -> {
                "待付款"
            }
            2 -> {
                "待发货"
            }
            3 -> {
                "申请取消"
            }
            4 -> {
                "已取消"
            }
            // Unlike getStatusString, code 5 shares its label with code 2.
            5 -> {
                "待发货"
            }
            6 -> {
                "配送中"
            }
            7 -> {
                "交易完成"
            }
            8 -> {
                "申请退货"
            }
            9 -> {
                "已退货"
            }
            10 -> {
                "已退款"
            }
            11 -> {
                "已关闭"
            }
            // Code 12 is skipped, so this branch directly follows code 11.
            13 -> {
                "已评价"
            }
            else -> {
                "未知状态"
            }
        }

    }
}
