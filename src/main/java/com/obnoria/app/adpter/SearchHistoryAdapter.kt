/*
 * Lists search-history keywords in a single row layout.
 */
package com.obnoria.app.adpter

import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnoria.app.R
import com.obnoria.app.bean.SearchHistoryBean

class SearchHistoryAdapter :
    BaseMultiItemQuickAdapter<SearchHistoryBean, BaseViewHolder>() {

    init {
        // This is the only registered type, so every SearchHistoryBean must report itemType 0.
        addItemType(0, R.layout.item_search_history)
    }

    override fun convert(holder: BaseViewHolder, item: SearchHistoryBean) {
        // Each row shows only the entry's keyWord.
        holder.getView<TextView>(R.id.tv_search_name).setText(item.keyWord)
    }

}
