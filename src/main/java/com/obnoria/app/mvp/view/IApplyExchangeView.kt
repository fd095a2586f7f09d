/*
 * Adds callbacks that hand an implementing view two separate Boolean success flags, a BankCardBean
 * and a PreExchangeBean passed to updatePoint.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.BankCardBean
import com.obnoria.app.bean.PreExchangeBean
import com.obnoria.app.mvp.MyBaseView

interface IApplyExchangeView : MyBaseView {
    fun showApplyResult(success: Boolean)

    fun setBankCardBean(bankCardBean: BankCardBean)

    fun registerResult(success: Boolean)

    fun updatePoint(bean: PreExchangeBean)
}
