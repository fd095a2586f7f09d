/*
 * Adds callbacks for an error message String, a BankExchangeBean result and a Float tax rate, on
 * top of MyBaseView.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.BankExchangeBean
import com.obnoria.app.mvp.MyBaseView

/**
 * 提交兑换 页面
 *
 */
interface IEnsureExchangeView : MyBaseView {
    fun showErrorData(message: String)

    fun jumpResult(data: BankExchangeBean)

    fun setTax(taxRate: Float)
}
