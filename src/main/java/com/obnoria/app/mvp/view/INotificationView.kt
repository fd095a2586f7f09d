/*
 * Adds one callback passing a List of NotificationData to an implementing view.
 */
package com.obnoria.app.mvp.view

import com.obnoria.app.bean.NotificationData
import com.obnoria.app.mvp.MyBaseView

interface INotificationView : MyBaseView{
    fun updateNotification(message: List<NotificationData>)

}
