package com.obnoria.app.bean

/**
 * WeChat's sns/userinfo answer; the field names are WeChat's JSON keys.
 */
data class WeChatUserInfo(
    val openid: String,
    val nickname: String,
    val sex: Int,
    val province: String,
    val city: String,
    val country: String,
    val headimgurl: String,
    val unionid: String
)
