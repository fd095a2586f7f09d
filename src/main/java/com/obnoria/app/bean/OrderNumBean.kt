/*
 * Holds order counts per status, read by Gson from the keys DFH, DFK, DPJ and DSH.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * Every count defaults to 0.
 */
class OrderNumBean(
        // 待发货
        @SerializedName("DFH")
        var mDFH: Int = 0,
        // 待付款
        @SerializedName("DFK")
        var mDFK: Int = 0,
        // 待评价
        @SerializedName("DPJ")
        var mDPJ: Int = 0,
        // 待收货
        @SerializedName("DSH")
        var mDSH: Int = 0)
