/*
 * Adds one callback that hands an implementing view a single orderListItem.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.orderListItem
import com.obnoria.app.mvp.MyBaseView

/**
 * 评论页面
 *
 */
interface IOrderCommentView : MyBaseView {
    fun showComment(mOrderItemBean: orderListItem)
}
