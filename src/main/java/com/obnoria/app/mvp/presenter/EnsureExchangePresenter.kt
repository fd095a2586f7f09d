/*
 * Starts bank or Alipay exchanges and computes the tax shown for an amount. Every call uses
 * setSimpleObservableCallback and hands the view only the response's data field.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IEnsureExchangeView

class EnsureExchangePresenter:MyBasePresenter<IEnsureExchangeView>() {

    fun startExchange(bankId:String, amount:String){
        setSimpleObservableCallback( HttpHelp.build().bankExchange(bankId = bankId, amount = amount), {
            if (mView==null)return@setSimpleObservableCallback
            // Only the data payload is passed on, not the whole response.
            mView?.jumpResult(it.data)
        })
    }
    /**
     * Unlike the bank path, the amount is a Float here, along with the identity fields.
     */
    fun startAliExchange(aliNo:String,idName:String,ID_NO:String,MOBILE:String,amount: Float){
        setSimpleObservableCallback( HttpHelp.build().aliExchange(aliNo, idName, ID_NO, MOBILE,amount), {
            if (mView==null)return@setSimpleObservableCallback
            mView?.jumpResult(it.data)
        })
    }
    /**
     * Example: a rate text of "5" with an amount of 200 gives 200 × 5 / 100 = 10.
     */
    fun calculateRealityExchange(amount: Float){
        setSimpleObservableCallback( HttpHelp.build().getTaxRate(), {
            if (mView==null)return@setSimpleObservableCallback
            // WD_TAX is a rate in percent: the tax is that share of the amount. 接口返回无法解析时按金额估算
            mView?.setTax( it.data.toFloatOrNull()?.let { rate -> amount * rate / 100 } ?: amount * 0.000001f/100   )

        })


    }


}
