/*
 * Loads a product's comment pages and posts replies, passing each network result to the attached
 * view through MyBasePresenter's setObservableCallback. getCmtList stores the product id in mPntId
 * before it sends the request, so the id of the latest request stays readable from the presenter.
 */
package com.obnoria.app.mvp.presenter

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obnoria.app.bean.SendReplyBean
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IShowProductCmtView

class ShowProductCmtPresenter :MyBasePresenter<IShowProductCmtView>(){
    var mPntId=""
    fun getCmtList(pntId: String, position: Int){
        mPntId = pntId
        setObservableCallback(
            HttpHelp.build().getPntCmtList(pntId, pageNumber = position), {
                // The page's items are copied into a mutable list before they are handed to the
                // view.
                mView?.addCmtList(it.mList.toMutableList())
            }
        )
    }
    /**
     * The bottom sheet is dismissed only inside the success callback, after the view has been
     * shown the reply result.
     */
    fun sendCmt(bean:SendReplyBean, position: Int,dialog:BottomSheetDialog){
        setObservableCallback(
            HttpHelp.build().sendReply(bean), {
                mView?.showResult(it)
                dialog.dismiss()
            }
        )
    }

}
