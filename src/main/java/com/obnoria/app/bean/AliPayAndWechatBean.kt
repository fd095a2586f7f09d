/*
 * Holds a payment response parsed with Gson: an Alipay recharge string or the WeChat Pay request
 * fields, with each JSON key mapped to an m-prefixed property.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, so a key missing from the JSON leaves that field empty.
 */
data class AliPayAndWechatBean(
    //支付宝充值
    @SerializedName("aliBuyPoints")
    var mAliBuyPoints: String = "",
    //微信充值
    @SerializedName("appid")
    var mAppid: String = "",
    @SerializedName("noncestr")
    var mNoncestr: String = "",
    @SerializedName("package")
    var mPackageX: String = "",
    @SerializedName("partnerid")
    var mPartnerid: String = "",
    @SerializedName("paySign")
    var mPaySign: String = "",
    @SerializedName("prepayid")
    var mPrepayid: String = "",
    @SerializedName("timestamp")
    var mTimestamp: String = ""
)
