/*
 * Declares callbacks that receive a nullable exchange-bean list and a nullable delete result with
 * its position.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.getExchangeBean
import com.obnoria.app.mvp.MyBaseView

interface IShowBankCardView :MyBaseView{
    fun setInformation(res: List<getExchangeBean>?)
    fun showDeleteResult(res: Int?, position: Int)
}
