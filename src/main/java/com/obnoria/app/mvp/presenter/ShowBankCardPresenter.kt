/*
 * Lists the current user's exchange accounts of a given type and deletes a single card, reporting
 * each outcome to the view.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.UserInfo
import com.obnoria.app.bean.getExchangeBean
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IShowBankCardView

class ShowBankCardPresenter : MyBasePresenter<IShowBankCardView>() {
    fun getBankList(type: Int) {
        // The list is always for the current UserInfo.conId, of the given account type.
        setObservableCallback(HttpHelp.build().getExchangeList(UserInfo.conId, type), {
            // The parameter type is written out, fixing the callback's element type to
            // getExchangeBean.
            list: List<getExchangeBean> ->
            mView?.setInformation(list)
        })
    }
    fun deleteCard(cardId:String, position:Int) {
        setObservableCallback(HttpHelp.build().deleteBankCard(cardId), {
            // position is passed through unchanged so the view knows which row the deletion result
            // belongs to.
            mView?.showDeleteResult(it,position)
        })
    }
}
