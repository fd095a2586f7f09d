package com.obnoria.app.bean

//通知消息
data class NotificationDetailBean(
    val data: NotificationDetailData,
    val result: Int
)
