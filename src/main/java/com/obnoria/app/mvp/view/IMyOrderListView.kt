/*
 * Adds callbacks for order list data, a confirm result tied to a list position, reordering with
 * product beans and a quick-order flag, and two pay-again callbacks.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.CommodityXqBean
import com.obnoria.app.bean.OrderListBean
import com.obnoria.app.bean.ReorderWeChatBean
import com.obnoria.app.bean.orderListItem
import com.obnoria.app.mvp.MyBaseView

interface IMyOrderListView : MyBaseView {
    fun addOrderList(data: OrderListBean)

    /**
     * position is passed back together with the confirm result.
     */
    fun showConfirmOrderResult(result: Boolean, position: Int)

    fun againBuy(list: List<CommodityXqBean>, item: orderListItem, isQuickOrder: Boolean)

    fun aliPayAgain(body: String)

    fun weChatAgain(body: ReorderWeChatBean)

    /**
     * Unlike addOrderList, which takes an OrderListBean, this takes a plain List of orderListItem.
     */
    fun refreshList(mOrderList: List<orderListItem>)
}
