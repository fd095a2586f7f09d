/*
 * Holds one month's earned points and the points total, both read by Gson as Float.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class MonthPointBean(

    /**
     * 本月所得积分
     */
    @SerializedName("AMOUNT_MONTH")
    var mAMOUNTMONTH: Float = 0f,

    /**
     * 积分合计
     */
    @SerializedName("MMA_TOTAL")
    var mMMATOTAL: Float = 0f
)
