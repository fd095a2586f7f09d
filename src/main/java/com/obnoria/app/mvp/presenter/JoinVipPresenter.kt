/*
 * Feeds the VIP join screen: getTotalPoints passes only CONSUME_POINTS from the all-points
 * response to the view, and getShortLink requests a short URL with fixed arguments and shows the
 * result.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.bean.JoinVipPayBean
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IJoinVipView

class JoinVipPresenter : MyBasePresenter<IJoinVipView>() {
    fun preStartPay(vipPayBean: JoinVipPayBean) {

    }

    fun getTotalPoints() {
        setObservableCallback(HttpHelp.build().getAllPoint(),{
            mView?.setEnablePoints(it.CONSUME_POINTS)
        })
    }

    fun getShortLink() {
        setObservableCallback(HttpHelp.build().createShortUrl("5",""),{
            mView?.setShortLink(it)
        })
    }
}
