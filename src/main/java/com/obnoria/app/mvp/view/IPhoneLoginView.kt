/*
 * Declares the view callbacks for phone login: the send outcome, saving login data, saving partial
 * account data with its phone, and binding by user type.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.LoginInformationBean
import com.obnoria.app.bean.YsUserInfo
import com.obnoria.app.mvp.MyBaseView
import com.obnoria.app.mvp.presenter.UserType

interface IPhoneLoginView :MyBaseView{
    fun setSendResult(res: Boolean)
    fun saveLoginInformation(result: LoginInformationBean)
    fun savePartYsInformation(ysUserInfo: YsUserInfo, phone: String)
    fun bindInformation(userType: UserType)
}
