/*
 * Fetches paged point-conversion logs and the current exchange point value for the view. A
 * successful page is appended through addData. A failed page shows the error message and then
 * calls LoadFail. The point request uses the shared UserInfo.conId.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.UserInfo
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.ITransformationHistoryView

class TransformationPresenter : MyBasePresenter<ITransformationHistoryView>() {
    fun getTransformationLog(current: Int) {
        setObservableCallback(HttpHelp.build().getTransformationPointLog(current), {
            mView?.addData(it.mList)
        }, { mView?.showMsg(it); mView?.LoadFail() })

    }

    fun refreshTransformationLog(current: Int) {
    }

    fun getExchangePoint() {
        setObservableCallback(
            HttpHelp.build().getExchangePoint(UserInfo.conId),
            { mView?.updatePoint(it) }
        )
    }
}
