/*
 * Checks whether the current user is registered for exchange and reports a boolean to the view.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.UserInfo
import com.obnoria.app.bean.ApplyExchangeSendBean
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IApplyExchangeView

class ApplyExchangePresenter:MyBasePresenter<IApplyExchangeView>(){

    /**
     * Read once when the presenter is built and reused for every request.
     */
    val conId = UserInfo.conId

    fun isRegisterExchange(){
        setObservableCallback(  HttpHelp.build().isRegisterExchange(conId), {
            // Any non-JSON-null response counts as registered.
            mView?.registerResult(!it.isJsonNull)
        })
    }

    fun sendApply(bankCardBean: ApplyExchangeSendBean){

    }

}
