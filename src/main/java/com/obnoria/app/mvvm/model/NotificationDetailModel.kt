/*
 * Loads paged notification details, module info and status updates through the base model, and
 * keeps read state locally by storing notification ids in the app database. Read flags are
 * computed from that table when a page arrives. markMetaRead adds ids to the same table, so each
 * item's IS_READ reflects earlier local reads.
 */
package com.obnoria.app.mvvm.model

import androidx.lifecycle.MutableLiveData
import com.lc.basemvp.NetworkResult
import com.obnoria.app.MyApplication
import com.obnoria.app.UserInfo
import com.obnoria.app.bean.MODULE
import com.obnoria.app.bean.NotificationDetailData
import com.obnoria.app.bean.NotificationIdBean
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class NotificationDetailModel(errorData: MutableLiveData<String>) : MVVMModel(errorData) {

    fun getNotificationDetail(pageNumber:Int,type:Int,liveData:MutableLiveData<NotificationDetailData>){
        // Subscription and delivery both stay on io, so the per-item database lookups in doOnNext
        // run off the main thread. Results are therefore published with postValue rather than
        // assigned.
        val disposable = retrofit.getNotificationDetail(UserInfo.conId, pageNumber, type)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnNext(object : Consumer<NetworkResult<NotificationDetailData>> {
                override fun accept(datas: NetworkResult<NotificationDetailData>) {
                    datas.data.list.forEach {
                        //判断是否已读
                        it.IS_READ = checkMetaIsRead(it.ID)
                    }
                }
            })
            .subscribe(object : Consumer<NetworkResult<NotificationDetailData>> {
                override fun accept(datas: NetworkResult<NotificationDetailData>) {
                    // A non-null errorData marks failure whatever the result code, unlike
                    // parseObservable in the base class.
                    if (datas.errorData != null) {
                        errorData.postValue(datas.errorData)
                    } else {
                        liveData.postValue(datas.data)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    errorData.postValue("请求异常！")
                    t.printStackTrace()
                }
            })
        addDisposable(disposable)
    }

    fun getModuleInfo(moduleId:String,liveData: MutableLiveData<MODULE>){
        parseObservable(retrofit.getModuleById(moduleId), {
            liveData.value = it
        })
    }

    fun markMetaRead(id: String) {
        // The source never emits or completes. It only runs the check-then-insert on io, so an id
        // that is already stored is skipped.
        Observable.create<Any> {
            if (!checkMetaIsRead(id)) {
                MyApplication.db.getNotificationIdDao().insert(NotificationIdBean(id))
            }
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    fun updateNotificationStatus(id:String){
        // Success is ignored, and failures reach errorData through the default handler.
        parseObservable(retrofit.updateNotificationStatus(id),{

        })
    }

    private fun checkMetaIsRead(id: String): Boolean {
        return MyApplication.db.getNotificationIdDao().query(id).isNotEmpty()
    }
}
