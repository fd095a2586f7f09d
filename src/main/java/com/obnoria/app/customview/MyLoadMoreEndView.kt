package com.obnoria.app.customview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnoria.app.R

class MyLoadMoreEndView(var mContext: Context) : BaseLoadMoreView() {
    /**
     * Every state except the end view comes from the ids in this layout.
     */
    override fun getRootView(parent: ViewGroup): View = parent.getItemView(R.layout.brvah_quick_view_load_more)

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        // Inflated into the holder's root on the first call and found there after, so the view the
        // base class shows and hides is the one in the list.
        val endView = holder.getViewOrNull(R.id.tv_loadmore_end) ?: LayoutInflater.from(mContext)
            .inflate(R.layout.commemt_loadmore_end, holder.itemView as ViewGroup, false)
            .also { (holder.itemView as ViewGroup).addView(it) }
        return endView
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }
}
