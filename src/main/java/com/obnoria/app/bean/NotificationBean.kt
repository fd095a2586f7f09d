/*
 * Holds a list of NotificationData entries with an Int result.
 */
package com.obnoria.app.bean

data class NotificationBean(
    val data: List<NotificationData>,
    val result: Int
)
