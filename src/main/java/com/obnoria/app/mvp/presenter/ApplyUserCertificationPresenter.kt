/*
 * Presenter bound to the certification view, taking name, mobile and ID number.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IApplyUserCertificationView

class ApplyUserCertificationPresenter:MyBasePresenter<IApplyUserCertificationView>(){

    fun getRegisterUrl(idName:String?,mobile:String?,idNo:String?){
    }
}
