/*
 * Creates, deletes and updates shipping addresses. Each call sends one request and reports to its
 * own view callback, and does nothing if the view is gone by the time the reply comes. The create
 * and update calls pass the bean by the addressBean name.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.bean.AddressToServerBean
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IEditAddressView

/**
 * 该类用于编辑收货地址
 */
class EditAddressPresenter:MyBasePresenter<IEditAddressView>(){

    fun createAddress(bean:AddressToServerBean){
        // The named argument keeps the bean bound to addressBean in the HttpHelp call.
        setObservableCallback( HttpHelp.build().createAddress(addressBean = bean), {
            if (mView==null) return@setObservableCallback
            mView?.createSuccess(it)
        })
    }

    /**
     * The id is forwarded unchanged, and the result goes to deleteResult.
     */
    fun deleteAddress(id:String){
        setObservableCallback( HttpHelp.build().deleteAddress(id), {
            if (mView==null) return@setObservableCallback
            mView?.deleteResult(it)
        })
    }

    /**
     * Same flow as createAddress but reports through updateResult.
     */
    fun updateAddress(bean:AddressToServerBean){
        setObservableCallback( HttpHelp.build().updateAddress(addressBean = bean), {
            if (mView==null) return@setObservableCallback
            mView?.updateResult(it)
        })
    }
}
