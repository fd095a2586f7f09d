/*
 * Backs the order confirmation screen: each method sends an HttpHelp request through
 * setObservableCallback and hands the result to the optional view mView. preInformation loads
 * buyer status, discount rate and points. getAddress picks the starting address.
 * refreshAddressList switches address and then calls getPostage to price freight for the cart in
 * that province. preStartPay submits the order.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.UserInfo
import com.obnoria.app.bean.AddShoppingCartBean
import com.obnoria.app.bean.OrderBean
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IEnsureOderView

class EnsureOrderPresenter : MyBasePresenter<IEnsureOderView>() {
    fun preInformation() {
        // Without logged-in user info the lookup is sent with an empty union id; a null result is
        // shown as a data error rather than an error.
        setObservableCallback(HttpHelp.build().getYsUserInfoByUnionId(UserInfo.sUserInfo?.mUNIONID?: ""), {
            if (it!=null){
                mView?.setIsNew(it)
            }else{
                mView?.showDataError()
            }

        }, {
            mView?.showError(it)
        })
        setObservableCallback(HttpHelp.build().getDiscountRate(),{
            mView?.setDiscountRate(it)
        })

        setObservableCallback(HttpHelp.build().getAllPoint(),{
            mView?.setPoint(it.CONSUME_POINTS)
            mView?.setExtendPoint(it.EXTEND_POINTS,it.RECHARGE_POINTS)
        },{
            mView?.showError(it)
        })
    }

    fun getPoint() {

    }

    fun getDiscountRate() {

    }

    fun setIsNewPeople() {

    }

    fun getPaymentMethod() {

    }

    fun preStartPay(orderBean: OrderBean) {
        // The dialog is dismissed in both the success and the error branch, so it never stays up
        // after the request ends.
        mView?.showWaitingDialog()
        setObservableCallback(HttpHelp.build().startPayBean(orderBean), {
            mView?.dismissWaitingDialog()
            mView?.gotoPay(it)
        },{
            mView?.dismissWaitingDialog()
            mView?.showMsg(it)
        })
    }
    fun getAddress(mEnsureShoppingCartlist: List<AddShoppingCartBean>) {
        setObservableCallback(HttpHelp.build().getAddress(),{
            // The default address is shown when reached; with none, the first is shown on the last entry
            it.forEach{ bean ->
                if (it.indexOf(bean) == it.size-1 && it.none { a -> a.mISDEFAULT == 1 }){
                    mView?.setAddressList(it[0])

                }
                // Every default address is sent to setAddressList in list order; with three
                // addresses and none marked default, only the pass at index 2 fires, and it shows
                // index 0.
                if (bean.mISDEFAULT==1){
                    mView?.setAddressList(bean)
                }
            }
        })
    }
    fun refreshAddressList(position:Int,mEnsureShoppingCartlist: List<AddShoppingCartBean>) {
        setObservableCallback(HttpHelp.build().getAddress(),{

            // An out-of-range position leaves the view unchanged and skips the freight lookup.
            if (it.size>position){
                mView?.setAddressList(it[position])

                getPostage(it[position].mPROVINCE!!,mEnsureShoppingCartlist)
            }
        })
    }
    class ComputeFreightBean (var PNT_ID :String ="" ,var PROVINCE:String ="")
    fun getPostage(province:String, mEnsureShoppingCartlist: List<AddShoppingCartBean>) {
        val list = mutableListOf<ComputeFreightBean>()
        mEnsureShoppingCartlist.forEach {
            // Each cart entry gives one freight line, and all lines share the province, so three
            // items give three lines; each entry needs a non-null productID.
            list.add(ComputeFreightBean(it.productID!!,province))
        }
        setObservableCallback(HttpHelp.build().getFreight(list),{
            mView?.setPostage(it)
        })
    }
}
