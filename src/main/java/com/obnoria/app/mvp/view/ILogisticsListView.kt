/*
 * Adds one callback that hands an implementing view a LogisticsBean.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.LogisticsBean
import com.obnoria.app.mvp.MyBaseView

interface ILogisticsListView : MyBaseView{
    fun showLogistics(body: LogisticsBean)
}
