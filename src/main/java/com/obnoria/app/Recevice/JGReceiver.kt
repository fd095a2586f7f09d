/*
 * Handles taps on JPush notifications by reading the notification's JSON extras and opening a
 * screen. onNotifyMessageOpened passes the extras string to handleExtras and catches any
 * exception, such as malformed JSON, so a bad payload only prints a stack trace. handleExtras
 * sends logged-in users to the detail screen with the parsed type and everyone else to login.
 */
package com.obnoria.app.Recevice

import android.content.Context
import android.content.Intent

import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obnoria.app.UserInfo
import com.obnoria.app.activity.LoginActivity
import com.obnoria.app.mvvm.activity.NotificationDetailActivity

/**
 * 自定义极光推送接收器
 */
class JGReceiver : JPushMessageReceiver() {
    /**
     * 用户点击通知时的回调，根据通知的extra内容进行跳转
     * @param context 上下文
     * @param message 消息体
     */
    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        // 获取通知中的extra内容
        if (message != null) {
            try {
                handleExtras(context, message.notificationExtras)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * 处理extras数据
     *
     * @param extras 通知附带的json字符串
     */
    private fun handleExtras(context: Context?, extras: String) {
        // Empty extras carry nothing to route, so no screen opens.
        if (extras.isEmpty()) return
        //形如：{"type":"2"}
        val maps: Map<String, String> = Gson().fromJson<Map<String, String>>(extras,object :TypeToken<Map<String, String>>(){}.type)
        // 没有type时不做处理，type无法解析时默认为1
        val type = maps["type"]?.let { it.toIntOrNull() ?: 1 } ?: return
        // Login state picks the target, and with a null context neither branch starts an activity.
        if (UserInfo.isLogin()) {
            context?.let {
                Intent(it,NotificationDetailActivity::class.java).apply {
                    putExtra("notification_type",type)
                    // a receiver's context has no task of its own
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }.also {intent->
                    it.startActivity(intent)
                }
            }
        }
        else {
            context?.let {
                Intent(it,LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).also {intent->
                    it.startActivity(intent)
                }
            }
        }
    }

}
