/*
 * Declares callbacks to refresh a commodity list and to show recommendations through two separate
 * entry points.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.CommodityXqBean
import com.obnoria.app.bean.MayYouLikeBean
import com.obnoria.app.mvp.MyBaseView

interface IShoppingView :MyBaseView{
    fun refreshList(data: MutableList<CommodityXqBean>)
    fun showMayYouLike(data: MayYouLikeBean)
    fun showMayYouLikeIntoEmpty(data: MayYouLikeBean)
}
