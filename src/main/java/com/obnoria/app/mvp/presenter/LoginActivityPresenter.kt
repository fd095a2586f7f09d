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
        out("Holo type:${if (type == QueryType.ByWeChat) 0 else 1}")
        val http = HttpHelp.build()
        val observable = http.getToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code, "authorization_code")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { mView?.showError("网络错误！") }
                .observeOn(Schedulers.io())
                .flatMap { w -> http.getUserInfo(w.accessToken!!, w.openid!!)
                }.observeOn(AndroidSchedulers.mainThread())
        setSimpleObservableCallback(observable, { w ->
            w?.let {
                mView?.saveWeChatInfomation(it)
                if (type == QueryType.ByWeChat)
                    setObservableCallback(http.getYsUserInfoByUnionId(w.unionid), success = { y: YsUserInfo? ->
                        y?.let {
                            // A bound mobile number allows logging in directly; otherwise the user must bind one
                            if (!y.mOBILE.isNullOrEmpty()) {
                                setObservableCallback(http.weChatLogin(
                                        w.unionid,
                                        w.nickname,
                                        w.headimgurl,
                                        w.sex,
                                        w.country,
                                        w.province,
                                        w.city,
                                        w.openid, JPushInterface.getRegistrationID(MyApplication.mContext)),
                                        { l -> mView?.saveLoginInformation(l) },
                                        { msg -> mView?.showError(msg) })
                            } else if (y.mOBILE.isNullOrEmpty()) {
                                mView?.bindInformation(y, UserType.NoMobile)
                            } else {
                                mView?.showMsg("未知错误")
                            }
                        } ?: mView?.bindInformation(YsUserInfo(), UserType.weChatNew, w)
                    })
            }
        })
    }
}
