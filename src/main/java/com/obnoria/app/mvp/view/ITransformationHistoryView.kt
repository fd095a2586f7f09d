/*
 * Declares callbacks to add point history items, report a failed load and update points from a
 * bean.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.PreExchangeBean
import com.obnoria.app.bean.TransformPointHistoryItemBean
import com.obnoria.app.mvp.MyBaseView

interface ITransformationHistoryView:MyBaseView {
    fun addData(list: List<TransformPointHistoryItemBean>)
    fun LoadFail()
    fun updatePoint(point: PreExchangeBean)
}
