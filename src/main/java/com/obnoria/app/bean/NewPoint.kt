/*
 * Carries a points summary that Gson decodes by mapping each upper-case JSON key onto a property;
 * the point amounts are Float, while CFMD_ORDER, UNCFMD_ORDER and SUB_NUM are Int, and no property
 * is nullable.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class NewPoint(@SerializedName("CAN_WD")
               var mCANWD: Float,
               @SerializedName("CFMD_ORDER")
               var mCFMDORDER: Int,
               @SerializedName("EXT_POINTS_TOTAL")
               var mEXTPOINTSTOTAL: Float,
               @SerializedName("MONTHLY_POINTS")
               var mMONTHLYPOINTS: Float,
               @SerializedName("POINTS_CFMD")
               var mPOINTSCFMD: Float,
               @SerializedName("SUB_NUM")
               var mSUBNUM: Int,
               @SerializedName("UNCFMD_ORDER")
               var mUNCFMDORDER: Int)
