/*
 * Submits a return request for the order loaded by getProduct, optionally uploading photos first.
 * With images, an Rx chain builds multipart bodies from the file paths, uploads them, takes up to
 * three URLs from the reply and then calls returnGoods. Without images it calls returnGoods
 * directly with null URLs. The order id kept by getProduct is shared state, so getProduct must run
 * before uploadImage.
 */
package com.obnoria.app.mvp.presenter

import com.lc.basemvp.out
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IReturnGoodView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class ReturnGoodPresenter : MyBasePresenter<IReturnGoodView>(){
    /**
     * Set only by getProduct; since it is lateinit, reading it in uploadImage before that call
     * throws.
     */
    private lateinit var mOrderId:String
    fun uploadImage(imageList: List<String>, type:Int, remark:String) {
        val map = mutableMapOf<String, RequestBody>()
        var url1: String? = null
        var url2: String? = null
        var url3: String? = null
        if (imageList.isNotEmpty()) {
            Observable.create<Map<String, RequestBody>> {

                for (path in imageList) {
                    val file = File(path)
                    // Each key is a part name followed by a quoted filename attribute, so two
                    // paths with the same file name produce the same key and only the last file
                    // stays in the map.
                    map["file\";filename=\"" + file.name] = file.asRequestBody("multipart/form-data".toMediaType())
                }
                out("Holo:create")
                it.onNext(map)
                it.onComplete()
            }.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                    .doOnError {
                        out("Holo:doOnError")
                        mView?.showError("网络异常！")
                    }
                    .flatMap { HttpHelp.build().uploadImg(it) }
                    .flatMap {
                        // The reply data is either a single URL string, or an array of objects
                        // whose url fields fill url1, url2 and url3 in that order.
                        if (!it.data!!.isJsonArray) {
                            url1 = it.data!!.asString
                        } else {
                            val asJsonArray = it.data!!
                                    .asJsonArray
                            for (element in asJsonArray) {
                                val url = element.asJsonObject["url"].asString
                                if (url1 == null) {
                                    url1 = url
                                } else if (url2 == null) {
                                    url2 = url
                                } else
                                    url3 = url
                            }
                        }
                        HttpHelp.build().returnGoods(type, mOrderId, url1, url2, url3, remark)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        when {
                            it == null ->mView?.showError("网络异常！")
                            // A result of 0 means success; any other value shows errorData, or an
                            // empty string when errorData is null.
                            it.result==0->mView?.showReturnResult(it.data!!)
                            else->mView?.showError(it.errorData?:"")
                        }

                    }, {
                        mView?.showError("网络异常！")
                    })
        } else {
            // With no images, all three URLs are still null when they reach returnGoods.
            setObservableCallback(HttpHelp.build().returnGoods(type, mOrderId, url1, url2, url3, remark), {
                mView?.showReturnResult(it)
            })
        }
    }


    fun getProduct(orderId: String) {
        mOrderId=orderId
        setSimpleObservableCallback(HttpHelp.build().getOrderListItem(orderId), {
            mView?.setOrderList(it.data)
        })
    }
}
