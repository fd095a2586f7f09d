/*
 * Fetches recommended items and refreshes cart entries for the shopping view.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IShoppingView

class ShoppingPresenter : MyBasePresenter<IShoppingView>() {
    fun getMayYouLike() {
        setObservableCallback(HttpHelp.build().getMayYouLike(),
        {
            mView?.showMayYouLike(it)
            // The same list is given to both view methods.
            mView?.showMayYouLikeIntoEmpty(it)
        })
        {
            mView?.showError(it)
        }

    }
    fun refreshShopping(pntIds: String) {
        setObservableCallback(HttpHelp.build().refreshShoppingCart(pntIds), {
            // toMutableList makes a new list, so the view can change it without touching the
            // response object.
            mView?.refreshList(it.toMutableList())
        })
    }
}
