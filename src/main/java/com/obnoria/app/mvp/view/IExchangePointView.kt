/*
 * Adds callbacks taking a Double point total, a PreExchangeBean and a Boolean result;
 * TransformationResult is capitalised, so implementers must match that name exactly.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.PreExchangeBean
import com.obnoria.app.mvp.MyBaseView

interface IExchangePointView : MyBaseView {
    fun setTotalPointTextView(pointTotal:Double)
    fun setPointTextView(pointBean: PreExchangeBean)
    fun TransformationResult(result:Boolean)
}
