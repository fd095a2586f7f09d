/*
 * Shows one kind of notification list, chosen by the constructor's type, with paging through
 * LoadMoreModule. setList and addData stamp that type onto each item before storing it, and
 * convert then casts the holder's binding to the layout that type selects.
 */
package com.obnoria.app.adpter

import android.view.View

import androidx.databinding.ViewDataBinding

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.obnoria.app.R
import com.obnoria.app.bean.NotificationDetailMeta
import com.obnoria.app.databinding.LayoutActivityItemBinding
import com.obnoria.app.databinding.LayoutVipCenterItemBinding
import com.obnoria.app.databinding.LayoutYsNotificationItemBinding

class NotificationActivityCenterAdapter(data: MutableList<NotificationDetailMeta>, private val type: Int) : BaseMultiItemQuickAdapter<NotificationDetailMeta, BaseDataBindingHolder<ViewDataBinding>>(data), LoadMoreModule {

    /**
     * Each item's itemType is overwritten with the adapter's type, so one adapter shows only one
     * layout. A null list is passed on unchanged.
     */
    override fun setList(list: Collection<NotificationDetailMeta>?) {
        list?.forEach {
            it.itemType = type
        }
        super.setList(list)
    }

    override fun addData(newData: Collection<NotificationDetailMeta>) {
        newData.forEach {
            it.itemType = type
        }
        // The data is appended first, and then the load-more state is closed so that the next
        // scroll to the end can request another page.
        super.addData(newData)
        loadMoreModule.loadMoreComplete()
    }

    init {
        // Keys 1, 2 and 3 map to the layouts that convert casts to, so type should be one of
        // these.
        addItemType(1, R.layout.layout_activity_item)
        addItemType(2, R.layout.layout_vip_center_item)
        addItemType(3, R.layout.layout_ys_notification_item)
    }

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: NotificationDetailMeta) {
        when (item.itemType) {
            1 -> {
                val binding = holder.dataBinding as LayoutActivityItemBinding
                binding.bean = item
                // This applies the bean to the views now instead of on the next frame, so a
                // recycled row does not briefly show the old item.
                binding.executePendingBindings()
                // The image view is made visible and loaded only for a non-empty IMAGE_URL.
                if (!item.IMAGE_URL.isNullOrEmpty()) {
                    binding.ivActivityCenter.visibility = View.VISIBLE
                    Glide.with(context).load(item.IMAGE_URL).into(binding.ivActivityCenter)
                }
                binding.dotNotification.visibility = if (item.IS_READ) View.GONE else View.VISIBLE
            }
            2 -> {
                val binding = holder.dataBinding as LayoutVipCenterItemBinding
                binding.bean = item
                binding.executePendingBindings()
                // Rows of type 2 count as read when STATUS equals 1, rather than through IS_READ.
                binding.dotNotification.visibility = if (item.STATUS == 1) View.GONE else View.VISIBLE
            }
            else -> {
                val binding = holder.dataBinding as LayoutYsNotificationItemBinding
                binding.bean = item
                binding.executePendingBindings()
                binding.dotNotification.visibility = if (!item.IS_READ) View.VISIBLE else View.GONE
            }
        }
    }
}
