/*
 * Shows search results as thumbnail-only rows through one registered item type.
 */
package com.obnoria.app.adpter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnoria.app.R
import com.obnoria.app.bean.SearchResultItem

class SearchResultAdapter :
    BaseMultiItemQuickAdapter<SearchResultItem, BaseViewHolder>() {

    init {
        // Items must report itemType 0, because no other type is registered.
        addItemType(0, R.layout.item_home_second_haspadding)
    }

    override fun convert(holder: BaseViewHolder, item: SearchResultItem) {
        // Only the image is bound here. It is loaded from tHUMB_URL into the row's ImageView.
        Glide.with(context).asDrawable().load(item.tHUMB_URL)
            .into(holder.getView<ImageView>(R.id.iv_home_second_haspadding));
    }


}
