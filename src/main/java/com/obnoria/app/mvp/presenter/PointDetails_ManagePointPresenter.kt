/*
 * Fetches the point summary for one year and month and hands the whole result to the view's
 * setText.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.bean.MonthPointBean
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IPointDetails_ManagePointView

class PointDetails_ManagePointPresenter: MyBasePresenter<IPointDetails_ManagePointView>() {
    /**
     * year and month go to the request unchanged as strings.
     */
    fun getMonthPoint(year:String, month:String){
        setObservableCallback(HttpHelp.build().getMonthPoint(year,month),
            {
                mView?.setText(it)
            })
    }
}
