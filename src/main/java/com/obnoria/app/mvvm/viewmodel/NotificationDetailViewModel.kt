/*
 * Passes notification detail requests straight to its model, which writes results into the two
 * LiveData fields exposed here and reports failures through the inherited errorData.
 */
package com.obnoria.app.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import com.obnoria.app.bean.MODULE
import com.obnoria.app.bean.NotificationDetailData
import com.obnoria.app.mvvm.model.NotificationDetailModel

class NotificationDetailViewModel : MVVMViewModel<NotificationDetailModel>() {

    val notificationDetailData = MutableLiveData<NotificationDetailData>()
    val moduleData = MutableLiveData<MODULE>()

    fun getNotificationDetail(pageNumber: Int, type: Int) {
        model.getNotificationDetail(pageNumber, type, notificationDetailData)
    }

    fun getModuleInfo(moduleId: String) {
        model.getModuleInfo(moduleId, moduleData)
    }

    fun markMetaRead(id: String) {
        model.markMetaRead(id)
    }

    fun updateNotificationStatus(id: String) {
        model.updateNotificationStatus(id)
    }

    override fun getModelInstance(): NotificationDetailModel {
        // Handing errorData to the model is how model failures reach observers of this view model.
        return NotificationDetailModel(errorData)
    }
}
