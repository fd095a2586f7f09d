/*
 * Adds two callbacks: one receiving an ExchangedPointBean for addHistory, one receiving a
 * PreExchangeBean to show.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.ExchangedPointBean
import com.obnoria.app.bean.PreExchangeBean
import com.obnoria.app.mvp.MyBaseView

interface IExchangeLogView : MyBaseView{
    fun addHistory(exchanged_points: ExchangedPointBean)

    fun showPoint(pre_exchange_points: PreExchangeBean)
}
