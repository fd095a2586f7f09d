/*
 * Loads product details, a short link and membership info for a detail view. getDetails chains two
 * requests. First, on the main thread, the detail response is split into header media and the
 * remaining photos. Then a first-buy request runs on the IO scheduler, and its answer counts only
 * when the product is special. getDetails and getSuperVip register their subscriptions with
 * addComposite. getSuperVip writes the membership end date and plus flag into the shared UserInfo
 * before it asks the view to refresh ads.
 */
package com.obnoria.app.mvp.presenter

import com.google.gson.JsonElement
import com.lc.basemvp.NetworkResult
import com.obnoria.app.UserInfo
import com.obnoria.app.bean.CustomerVipInfoBean
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IXqView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class XqPresenter : MyBasePresenter<IXqView>() {

    fun getDetails(ID: String) {
        // The lambdas capture isSpecial. doOnNext sets it before flatMap starts the second
        // request, and the final consumer reads it.
        var isSpecial = false
        addComposite(HttpHelp.build().getProductDetails(ID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                val data = it.data
                isSpecial = data.mProduct.mISSPECIAL == 1
                var topUrl = ""
                var videoUrl = ""
                var priceUrl = ""
                // A later photo of the same type overwrites the earlier one. Type 2 sets topUrl to its
                // link, and type 3 sets topUrl to its image, so list order decides topUrl.
                for (photo in data.mPhotosList) {
                    if (photo.mTYPE == 2) {
                        videoUrl = photo.mURL
                        topUrl = photo.mHREFURL
                    }
                    if (photo.mTYPE == 3) {
                        topUrl = photo.mURL
                    }
                    if (photo.mTYPE==7){
                        priceUrl=photo.mURL
                    }
                }
                // Drops the header types 2, 3 and 7 that went into topUrl, videoUrl and priceUrl.
                // For example, photos of types [1, 3, 2, 4] leave [1, 4] for the adapter.
                val otherPhotos = data.mPhotosList.filter { it.mTYPE != 3 }.filter{it.mTYPE!=7}.filter { it.mTYPE!=2}.toList()
                mView?.setAdapter(otherPhotos)
                mView?.setTopList(topUrl, videoUrl,priceUrl, data.mCMT, data.mCMTNUM)
                mView?.setSKUList(data.mSkuList, data.mProduct)
            }
            .observeOn(Schedulers.io())
            .flatMap {
              // The detail result is not passed on. Only the first-buy request's JSON reaches
              // subscribe.
              return@flatMap  HttpHelp.build().getIsFirstBuySpecial(pntids = ID)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<JsonElement> {
                // isFirst is true only when the product is special and the response's data field
                // is JSON null. A non-special product always gives false, and its data is never
                // read.
                val isFirst = if (isSpecial) it.asJsonObject["data"].isJsonNull else false
                mView?.setIsFirst(isFirst)
            }, Consumer<Throwable> {
                // A failure in either request arrives here, because flatMap forwards the first
                // error downstream.
                it.printStackTrace()
                mView?.showError("网络异常！")
            }))

    }

    fun createShort(pntId: String) {
        setObservableCallback(HttpHelp.build().createShortUrl("2", pntId), {
            mView?.setShortUrl(it)
        })
    }

    fun getSuperVip() {
    HttpHelp.build().getCustomerVipInfo2().subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Observer<NetworkResult<CustomerVipInfoBean>>{
                override fun onSubscribe(d: Disposable) {
                    addComposite(d)
                }

                override fun onNext(t: NetworkResult<CustomerVipInfoBean>) {
                   // The block receives the CustomerVipInfoBean from Success and updates the
                   // global UserInfo before the view refreshes its ads.
                   Success(t) {
                       UserInfo.end_DT=it.mEndDt
                       // Only mIsPlus equal to 1 sets isSuperVip. Any other value clears it.
                       UserInfo.isSuperVip=it.mIsPlus==1
                       mView?.refreshAds()
                   }
                }

                override fun onError(e: Throwable) {
                    // On error the view gets a message, and UserInfo keeps its earlier membership
                    // values.
                    mView?.showError("服务器错误")
                }

                override fun onComplete() {

                }

            })

    }

    fun getVIPStatus() {

    }
}
