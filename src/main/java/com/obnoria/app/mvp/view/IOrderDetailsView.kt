/*
 * Adds callbacks for order data, failure text, confirm results, a Float prize, a waiting-dialog
 * show and dismiss pair, and the same reorder and pay-again callbacks IMyOrderListView declares.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.CommodityXqBean
import com.obnoria.app.bean.ReorderWeChatBean
import com.obnoria.app.bean.orderListItem
import com.obnoria.app.mvp.MyBaseView

/**
 * 订单详情
 *
 */
interface IOrderDetailsView : MyBaseView {
    /**
     * Both messages are passed alongside the flag, leaving the choice between them to the
     * implementing view.
     */
    fun showResult(success: Boolean, successMsg: String,failMsg:String)

    fun setInformation(data: orderListItem)

    fun getFail(errorData: String)

    fun showEnsureResult(success: Boolean)

    fun showWaitingDialog()

    fun dismissWaitingDialog()

    fun showPrize(prize: Float)

    fun againBuy(list: List<CommodityXqBean>, item: orderListItem, isQuickOrder: Boolean)

    fun weChatAgain(body: ReorderWeChatBean)

    fun aliPayAgain(body: String)

}
