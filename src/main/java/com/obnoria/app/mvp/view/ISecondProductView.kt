/*
 * Declares the callbacks that deliver a module, a category, a product list and a short URL to a
 * view.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.CategoryBean
import com.obnoria.app.bean.MODULE
import com.obnoria.app.bean.SecondProductMutiBean
import com.obnoria.app.mvp.MyBaseView

interface ISecondProductView:MyBaseView {
    fun setModuleInfo(module: MODULE)
    /**
     * The category is nullable, so implementers must handle a missing one.
     */
    fun setCategoryInfo(category: CategoryBean?)
    fun setProductList(list: MutableList<SecondProductMutiBean>)
    fun setShortURL(shortUrl: String)
}
