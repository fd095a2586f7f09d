package com.obnoria.app.mvp.view

import com.obnoria.app.bean.ShowAllCmtBean
import com.obnoria.app.bean.ShowAllCmtList
import com.obnoria.app.mvp.MyBaseView

interface IShowProductCmtView:MyBaseView {
    fun showResult(result: Boolean)
    /**
     * Replaces the item at position with the refreshed bean.
     */
    fun refreshSingle(result: ShowAllCmtBean, position: Int)
    fun addCmtList(list: MutableList<ShowAllCmtList>)
}
