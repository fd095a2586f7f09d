package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * withdraw/request/getRechargeRebate: the recharge rebate points earned so far.
 */
class getAnotherPointBean(
    @SerializedName("RECHARGE_TOTAL")
    var mRECHARGETOTAL: Float = 0f
)
