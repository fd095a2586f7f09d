/*
 * Carries a user's consume and extend point totals, level number and VIP count from JSON, and maps
 * the level number to a badge drawable.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName
import com.obnoria.app.R

class UserLevelAndPointsInfoBean(
        @SerializedName("CONSUME_POINTS")
        var mCONSUMEPOINTS: Float,
        @SerializedName("EXTEND_POINTS")
        var mEXTENDPOINTS: Float,
        @SerializedName("LEVEL_NO")
        var mLEVELNO: Int,
        @SerializedName("VIP_NUM")
        var vipNum: Int) {

    //0普通1Vip2Puls
    fun getLevelDrawable(): Int {
        var drawable = R.drawable.ico_putong
        // Only 1 and 2 change the icon; 0 and any other value keep ico_putong, so level 5 returns
        // ico_putong.
        when (mLEVELNO) {
            1 -> drawable = R.drawable.ico_level_vip
            2 -> drawable = R.drawable.ico_level_puls
        }
        return drawable
    }
}
