/*
 * Forwards mark-read requests to a model that shares this view model's errorData.
 */
package com.obnoria.app.mvvm.viewmodel

import com.obnoria.app.mvvm.model.NotificationModel

class NotificationViewModel : MVVMViewModel<NotificationModel>() {
    fun markRead(id: String?) {
        model.markRead(id)
    }

    override fun getModelInstance(): NotificationModel {
        return NotificationModel(errorData)
    }
}
