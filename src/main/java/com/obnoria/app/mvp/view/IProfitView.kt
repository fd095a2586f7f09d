package com.obnoria.app.mvp.view

import com.obnoria.app.mvp.MyBaseView

interface IProfitView:MyBaseView {
    fun setNum(nums: Array<String>)
    /**
     * Three Int counts; callers must keep this exact argument order.
     */
    fun setTab(effectiveNum: Int,comNum: Int,unComNum: Int)
}
