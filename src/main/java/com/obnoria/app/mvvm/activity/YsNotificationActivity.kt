/*
 * Shows a single notification passed entirely through intent extras: toolbar title, heading,
 * message, time and an image. The image is loaded by Glide from the extra's URL. The companion
 * keys are the same strings NotificationDetailActivity writes when it opens this screen. The
 * toolbar's back action closes the activity.
 */
package com.obnoria.app.mvvm.activity

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.jaeger.library.StatusBarUtil
import com.lc.basemvp.out
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.obnoria.app.R
import com.obnoria.app.databinding.ActivityYsNotificationBinding
import com.obnoria.app.init

class YsNotificationActivity : AppCompatActivity() {

    companion object {
        const val TOP_BAR_TITLE = "top_bar_title"
        const val YS_NOTIFICATION_TITLE = "ys_notification_title"
        const val YS_NOTIFICATION_TIME = "ys_notification_time"
        const val YS_NOTIFICATION_MSG = "ys_notification_msg"
        const val YS_NOTIFICATION_IMAGE = "ys_notification_image"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dark status bar icons over a transparent status bar colour, applied before the layout is
        // set.
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        StatusBarUtil.setColorNoTranslucent(this, Color.TRANSPARENT)
        val binding =
            DataBindingUtil.setContentView<ActivityYsNotificationBinding>(
                this,
                R.layout.activity_ys_notification
            )
        // A missing toolbar title becomes an empty string rather than null.
        binding.tbNotificationDetail.init(intent.getStringExtra(TOP_BAR_TITLE) ?: "") { finish() }
        // Missing text extras leave their TextView empty.
        binding.tvYsNotificationTitle.text = intent.getStringExtra(YS_NOTIFICATION_TITLE)
        binding.tvYsNotificationMsg.text = intent.getStringExtra(YS_NOTIFICATION_MSG)
        binding.tvYsNotificationTime.text = intent.getStringExtra(YS_NOTIFICATION_TIME)
        out("url: ${intent.getStringExtra(YS_NOTIFICATION_IMAGE)}")
        Glide.with(this)
            .load(intent.getStringExtra(YS_NOTIFICATION_IMAGE))
            .into(binding.ivYsNotification)
    }
}
