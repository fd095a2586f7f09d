/*
 * Loads the recharge-points screen: one call fetches the recharge total and page 1 of the recharge
 * list, and addAddMoneyList fetches later pages into the same view method.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.bean.PointdetailAddMoenyBean
import com.obnoria.app.bean.getAnotherPointBean
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IPointDetails_AddPointView

class PointDetails_AddPointPresenter: MyBasePresenter<IPointDetails_AddPointView>() {
    fun setAddPointText(){
        // The two requests run independently, so the total and the list can arrive in either
        // order.
        setObservableCallback(HttpHelp.build().getAddPoint(),{
            mView?.setAddPointText(it.mRECHARGETOTAL)
        })
        setObservableCallback(HttpHelp.build().getAddMoneyList(pageNumber = 1),{
            mView?.addMoneyList(it.mList)
        })
    }
    /**
     * Later pages go through the same addMoneyList as page 1; a failure goes to showErrorData.
     */
    fun addAddMoneyList(pageNumber : Int){
            setObservableCallback(HttpHelp.build().getAddMoneyList(pageNumber = pageNumber),
        {
            mView?.addMoneyList(it.mList)
        }, { mView?.showErrorData(it) })
    }
}
