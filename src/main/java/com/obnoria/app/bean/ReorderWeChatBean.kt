/*
 * Gson model of the WeChat Pay request parameters keyed appid, noncestr, package, partnerid,
 * paySign, prepayid and timestamp; each is nullable and defaults to an empty string.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

class ReorderWeChatBean(
    @SerializedName("appid")
    var mAppid: String? = "",
    @SerializedName("noncestr")
    var mNoncestr: String? = "",
    @SerializedName("package")
    var mPackageX: String? = "",
    @SerializedName("partnerid")
    var mPartnerid: String? = "",
    @SerializedName("paySign")
    var mPaySign: String? = "",
    @SerializedName("prepayid")
    var mPrepayid: String? = "",
    @SerializedName("timestamp")
    var mTimestamp: String? = ""
)
