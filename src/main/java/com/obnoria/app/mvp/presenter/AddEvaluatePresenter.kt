/*
 * Sends a review for an order item, optionally with photos, and then asks the server to update the
 * order status. getOrderId loads the item for the view. uploadImage fills a SendCommentsBean from
 * that item and the text; with images it uploads them first, copies the returned URLs into the
 * bean and then sends the comment, and without images it sends the comment at once. In both paths
 * updateOrderStatus is requested only when the send reply has a null errorData.
 */
package com.obnoria.app.mvp.presenter

import com.obnoria.app.UserInfo
import com.obnoria.app.bean.SendCommentsBean
import com.obnoria.app.bean.orderListITEMS
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IAddEvaluateView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class AddEvaluatePresenter : MyBasePresenter<IAddEvaluateView>() {
    fun getOrderId(orderId: String) {
        setObservableCallback(HttpHelp.build().getOrderListItem(orderId), {
            mView?.setOrderList(it)
        })
    }

    fun uploadImage(imageList: List<String>, orderListBean: orderListITEMS, content: String) {
        val sendCommentsBean = SendCommentsBean()
        sendCommentsBean.CON_ID = UserInfo.conId
        sendCommentsBean.CONTENT = content
        sendCommentsBean.ITEM_ID = orderListBean.mID
        sendCommentsBean.PARENT_ID = "0"
        sendCommentsBean.PNT_NAME = orderListBean.mPNTNAME
        sendCommentsBean.SOURCE_ID = orderListBean.mPNTID
        val map: MutableMap<String, RequestBody> = mutableMapOf()
        imageList.forEach {
            // Files are keyed by name, so two paths ending in the same file name leave only the
            // last one in the map.
            val file = File(it)
            // The part key carries the file name into the multipart header
            map["file\";filename=\"${file.name}"] =
                file.asRequestBody("multipart/form-data".toMediaType())

        }
        if (map.isNotEmpty()) {
            val addDisposable =
                HttpHelp.build().uploadImg(map).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                    .flatMap {
                        // The upload reply is either one URL string or an array of objects with a
                        // url field; array entries fill PHOTO_URL1, then PHOTO_URL2, then
                        // PHOTO_URL3, so with u1 to u4 the fourth replaces u3 in PHOTO_URL3.
                        if (it.data.isJsonPrimitive) {
                            sendCommentsBean.PHOTO_URL1 = it.data.asString
                        } else {
                            val asJsonArray = it.data.asJsonArray
                            for (element in asJsonArray) {
                                val url = element.asJsonObject.get("url").asString
                                if (sendCommentsBean.PHOTO_URL1 == null) {
                                    sendCommentsBean.PHOTO_URL1 = url
                                    continue
                                }
                                if (sendCommentsBean.PHOTO_URL2 == null) {
                                    sendCommentsBean.PHOTO_URL2 = url
                                    continue
                                }
                                sendCommentsBean.PHOTO_URL3 = url
                            }

                        }
                        // Sending only after the URLs are set makes the comment carry its photos.
                        HttpHelp.build().sendCommentsFinish(sendCommentsBean)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ t ->
                        if (t.errorData == null)
                            setObservableCallback(HttpHelp.build().updateOrderStatus(),{
                                mView?.showCmtResult(it)
                            })
                        else mView?.showError(t.errorData)
                    }, {
                        mView?.showError("请求异常！")
                    })
            addComposite(addDisposable)
            // Returning here keeps the comment from being sent a second time without photos.
            return
        }
        setSimpleObservableCallback(HttpHelp.build().sendCommentsFinish(sendCommentsBean), {
            if (it.errorData == null)
                setObservableCallback(HttpHelp.build().updateOrderStatus(),{
                    mView?.showCmtResult(it)
                })
        })
    }


    fun UpdateOrderStatus() {

    }
}
