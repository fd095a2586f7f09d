/*
 * Mutable holder for seven prepay payment fields, each defaulting to an empty string.
 */
package com.obnoria.app.bean

class WeChatPrePayBean(var mAppId: String = "",
                       var partnerId: String = "",
                       var prepayId: String = "",
                       var packageValue: String = "",
                       var nonceStr: String = "",
                       var timeStamp: String = "",
                       var sign: String = "") {

    /**
     * Joins every field, sign included, as name=value pairs separated by commas, e.g.
     * "mAppId=a,partnerId=b,...,sign=s".
     */
    override fun toString(): String {
        return "mAppId=" + mAppId + ",partnerId=" + partnerId + ",prepayId=" + prepayId + ",packageValue=" +
                packageValue + ",nonceStr=" + nonceStr + ",timeStamp=" + timeStamp + ",sign=" + sign
    }
}
