/*
 * Adds a send success flag and a save callback that receives the whole NetworkResult wrapper
 * rather than a bare LoginInformationBean.
 */
package com.obnoria.app.mvp.view

import com.lc.basemvp.NetworkResult
import com.obnoria.app.bean.LoginInformationBean
import com.obnoria.app.mvp.MyBaseView

interface IBindInformationView : MyBaseView{
    fun setSendResult(success:Boolean)

    fun saveInformation(result: NetworkResult<LoginInformationBean>)
}
