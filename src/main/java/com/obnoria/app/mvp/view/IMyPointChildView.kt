/*
 * Adds an error-message callback and two list callbacks, replacePointList and addPointList, which
 * take the same List of MyPointItemBean type.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.MyPointListBean
import com.obnoria.app.mvp.MyBaseView

interface IMyPointChildView : MyBaseView {
    fun showErrorData(message: String)

    fun replacePointList(result: List<MyPointListBean.MyPointItemBean>)

    fun addPointList(result: List<MyPointListBean.MyPointItemBean>)

}
