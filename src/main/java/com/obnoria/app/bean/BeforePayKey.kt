/*
 * Maps one JSON object of order and payment fields onto Kotlin properties through Gson, where each
 * @SerializedName string, not the property name, has to match the JSON key.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * With no no-arg constructor, Gson skips this constructor, so an absent key leaves null even in
 * the non-null fields; only mAliPayOrderInfo declares that null.
 */
data class BeforePayKey(
        @SerializedName("aliPayOrderInfo")
        var mAliPayOrderInfo: String?,
        @SerializedName("appid")
        var mAppid: String,
        @SerializedName("noncestr")
        var mNoncestr: String,
        @SerializedName("orderId")
        var mOrderId: String,
        @SerializedName("orderNo")
        var mOrderNo: String,
        @SerializedName("orderTotal")
        var mOrderTotal: Float,
        @SerializedName("package")
        var mPackageX: String,
        @SerializedName("partnerid")
        var mPartnerid: String,
        @SerializedName("paySign")
        var mPaySign: String,
        @SerializedName("point")
        var mPoint: String,
        @SerializedName("prepayid")
        var mPrepayid: String,
        @SerializedName("timestamp")
        var mTimestamp: String
) {

}
