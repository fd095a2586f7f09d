package com.obnoria.app.mvp.view

import com.obnoria.app.bean.LoginInformationBean
import com.obnoria.app.bean.WeChatUserInfo
import com.obnoria.app.bean.YsUserInfo
import com.obnoria.app.mvp.MyBaseView
import com.obnoria.app.mvp.presenter.UserType

interface ILoginActivityView : MyBaseView {
    /**
     * Kotlin overrides cannot redeclare the null default on weChatUserInfo; callers without WeChat info
     * omit it.
     */
    fun bindInformation(body: YsUserInfo, userType: UserType, weChatUserInfo: WeChatUserInfo? = null)

    fun saveLoginInformation(body: LoginInformationBean)

    fun saveWeChatInformation(body: WeChatUserInfo)
}
