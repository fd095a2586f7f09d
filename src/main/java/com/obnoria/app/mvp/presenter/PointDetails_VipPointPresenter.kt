/*
 * Fetches the VIP point figures with no parameters and passes the whole result to the view's
 * setPointText.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.bean.Vip_Pointdetail_Points
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IPointDetails_VipPointView

class PointDetails_VipPointPresenter: MyBasePresenter<IPointDetails_VipPointView>() {
    fun getVipPoint(){
        setObservableCallback(HttpHelp.build().getVipPoint(),{
            mView?.setPointText(it)
        })
    }
}
