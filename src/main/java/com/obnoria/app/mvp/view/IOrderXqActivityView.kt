/*
 * Adds one callback receiving the whole NetworkResult of a CommodityXqBean, not the bare bean.
 */
package com.obnoria.app.mvp.view

import com.lc.basemvp.NetworkResult
import com.obnoria.app.bean.CommodityXqBean
import com.obnoria.app.mvp.MyBaseView

interface IOrderXqActivityView : MyBaseView{
    fun setxq(result: NetworkResult<CommodityXqBean>)
}
