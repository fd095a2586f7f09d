/*
 * Holds VIP counters that Gson reads from the ALL, BUY, UNBUY and VIPNUM keys, plus an isVip flag
 * stored as an Int; all of them default to zero.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class VIPNumber(
                @SerializedName("ALL")
                var mALL:Int = 0,
                @SerializedName("BUY")
                var mBUY:Int = 0,
                @SerializedName("isVip")
                var mIsVip:Int = 0,
                @SerializedName("UNBUY")
                var mUNBUY:Int = 0,
                @SerializedName("VIPNUM")
                var vipNumber:Int = 0)
{

}
