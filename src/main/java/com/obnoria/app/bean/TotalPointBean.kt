/*
 * Holds point totals and order counts decoded by Gson under the upper-case keys.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so code creating this directly must pass all seven values.
 */
public class TotalPointBean constructor( // 可转积分（已确认）
    @SerializedName("CAN_WD") public var mCANWD: Double,
    @SerializedName("CFMD_ORDER") public var mCFMDORDER: Int,
    // 拓展积分
    @SerializedName("EXT_POINTS_TOTAL") public var mEXTPOINTSTOTAL: Double, @SerializedName("MONTHLY_POINTS") public var mMONTHLYPOINTS: Float, // 已转积分（已确认）
    @SerializedName("POINTS_CFMD") public var mPOINTSCFMD: Double,
    @SerializedName("SUB_NUM") public var mSUBNUM: Int,
    @SerializedName("UNCFMD_ORDER") public var mUNCFMDORDER: Int)
