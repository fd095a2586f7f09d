/*
 * Holds login state that survives configuration changes: observable WeChat user info, plus plain
 * mutable fields for account info, user type and query type.
 */
package com.obnoria.app.mvp.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obnoria.app.activity.QueryType
import com.obnoria.app.bean.WeChatUserInfo
import com.obnoria.app.bean.YsUserInfo
import com.obnoria.app.mvp.presenter.UserType

class LoginViewModel:ViewModel() {
    var weChatUserInfo= MutableLiveData<WeChatUserInfo>()
    /**
     * This is a plain nullable field rather than LiveData, so changing it notifies no observers.
     */
    var ysUserInfo:YsUserInfo?=null
    var userType:UserType=UserType.New
    var mQueryType=QueryType.ByPhoneNumber
}
