/*
 * Loads products, category or module details and a short link for a product listing screen, each
 * call pushing its result to the matching view setter.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.ISecondProductView

class SecondProductPresenter : MyBasePresenter<ISecondProductView>() {

    /**
     * 根据分类id获取分类产品
     */
    fun getProductByCategoryId(categoryId: String, type: Int) {
        // Type 1 queries by category; any other type treats categoryId as a module id and queries
        // the module endpoint, and both results go to setProductList.
        if (type == 1)
            setObservableCallback(HttpHelp.build().getProductByCategoryId(categoryId), {
                mView?.setProductList(it)
            })
        else
            setObservableCallback(HttpHelp.build().getProductByModuleId(categoryId), {
                mView?.setProductList(it)
            })
    }

    /**
     * 根据分类id获取分类内容
     */
    fun getCategoryByCategoryId(categoryId: String) {
        setObservableCallback(HttpHelp.build().getCategoryById(categoryId), {
            mView?.setCategoryInfo(it)
        })
    }

    /**
     * 根据module id获取分类内容
     */
    fun getModuleByModuleId(moduleId: String) {
        setObservableCallback(HttpHelp.build().getModuleById(moduleId), {
            mView?.setModuleInfo(it)
        })
    }

    /**
     * 创建短链接
     */

    fun createShort(catId: String, type: String) {
        // createShortUrl takes type first, so the arguments are passed in the opposite order to
        // this method's parameters.
        setObservableCallback(HttpHelp.build().createShortUrl(type, catId), {
            mView?.setShortURL(it)
        })
    }
}
