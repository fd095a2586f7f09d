/*
 * Shows a paged list of notifications of one type, taken from the launching intent, and opens a
 * target screen when one is tapped. Pages are requested through the view model, and each result
 * arrives on an observed LiveData that appends it to the adapter. A tap marks the item read and
 * then chooses among three routes. A plain detail screen opens when the item has no module or
 * product id. A module lookup opens its screen only when moduleData later emits. Otherwise a
 * product screen opens.
 */
package com.obnoria.app.mvvm.activity

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.lc.basemvp.out
import com.tencent.mmkv.MMKV
import com.obnoria.app.R
import com.obnoria.app.UserInfo
import com.obnoria.app.activity.SecondProductActivity
import com.obnoria.app.activity.XqActivity
import com.obnoria.app.adpter.NotificationActivityCenterAdapter
import com.obnoria.app.bean.NotificationDetailData
import com.obnoria.app.databinding.ActivityNotificationDetailBinding
import com.obnoria.app.init
import com.obnoria.app.mvvm.viewmodel.NotificationDetailViewModel

class NotificationDetailActivity :
    MVVMActivity<NotificationDetailViewModel, ActivityNotificationDetailBinding>() {
    /**
     * Page count from the most recent response; load-more stops once currPage passes it.
     */
    var totalPage = 0
    /**
     * Lazy so the adapter reads `type` only on first use, which comes after
     * initTopBarAndRecyclerView has set it from the intent.
     */
    private val notificationDetailAdapter: NotificationActivityCenterAdapter by lazy {
        NotificationActivityCenterAdapter(
            arrayListOf(),
            type
        )
    }
    /**
     * Number of the next page to request; it starts at 1 and only grows.
     */
    var currPage = 1
    var type = 1

    private lateinit var title: String

    fun queryNotificationDetail() {
        // Post-increment: the first call requests page 1 and leaves currPage at 2.
        viewModel.getNotificationDetail(currPage++, type)
    }

    private fun initTopBarAndRecyclerView() {
        // A missing extra falls back to type 1; 1 and 2 have their own titles, any other value
        // uses the notification title.
        type = intent.getIntExtra("notification_type", 1)
        title = when (type) {
            1 -> {
                getString(R.string.activity_center)
            }
            2 -> {
                getString(R.string.vip_center)
            }
            else -> {
                getString(R.string.ys_notification)
            }
        }

        dataBinding.tbNotificationDetail.init(title) { finish() }
        dataBinding.rvNotificationDetail.run {
            layoutManager = LinearLayoutManager(this@NotificationDetailActivity)
            adapter = notificationDetailAdapter
        }
        notificationDetailAdapter.loadMoreModule.run {
            setOnLoadMoreListener {
                queryNotificationDetail()
                // Runs after the increment, so with totalPage 3 the load that requests page 3
                // leaves currPage at 4 and turns load-more off.
                if (currPage > totalPage) {
                    isEnableLoadMore = false
                }
            }
        }
        notificationDetailAdapter.setOnItemClickListener { adapter, view, position ->

            val item = notificationDetailAdapter.data[position]
            // The read state is also set locally and the row redrawn at once, without waiting for
            // the server.
            viewModel.markMetaRead(item.ID)

            item.STATUS = 1
            notificationDetailAdapter.notifyItemChanged(position)
            // Only type 2 items also get a separate status update call.
            if (type == 2) {
                viewModel.updateNotificationStatus(item.ID)
            }

            // With neither id present, the item's own text, time and image go to the plain detail
            // screen along with this screen's title.
            if (
                (item.MODULE_ID.isNullOrEmpty() && item.PNT_ID.isNullOrEmpty())
            ) {
                startActivity(
                    Intent(
                        this@NotificationDetailActivity,
                        YsNotificationActivity::class.java
                    ).apply {
                        putExtra("ys_notification_time", item.CREATE_DT)
                        putExtra("ys_notification_title", item.TITLE)
                        putExtra("ys_notification_msg", item.MSG_CONTENT)
                        putExtra("ys_notification_image", item.IMAGE_URL)
                        putExtra("top_bar_title", title)
                    }
                )
                return@setOnItemClickListener
            }

            // When both ids are set, MODULE_ID wins; the screen opens later from the moduleData
            // observer in initView.
            if (!item.MODULE_ID.isNullOrEmpty()) {
                viewModel.getModuleInfo(item.MODULE_ID)
            } else if (!item.PNT_ID.isNullOrEmpty()) {
                out(notificationDetailAdapter.data[position])
                startActivity(
                    Intent(this@NotificationDetailActivity, XqActivity::class.java).apply {
                        putExtra("com.obnoria.orderId", item.PNT_ID)
                    }
                )
            }
        }
    }

    private fun updateNotificationDetail(notificationDetailData: NotificationDetailData) {
        totalPage = notificationDetailData.totalPage
        // Appends rather than replaces, so successive pages accumulate in the list.
        notificationDetailAdapter.addData(notificationDetailData.list)
    }

    override fun initView() {
        initTopBarAndRecyclerView()
        // Both observers use this activity as lifecycle owner, so they deliver only while it is
        // active.
        viewModel.notificationDetailData.observe(this) {
            updateNotificationDetail(it)
        }

        viewModel.moduleData.observe(this) {
            val mmkv = MMKV.defaultMMKV()
            val vipUrl = mmkv.decodeString("key_vip_url")
            startActivity(
                Intent(
                    this,
                    SecondProductActivity::class.java
                )
                    .apply {
                        putExtra("com.obnoria.catageroyId", it.mID)
                        putExtra("com.obnoria.top_url", it.mIMGE2URL)
                        putExtra("com.obnoria.isfull", it.mFLAG)
                        putExtra("com.obnoria.top_title", it.mMODULENAME)
                        putExtra("com.obnoria.TYPE", 4)
                        putExtra("vip_url", vipUrl)
                        // True only when vipLevel is zero or below and the user is not a super
                        // VIP.
                        putExtra("is_vip", UserInfo.vipLevel <= 0 && !UserInfo.isSuperVip)
                    }
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Requests page 1; later pages come from the load-more listener.
        queryNotificationDetail()
    }

    override fun getViewModelInstance() = newViewModelInstance(this, NotificationDetailViewModel::class.java)
    override fun getLayoutDataBinding() =
        DataBindingUtil.setContentView<ActivityNotificationDetailBinding>(
            this,
            R.layout.activity_notification_detail
        )
}
