/*
 * Declares a search view's callbacks: three history operations that take no arguments and are
 * carried out by the implementer, plus display of hot-search text, history and results.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.SearchHistoryBean
import com.obnoria.app.bean.SearchResultItem
import com.obnoria.app.mvp.MyBaseView

interface ISearchView:MyBaseView {
    fun getSearchHistory()
    fun saveSearchHistory()
    fun clearRecentSearch()
    fun showHotSearch(hotSearch: String)
    fun showSearchHistory(history: MutableList<SearchHistoryBean>)
    fun showSearchResult(result: MutableList<SearchResultItem>)
}
