/*
 * Adds to MyBaseView the callbacks an implementing view must provide: a payment bean to act on, a
 * point value passed as text, and item beans delivered one per call.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.AddMoneyApiBeanItemBean
import com.obnoria.app.bean.AliPayAndWechatBean
import com.obnoria.app.mvp.MyBaseView

interface IAddMoneyView : MyBaseView {
    fun gotoPay(aliPayAndWechatBean: AliPayAndWechatBean)

    fun setTvPointNow(point_value: String)

    fun addButton(bean: AddMoneyApiBeanItemBean)
}
