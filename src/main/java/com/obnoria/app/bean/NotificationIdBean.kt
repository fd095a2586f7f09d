/*
 * Wraps a single notification ID string in its own object.
 */
package com.obnoria.app.bean

class NotificationIdBean(
    val ID: String
)
