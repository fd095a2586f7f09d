/*
 * Gson fills this from a token response, and any key that is left out keeps its null or zero
 * default.
 */
package com.obnoria.app.bean

import com.google.gson.annotations.SerializedName

/**
 * Properties without SerializedName are matched by their own names as JSON keys.
 */
data class AccessTokenBean(
    @SerializedName("access_token")var accessToken : String? = null,
    /**access_token接口调用凭证超时时间，单位（秒）*/
    @SerializedName("expires_in")var expiresIn : Int = 0,
    @SerializedName("refresh_token")var refreshToken:String? = null,
    var openid : String? = null,
    var scope : String? = null,
    var unionid : String? = null,
    /**请求错误时*/
    var errcode: Int = 0,
    var errmsg : String? = null
)
