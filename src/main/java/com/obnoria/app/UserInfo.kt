package com.obnoria.app

import com.obnoria.app.bean.LoginInformationBean

/**
 * The signed-in user and the membership state read from the server. MyApplication restores
 * sUserInfo from MMKV "YsUser" at start; sign-in writes both, sign-out clears both.
 */
object UserInfo {

    var sUserInfo: LoginInformationBean? = null

    // The customer id and session token of the signed-in user, "" when signed out.
    val conId: String
        get() = sUserInfo?.mID ?: ""

    val token: String
        get() = sUserInfo?.mTOKEN ?: ""

    fun isLogin(): Boolean = sUserInfo != null

    // LEVEL_NO of the customer; 1 and above is a VIP level.
    var vipLevel = 0

    // IS_PLUS == 1 of customer/getCustomerVipInfo, valid until end_DT.
    var isSuperVip = false

    var end_DT = ""

    // Members see VIP prices.
    fun isLevel(): Boolean = vipLevel >= 1 || isSuperVip

    var vip = false

    var conType = 0
}
