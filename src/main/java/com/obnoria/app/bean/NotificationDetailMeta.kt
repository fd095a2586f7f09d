/*
 * Holds one notification record and gives the multi-type list adapter a view type through
 * itemType.
 */
package com.obnoria.app.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * IS_READ defaults to true and itemType to 1, and STATUS, IS_READ and itemType are var, so they
 * can change after construction.
 */
data class NotificationDetailMeta(
    val CREATE_BY: Any,
    val CREATE_DT: String,
    val ENABLED: Int,
    val ID: String,
    val IMAGE_URL: String,
    val MODULE_ID: String?,
    val MODULE_NAME: String,
    val MSG_CONTENT: String,
    val PNT_ID: String?,
    val PNT_NAME: Any,
    val RECID: Any,
    val REMARK: Any,
    val SENDID: String,
    var STATUS: Int,
    val TITLE: String,
    val TYPE: Int,
    val UPDATE_DT: String,
    val VERSION: Int,
    var IS_READ:Boolean = true,
    override var itemType:Int = 1
):MultiItemEntity
