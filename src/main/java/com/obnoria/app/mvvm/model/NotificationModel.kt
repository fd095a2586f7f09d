/*
 * Records a notification as read by saving its id to the local database off the main thread.
 */
package com.obnoria.app.mvvm.model

import androidx.lifecycle.MutableLiveData
import com.obnoria.app.MyApplication
import com.obnoria.app.bean.NotificationIdBean
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class NotificationModel(errorData: MutableLiveData<String>) : MVVMModel(errorData) {

    fun markRead(id:String?){
        // A null id is ignored, and an id already present is not inserted again.
        if (id != null) {
            Observable.create<Unit> {
                val dao = MyApplication.db.getNotificationIdDao()
                if (dao.query(id).isEmpty()) {
                    dao.insert(NotificationIdBean(id))
                }
            }.subscribeOn(Schedulers.io()).subscribe()
        }
    }
}
