/*
 * Sends the verification code and then logs in, passing each server response straight to the view.
 * The two calls use different base-class callback helpers.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IBindInformationView

class BindInformationPresenter:MyBasePresenter<IBindInformationView>(){

    fun sendCaptcha(phoneNumber:String){
        setObservableCallback(HttpHelp.build().sendVerificationCode(phoneNumber), {
            mView?.setSendResult(it)
        })
    }

    fun login(msg:Map<String,String>){
        // The map is sent as given, and the whole response goes to saveInformation.
        setSimpleObservableCallback( HttpHelp.build().login(msg), {
            mView?.saveInformation(it)
        })
    }

}
