/*
 * Adds callbacks for a List of getExchangeBean entries and a Float point value.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.getExchangeBean
import com.obnoria.app.mvp.MyBaseView

interface IExchangeView : MyBaseView{
    fun setExchangeInformation(result: List<getExchangeBean>)

    fun setCanWdPoint(point: Float)
}
