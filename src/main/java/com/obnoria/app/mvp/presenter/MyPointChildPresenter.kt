/*
 * Presenter that loads pages of point records for a status. getPointList appends a page and
 * reports failures through showErrorData. refreshPointList replaces the list and passes no error
 * callback.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IMyPointChildView

class MyPointChildPresenter: MyBasePresenter<IMyPointChildView>() {

    fun getPointList(status: String, pageNumber: Int) {
        setObservableCallback(HttpHelp.build().getMyPointList(status, pageNumber),{
            mView?.addPointList(it.mList)
        }, { mView?.showErrorData(it) })
    }

    fun refreshPointList(status: String, pageNumber: Int) {
        setObservableCallback(HttpHelp.build().getMyPointList(status, pageNumber),{
            mView?.replacePointList(it.mList)
        })

    }
}
