/*
 * Declares two callbacks that hand a profit list bean or a SKU list bean to the view.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.ProfitListBean
import com.obnoria.app.bean.SkuListBean
import com.obnoria.app.mvp.MyBaseView

interface IProfitSecondView:MyBaseView {
    fun addList(list: ProfitListBean)
    fun addSkuList(list: SkuListBean)
}
