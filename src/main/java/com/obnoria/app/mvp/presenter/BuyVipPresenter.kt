/*
 * Loads the usable points for a VIP purchase and starts payment, handing the server's result to
 * the view.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.bean.JoinVipPayBean
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IJoinVipView

class BuyVipPresenter:MyBasePresenter<IJoinVipView>() {
    fun getTotalPoints(){
        setObservableCallback( HttpHelp.build().getAllPoint(), {
            // Only EXTEND_POINTS is offered here, not the summed balance used on the top-up
            // screen.
            mView?.setEnablePoints(it.EXTEND_POINTS)
        })
    }

    fun preStartPay(vipPayBean: JoinVipPayBean){
        setObservableCallback( HttpHelp.build().buyShopVip(vipPayBean), {
            // Skips the pay step if the view detached before the response arrived.
            if (mView==null)return@setObservableCallback
            mView?.gotoPay(it)
        })
    }
}
