/*
 * Drives the top-up screen: every method sends one HttpHelp request and passes the result to the
 * view inside setObservableCallback. The three pay methods call the same payAliAndWechat endpoint
 * with the item's mID and differ only in the channel code string, plus an extra argument for the
 * instalment case.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.bean.AddMoneyApiBeanItemBean
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IAddMoneyView

class AddMoneyPresenter:MyBasePresenter<IAddMoneyView>(){

    // 不需要再动态替换了
    @Deprecated("不需要再动态替换了")
    fun getPaymentMethod(){
    }

    fun pointAndButton(){
        // Adds one button per returned item, in list order; an empty list adds none.
        setObservableCallback(HttpHelp.build().getPointList(), {
            it.forEach { item->
                mView?.addButton(item)
            }
        })
    }

    fun getPoint(){
        setObservableCallback(HttpHelp.build().getAllPoint(), {
            // Shows CONSUME_POINTS and RECHARGE_POINTS combined with + as one text value.
            mView?.setTvPointNow((it.CONSUME_POINTS+it.RECHARGE_POINTS).toString())
        })
    }

    fun payByAli(bean:AddMoneyApiBeanItemBean){
        setObservableCallback( HttpHelp.build().payAliAndWechat( bean.mID,"2" ), {
            // The response can arrive after the view is detached, so the pay step is skipped then.
            if (mView==null)return@setObservableCallback
            mView?.gotoPay(it)
        })
    }

    fun payByWeChat(bean:AddMoneyApiBeanItemBean){
        setObservableCallback( HttpHelp.build().payAliAndWechat(bean.mID,"3"), {
            if (mView==null)return@setObservableCallback
            mView?.gotoPay(it)
        })
    }

    /**
     * fq is sent as a third argument, and only this channel sends it.
     */
    fun payByHuaBei(bean:AddMoneyApiBeanItemBean,fq:String){
        setObservableCallback( HttpHelp.build().payAliAndWechat(bean.mID,"4",fq), {
            if (mView==null)return@setObservableCallback
            mView?.gotoPay(it)
        })
    }
}
