/*
 * Fetches the exchange point balance and the exchange history for a position, passing each result
 * straight to the view; the two calls don't depend on each other.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IExchangeLogView

class ExchangeLogPresenter : MyBasePresenter<IExchangeLogView>() {
    fun getPoint() {
        setObservableCallback(HttpHelp.build().getExchangePoint(), {
            mView?.showPoint(it)
        })
    }

    fun getExchangeHistory(position: Int) {
        setObservableCallback(HttpHelp.build().getExchangePointLog(position), {
            mView?.addHistory(it)
        })
    }
}
