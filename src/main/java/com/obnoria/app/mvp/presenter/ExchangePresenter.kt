/*
 * Loads the exchange list for UserInfo.conId and a caller-given type, and separately passes only
 * the mCANWD field of that user's exchange point data to the view.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.UserInfo
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IExchangeView

class ExchangePresenter : MyBasePresenter<IExchangeView>() {
    fun getBankList(type:Int) {
        setObservableCallback(HttpHelp.build().getExchangeList(UserInfo.conId,type),{
            mView?.setExchangeInformation(it)
        })
    }

    fun canWdPoint() {
        setObservableCallback(HttpHelp.build().getExchangePoint(UserInfo.conId),{
            mView?.setCanWdPoint(it.mCANWD)
        })
    }


}
