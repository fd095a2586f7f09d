/*
 * Fetches the logistics records for one order and passes them to the view; nothing is shown when
 * no view is attached.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.ILogisticsListView

class LogisticsListPresenter : MyBasePresenter<ILogisticsListView>() {
    fun getWlInformation(orderId: String) {
        setObservableCallback(HttpHelp.build().getLogistics(orderId), success = {
            mView?.showLogistics(it)
        })
    }
}
