/*
 * Copies the token and conId from UserInfo once, when the presenter is created, so later changes
 * to UserInfo are not seen here.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.UserInfo
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IMainApplyExchangeView

class MainApplyExchangePresenter : MyBasePresenter<IMainApplyExchangeView>(){
    var token = ""
    var conId = ""
    init {
        token = UserInfo.token
        conId = UserInfo.conId
    }

}
