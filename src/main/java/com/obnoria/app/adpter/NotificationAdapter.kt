/*
 * Binds the notification summary rows, choosing each row's icon and title by its index in the
 * data. Row 0 is the activity centre, row 1 the member centre, and every later row the ys notice.
 */
package com.obnoria.app.adpter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obnoria.app.R
import com.obnoria.app.bean.NotificationData

class NotificationAdapter(
    data: MutableList<NotificationData>
) : BaseQuickAdapter<NotificationData, BaseViewHolder>(R.layout.layout_notification_item, data) {
    override fun convert(holder: BaseViewHolder, item: NotificationData) {
        // indexOf relies on item equality. An equal duplicate resolves to its first index, and an
        // item that is not found gives -1, which falls into the else branches below.
        val pos = data.indexOf(item)
        val resId = when (pos) {
            0 -> R.mipmap.ic_notification_activity
            1 -> R.mipmap.ic_notification_vip
            else -> R.mipmap.ic_notification_ys
        }
        val title = when (pos) {
            0 -> "活动中心"
            1 -> "会员中心"
            else -> "有善通知"
        }
        holder.getView<ImageView>(R.id.iv_notification_icon).setImageResource(resId)
        holder.getView<TextView>(R.id.tv_notification_title).text = title
        // For empty content the row shows a placeholder subtitle and leaves the time view as it
        // is.
        if (item.MSG_CONTENT.isNullOrEmpty()) {
            holder.getView<TextView>(R.id.tv_notification_subtitle).text = "暂无消息"
        } else {
            holder.getView<TextView>(R.id.tv_notification_subtitle).text = item.MSG_CONTENT
            holder.getView<TextView>(R.id.tv_notification_time).text = item.CREATE_DT
        }

        // The unread dot is hidden once IS_READ is true.
        holder.getView<View>(R.id.dot_notification).visibility = if (item.IS_READ) View.GONE else View.VISIBLE
    }
}
