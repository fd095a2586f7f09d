/*
 * Exchanges a WeChat authorization code for an access token, fetches that WeChat user's profile
 * and gives it to the view. For WeChat queries it then looks up the app's own user by union id,
 * and either logs in or asks the view to bind an account. Each step runs as a nested Rx request
 * from the one before it, and every result goes through mView, which may be null.
 */
package com.obnoria.app.mvp.presenter

import com.lc.basemvp.out
import com.obnoria.app.MyApplication
import com.obnoria.app.activity.QueryType
import com.obnoria.app.bean.YsUserInfo
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.ILoginActivityView
import cn.jpush.android.api.JPushInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class LoginActivityPresenter : MyBasePresenter<ILoginActivityView>(), CoroutineScope by MainScope() {

    fun getWechatToken(code: String, type: QueryType) {
        out("Holo getWechatToken")
        // Logs 0 for ByWeChat and 1 for any other type.
        out("Holo type:${if (type == QueryType.ByWeChat) 0 else 1}")
        val http = HttpHelp.build()
        // subscribeOn(io) runs the token request off the main thread. The first observeOn puts the
        // error message on the main thread, and the switch back to io runs the profile request. A
        // token missing accessToken or openid throws inside flatMap and ends the chain as an
        // error.
        val observable = http.getToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code, "authorization_code")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { mView?.showError("网络错误！") }
                .observeOn(Schedulers.io())
                .flatMap { token -> http.getUserInfo(token.accessToken!!, token.openid!!)
                }.observeOn(AndroidSchedulers.mainThread())
        setSimpleObservableCallback(observable, { weChatUser ->
            weChatUser?.let {
                mView?.saveWeChatInformation(it)
                // Other query types stop once the WeChat profile is saved.
                if (type == QueryType.ByWeChat)
                    // A null lookup result means no account has this union id, so the elvis below
                    // asks the view to bind a new account, passing the WeChat user along.
                    setObservableCallback(http.getYsUserInfoByUnionId(weChatUser.unionid), success = { ysUser: YsUserInfo? ->
                        ysUser?.let {
                            // A bound mobile number allows logging in directly; otherwise the user must bind one
                            if (!ysUser.mOBILE.isNullOrEmpty()) {
                                // Sends the profile with this device's JPush registration ID.
                                // Success saves the login info and failure shows the server
                                // message.
                                setObservableCallback(http.weChatLogin(
                                        weChatUser.unionid,
                                        weChatUser.nickname,
                                        weChatUser.headimgurl,
                                        weChatUser.sex,
                                        weChatUser.country,
                                        weChatUser.province,
                                        weChatUser.city,
                                        weChatUser.openid, JPushInterface.getRegistrationID(MyApplication.mContext)),
                                        { loginInfo -> mView?.saveLoginInformation(loginInfo) },
                                        { msg -> mView?.showError(msg) })
                            } else if (ysUser.mOBILE.isNullOrEmpty()) {
                                mView?.bindInformation(ysUser, UserType.NoMobile)
                            } else {
                                mView?.showMsg("未知错误")
                            }
                        } ?: mView?.bindInformation(YsUserInfo(), UserType.weChatNew, weChatUser)
                    })
            }
        })
    }
}
