/*
 * Unlike IExchangeView.setCanWdPoint, this setCanWdPoint takes a whole PreExchangeBean rather than
 * a Float.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.PreExchangeBean
import com.obnoria.app.mvp.MyBaseView

interface IMainApplyExchangeView : MyBaseView{
    fun setCanWdPoint(result: PreExchangeBean)
}
