package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

// CHECKSTYLE:OFF
class PointProfitBean(
		// 已提取分润
		@SerializedName("EXT_POINTS_TOTAL")
		var mEXTPOINTSTOTAL: Double = 0.0,
		// 我的等级
		@SerializedName("LEVELNAME")
		var mLEVELNAME: String = "",
		// 本月分润
		@SerializedName("MONTHLY_POINTS")
		var mMONTHLYPOINTS: Int = 0,
		// 当前积分
		@SerializedName("POINTS_CFMD")
		var mPOINTSCFMD: Double = 0.0,
		// 下单客户数
		@SerializedName("SUB_NUM")
		var mSUBNUM: Int = 0
)
