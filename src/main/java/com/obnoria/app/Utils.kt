package com.obnoria.app

import android.content.Context
import com.bumptech.glide.request.RequestOptions
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import es.dmoral.toasty.Toasty

object Utils {

    // Images wait on the launcher icon and fall back to it when they fail.
    val glideOption: RequestOptions = RequestOptions()
        .placeholder(R.mipmap.ic_launcher)
        .error(R.mipmap.ic_launcher)

    /** Asks WeChat to sign the user in; its answer reaches WeChatActivity. */
    fun WeChatLogin(context: Context?) {
        WeChatRequestAuth(context, MyApplication.mWeChatApi)
    }

    fun WeChatRequestAuth(context: Context?, api: IWXAPI) {
        if (!api.isWXAppInstalled) {
            Toasty.warning(context, "您还没有安装微信").show()
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_login"
        api.sendReq(req)
    }
}
