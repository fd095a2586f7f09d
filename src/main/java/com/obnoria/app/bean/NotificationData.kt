package com.obnoria.app.bean

//单元-通知实体
data class NotificationData(
    val CREATE_BY: String?,
    val CREATE_DT: String?,
    val ENABLED: Int,
    val ID: String?,
    val IMAGE_URL: String?,
    val MODULE_ID: String?,
    val MODULE_NAME: String?,
    val MSG_CONTENT: String?,
    val PNT_ID: String?,
    val PNT_NAME: String?,
    val RECID: String?,
    val REMARK: String?,
    val SENDID: String?,
    val STATUS: Int,
    val TITLE: String?,
    val TYPE: Int,
    val UPDATE_DT: String?,
    val VERSION: Int,
    var IS_READ: Boolean=false
)
