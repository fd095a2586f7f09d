/*
 * Gson-mapped VIP status: the IS_PLUS flag and its END_DT end-date string.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class CustomerVipInfoBean(
    @SerializedName("IS_PLUS")
    var mIsPlus: Int,
    @SerializedName("END_DT")
    var mEndDt:String
)
