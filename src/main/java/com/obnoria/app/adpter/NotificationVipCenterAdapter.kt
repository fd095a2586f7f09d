/*
 * Binds member-centre notification rows through data binding, with paging through LoadMoreModule.
 */
package com.obnoria.app.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.obnoria.app.R
import com.obnoria.app.bean.NotificationDetailMeta
import com.obnoria.app.databinding.LayoutVipCenterItemBinding

class NotificationVipCenterAdapter(data: MutableList<NotificationDetailMeta>) : BaseQuickAdapter<NotificationDetailMeta, BaseDataBindingHolder<LayoutVipCenterItemBinding>>(R.layout.layout_vip_center_item, data), LoadMoreModule {

    override fun addData(newData: Collection<NotificationDetailMeta>) {
        // The page is appended before the load-more state is marked complete, so another load can
        // start after the new rows are present.
        super.addData(newData)
        loadMoreModule.loadMoreComplete()
    }

    override fun convert(holder: BaseDataBindingHolder<LayoutVipCenterItemBinding>, item: NotificationDetailMeta) {
        // A holder without a binding is skipped, so its row stays unbound.
        holder.dataBinding?.let {
            it.bean = item
            it.executePendingBindings()
        }
    }
}
