/*
 * Drives an order details screen: it loads one order, then lets the view delete, cancel, confirm,
 * pay again, buy again or draw a lottery prize for it. Most actions send one HttpHelp request and
 * pass the reply to a matching mView callback. mView is null-checked, so replies that arrive with
 * no view attached are dropped. refreshShopping's special branch and lottery subscribe directly
 * and hand their Disposable to addComposite; the other requests go through setObservableCallback.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.bean.orderListItem
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IOrderDetailsView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderDetailsPresenter : MyBasePresenter<IOrderDetailsView>(){
    /**
     * Set only by getOrderDetails. deleteOrder, cancelOrder and ensureOrder read it, so they need
     * getOrderDetails to have run first, or the lateinit read throws.
     */
    private lateinit var orderId: String

    fun getOrderDetails(id: String) {
        orderId = id
        setObservableCallback(HttpHelp.build().getOrderListItem(id), {
            mView?.setInformation(it)
        })
    }

    fun refreshShopping(pntIds: String, orderItem: orderListItem) {
        // isFirst stays false on the else path, so an ordinary buy-again never reports a first
        // purchase.
        var isFirst = false
        // The first-purchase check runs only for exactly one item with mSPECIALFIRST equal to 1;
        // for example, two items, or one item flagged 0, go straight to the cart refresh.
        if (orderItem.mITEMS.size == 1 && orderItem.mITEMS[0].mSPECIALFIRST == 1) {
            //只有一个商品,且是特惠的商品
            val disposable = HttpHelp.build().getIsFirstBuySpecial(pntids = orderItem.mITEMS[0].mPNTID)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .flatMap {
                    // A JSON null "data" counts as first purchase. It is set before the cart
                    // request, so subscribe sees the final value. The cart request runs on io,
                    // not on the main thread this step runs on.
                    isFirst = it.asJsonObject.get("data").isJsonNull
                    HttpHelp.build().refreshShoppingCart(pntIds).subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    if (result?.data != null) {
                        mView?.againBuy(result.data,orderItem,isFirst)
                    }
                }, {
                    // A failure in either request of the chain lands here.
                    mView?.showError("网络异常！")
                })
            addComposite(disposable)
        } else {
            setObservableCallback(HttpHelp.build().refreshShoppingCart(pntIds), {
                mView?.againBuy(it,orderItem,isFirst)
            })
            }
        }

    fun deleteOrder() {
        setObservableCallback(HttpHelp.build().deleteOrder(orderId), {
            mView?.showResult(it,"删除成功","删除失败")
        })
    }

    fun cancelOrder() {
        // The waiting dialog is shown before the request, and this action alone passes its own
        // error callback, to showError.
        mView?.showWaitingDialog()
        setObservableCallback(HttpHelp.build().cancelOrder(orderId), {
            mView?.dismissWaitingDialog()
            mView?.showResult(it,"取消成功","取消失败")
        }, { mView?.showError(it) })
    }

    fun ensureOrder() {
        setObservableCallback(HttpHelp.build().confirmOrder(orderId), {
            mView?.showEnsureResult(it)
        })
    }

    /**
     * orderByWeChat and orderByAliPay take orderId as a parameter that shadows the field, so they
     * don't depend on getOrderDetails.
     */
    fun orderByWeChat(orderId: String) {
        setObservableCallback(HttpHelp.build().orderAgainByWeChat(orderId), {
            mView?.weChatAgain(it)
        })
    }

    fun orderByAliPay(orderId: String, type: Int, num: Int = 0) {
        // num 0, the default, is sent as null; any other value, such as 3, is sent as is.
        setObservableCallback(HttpHelp.build().orderAgainByAliPay(orderId,type,if(num==0) null else num), {
            mView?.aliPayAgain(it)
        })
    }

    fun lottery(conId: String,conType: Int,orderId: String,orderNo: String){
        val disposable = HttpHelp.build().lottery(conId,conType,orderId,orderNo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe ({ net ->
                val data: Float? = net.data
                // Null data gets a fixed error message, while a failed request reports the
                // throwable's toString instead.
                if(data!=null){
                    mView?.showPrize(data)
                }else{
                    mView?.showError("获取数据错误！")
                }

            },{e->
                mView?.showError(e.toString())})
        addComposite(disposable)
    }
}
