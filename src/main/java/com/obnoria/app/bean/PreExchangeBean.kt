/*
 * Holds a user's withdrawal and point-conversion totals, as parsed by Gson from upper-case JSON
 * keys.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * Every amount is a Float that defaults to 0, so an absent key reads as zero rather than failing.
 */
class PreExchangeBean(
        // 已转积分
        @SerializedName("ALLREADY_CHANGE_POINTS")
        var mALLREADYCHANGEPOINTS: Float = 0f,
        // 已提现
        @SerializedName("ALREADY_WD")
        var mALREADYWD: Float = 0f,
        // 申请中
        @SerializedName("APPLYING_WD")
        var mAPPLYINGWD: Float = 0f,
        // 可提现金额
        @SerializedName("CAN_WD")
        var mCANWD: Float = 0f,
        // 待转积分
        @SerializedName("COMMISSION_UNCFMD")
        var mCOMMISSIONUNCFMD: Float = 0f,
        // 剩余额度
        @SerializedName("SURPLUS_NUM")
        var mSURPLUSNUM: Float = 0f
)
