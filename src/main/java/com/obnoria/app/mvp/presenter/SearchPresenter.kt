/*
 * Runs product searches and loads hot search terms, forwarding each result or error to the view.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.ISearchView

class SearchPresenter : MyBasePresenter<ISearchView>() {

    fun searchProduct(name: String) {
        setObservableCallback(HttpHelp.build().searchProduct(name), {
            mView?.showSearchResult(it)
            // Only the search success path hides loading; the trailing lambda passes its argument
            // to showError.
            mView?.hideLoading()
        })
        {
            mView?.showError(it)
        }
    }

    fun getHotSearch() {
        setObservableCallback(HttpHelp.build().getHotSearch(),
        {
            mView?.showHotSearch(it)
        })
        {
            mView?.showError(it)
        }
    }


}
