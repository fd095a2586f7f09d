package com.obnoria.app.bean

//通知消息
data class NotificationDetailData(
    val firstPage: Boolean,
    val lastPage: Boolean,
    val list: List<NotificationDetailMeta>,
    val pageNumber: Int,
    val pageSize: Int,
    val totalPage: Int,
    val totalRow: Int
)
