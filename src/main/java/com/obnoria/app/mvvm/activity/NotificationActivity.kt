/*
 * Shows the notifications passed in as a JSON array extra and opens a detail screen for a tapped
 * item. initView wires the toolbar, the list and the click handling, and initData fills the
 * adapter once from the intent. Reading dataBinding in initView is what sets the layout. A tap
 * marks the row read and redraws it at once, then reports the read through the view model without
 * waiting for the result.
 */
package com.obnoria.app.mvvm.activity

import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.obnoria.app.R
import com.obnoria.app.adpter.NotificationAdapter
import com.obnoria.app.bean.NotificationData
import com.obnoria.app.databinding.ActivityNotificationBinding
import com.obnoria.app.init
import com.obnoria.app.mvvm.viewmodel.NotificationViewModel

class NotificationActivity : MVVMActivity<NotificationViewModel, ActivityNotificationBinding>() {

    companion object {
        const val NOTIFICATION_TYPE = "notification_type"
    }

    private val notificationAdapter: NotificationAdapter by lazy {
        NotificationAdapter(mutableListOf())
    }

    override fun initView() {
        dataBinding.tbNotification.init("我的消息") {
            finish()
        }
        notificationAdapter.run {
            setOnItemClickListener { _, _, position ->
                data[position].IS_READ = true
                notifyItemChanged(position)
                viewModel.markRead(data[position].ID)
                startActivity(Intent(this@NotificationActivity, NotificationDetailActivity::class.java).apply {
                    // The detail screen gets the row position plus one, so tapping the first row
                    // sends 1; no ID or item data is passed.
                    putExtra(NOTIFICATION_TYPE, position + 1)
                })
            }
        }
        dataBinding.rvNotification.run {
            layoutManager = LinearLayoutManager(this@NotificationActivity)
            adapter = notificationAdapter
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        // A missing or empty extra leaves the list empty; otherwise the whole list is replaced
        // with the parsed array.
        intent.getStringExtra("key_notification_data")?.let {
            if (it.isNotEmpty()) {
                val data = Gson().fromJson(it, Array<NotificationData>::class.java)
                notificationAdapter.setList(data.toMutableList())
            }
        }

    }

    override fun getViewModelInstance(): NotificationViewModel {
        return newViewModelInstance(this, NotificationViewModel::class.java)
    }

    override fun getLayoutDataBinding(): ActivityNotificationBinding {
        return DataBindingUtil.setContentView(this, R.layout.activity_notification)
    }

}
