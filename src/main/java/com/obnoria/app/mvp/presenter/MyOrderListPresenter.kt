/*
 * Presenter that sends order-list, repayment, receipt-confirmation and re-buy requests through
 * HttpHelp and passes each result to the attached view through mView. Most requests go through the
 * base class's setObservableCallback. Re-buying a lone special-first item builds its own chain
 * instead: a first-buy check, then a cart refresh, with the subscription registered through
 * addComposite.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.UserInfo
import com.obnoria.app.bean.orderListItem
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IMyOrderListView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyOrderListPresenter: MyBasePresenter<IMyOrderListView>() {
    /**
     * Appends a page through addOrderList, while refreshOrderList sends the same request but
     * passes only mListItem to refreshList.
     */
    fun getOrderList(position: Int, status: String?) {
        setObservableCallback(HttpHelp.build().getAllMyOrder(conId, position, status = status),{
            mView?.addOrderList(it)
        })
    }

    fun orderByWeChat(orderId:String) {
        setObservableCallback( HttpHelp.build().orderAgainByWeChat(orderId),{
            mView?.weChatAgain(it)
        })
    }

    /**
     * Callers that leave out num get the default 0, so the request carries no count.
     */
    fun orderByAliPay(orderId:String,type:Int,num:Int=0) {
        // a count of 0 is sent as no count
        val typeNumber = if (num==0) null else num
        setObservableCallback(HttpHelp.build().orderAgainByAliPay(orderId,type,typeNumber),{
            mView?.aliPayAgain(it)
        })
    }

    fun refreshOrderList(position: Int, status: String?) {
        setObservableCallback(HttpHelp.build().getAllMyOrder(conId, position, status = status),{
            mView?.refreshList(it.mListItem)
        })
    }

    /**
     * position is not used in the request; it is handed back so the view can find the row it
     * confirmed.
     */
    fun confirmReceipt(orderId: String,position: Int) {
        setObservableCallback(HttpHelp.build().confirmOrder(orderId),{
            mView?.showConfirmOrderResult(it,position)
        })
    }

    /**
     * Both values are copied from UserInfo when the presenter is built, so later changes to
     * UserInfo do not reach getOrderList.
     */
    private var token = UserInfo.token
    private var conId = UserInfo.conId
    fun refreshShopping(pntIds: String,orderItem: orderListItem) {
        // Stays false on the else branch, so that path always reports a non-first buy.
        var isFirstBuy = false
        // For example, one item with mSPECIALFIRST 1 runs the check, while two items, or one item
        // with any other flag, go straight to the cart refresh.
        if ((orderItem.mITEMS.size == 1) && (orderItem.mITEMS.get(0).mSPECIALFIRST == 1)) {
            val disposable = HttpHelp.build().getIsFirstBuySpecial(pntids = orderItem.mITEMS.get(0).mPNTID)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        // A JSON null "data" counts as a first buy. It is set before the cart
                        // request, so againBuy sees the value. The cart request runs on io, not
                        // on the main thread this step runs on.
                        isFirstBuy = it.asJsonObject.get("data").isJsonNull
                        HttpHelp.build().refreshShoppingCart(pntIds).subscribeOn(Schedulers.io())
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        val mList = it?.data
                        // A null data payload ends the flow silently, with no againBuy and no
                        // error shown.
                        if (mList != null) {
                            mView?.againBuy(mList,orderItem,isFirstBuy)
                        }
                    }, {
                        // A failure in either the check or the cart request arrives here.
                        mView?.showError("网络异常！")
                    })
            addComposite(disposable)
        } else {
            setObservableCallback(HttpHelp.build().refreshShoppingCart(pntIds), {
                mView?.againBuy(it,orderItem,isFirstBuy)
            })
        }
    }
}
