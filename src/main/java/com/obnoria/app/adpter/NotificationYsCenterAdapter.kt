/*
 * Binds ys notification rows through data binding, with paging through LoadMoreModule, and logs
 * the list size after each page is appended.
 */
package com.obnoria.app.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.lc.basemvp.out
import com.obnoria.app.R
import com.obnoria.app.bean.NotificationDetailMeta
import com.obnoria.app.databinding.LayoutYsNotificationItemBinding

class NotificationYsCenterAdapter(data: MutableList<NotificationDetailMeta>) : BaseQuickAdapter<NotificationDetailMeta, BaseDataBindingHolder<LayoutYsNotificationItemBinding>>(R.layout.layout_ys_notification_item, data), LoadMoreModule {

    override fun addData(newData: Collection<NotificationDetailMeta>) {
        super.addData(newData)
        loadMoreModule.loadMoreComplete()
        // The size logged here is the total after the append, not the size of the new page.
        out("load complete ! size : ${data.size}")
    }

    override fun convert(holder: BaseDataBindingHolder<LayoutYsNotificationItemBinding>, item: NotificationDetailMeta) {
        // When the binding exists, it sets the bean and flushes the bindings at once so the
        // recycled row shows this item immediately.
        holder.dataBinding?.let {
            it.bean = item
            it.executePendingBindings()
        }
    }
}
