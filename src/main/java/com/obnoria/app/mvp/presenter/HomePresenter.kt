/*
 * Loads home-screen data from the HttpHelp API and passes each result to the attached IHomeView.
 * Most requests go through the base presenter's setObservableCallback helper, while a few
 * subscribe directly and register their subscription with addComposite. Every view call uses
 * mView?, so a callback does nothing while mView is null. getUserInfo runs three requests in a
 * chain and writes VIP state into UserInfo along the way, and downloadNewApp streams a file to
 * disk while reporting progress to a listener.
 */
package com.obnoria.app.mvp.presenter

import android.graphics.Bitmap

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.lc.basemvp.NetworkResult
import com.obnoria.app.UserInfo
import com.obnoria.app.bean.CustomerVipInfoBean
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IHomeView
import com.obnoria.app.utilsKtx.FileUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomePresenter : MyBasePresenter<IHomeView>() {


    /**
     * 获取热搜
     */
    fun getHotSearch() {
        setObservableCallback(HttpHelp.build().getHotSearch(), {
            mView?.showHotSearch(it)
        }) {
            mView?.showError(it)
        }
    }

    /**
     * 获取顶部描述
     */
    fun getTopDescription() {
        setObservableCallback(HttpHelp.build().getTopDescription(), {
            mView?.setTopDescription(it)
        })
    }

    /**
     * 获取会员商城信息
     */
    fun getVipShop() {
        setObservableCallback(HttpHelp.build().getVipShop(), {
            mView?.getVipShop(it)
        })
    }

    /**
     * 获取首页分类
     */
    fun getCategory() {
        // These two requests run independently, so addHomeImage and addHomeModuleImage can arrive
        // in either order.
        setObservableCallback(HttpHelp.build().getCategories(), {
            mView?.addHomeImage(it)
        })
        setObservableCallback(HttpHelp.build().getHomeList(), {
            mView?.addHomeModuleImage(it)
        })
    }

    /**
     * 获取广告
     */
    fun getAds() {
        // The request runs on the IO scheduler even though subscribeOn comes after observeOn, and
        // results arrive on the main thread; any error shows the same fixed message.
        addComposite(HttpHelp.build().getNewVipPrice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    mView?.setNewAdsPic(it)
                }) {
                    mView?.showError("网络异常！")
                })
        setObservableCallback(HttpHelp.build().getVipBallUrl(), {
            mView?.setAdsBall(it)
        })
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        launch(Dispatchers.IO) {
            // UserInfo.sUserInfo and its MUNIONID must be set first; a null in either throws
            // before any request is made.
            setObservableCallback(HttpHelp.build().getYsUserInfoByUnionId(UserInfo.sUserInfo?.mUNIONID!!), { info ->
                if (info != null) {
                    // A null iSVIP counts as VIP. For example, 0 gives false, while 1 or null
                    // gives true.
                    UserInfo.vip = info.iSVIP == null || info.iSVIP != 0
                    // This request starts only after the user request succeeds with non-null data
                    // and vip is already stored.
                    setObservableCallback(HttpHelp.build().getCustomerVipInfo(), { bean ->
                        UserInfo.end_DT = bean.mEndDt
                        UserInfo.isSuperVip = bean.mIsPlus==1
                        // By the time setUserInfo receives the first response with the points,
                        // end_DT and isSuperVip have already been updated.
                        setObservableCallback(HttpHelp.build().getUserLevelAndPoints(), { pointInfoBean ->
                            mView?.setUserInfo(info, pointInfoBean)
                        }) {
                            mView?.showError(it)
                        }
                    }) {
                        mView?.showError(it)
                    }
                } else {
                    // A null user response stops the chain, so no VIP or points request is made.
                    mView?.showError("数据异常！")
                }
            })
        }
    }

    /**
     * 获取微信分享标题
     */
    fun getWeChatShardMsg(index: Int) {
        setObservableCallback(HttpHelp.build().getWeChatTitle(), {
            mView?.setTitle(it, index)
        })
    }

    /**
     * 获取超级vip
     */
    fun getCustomerVip() {
        HttpHelp.build().getCustomerVipInfo2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<NetworkResult<CustomerVipInfoBean>> {
                    // The Disposable is registered here because this uses an Observer rather than
                    // the helper.
                    override fun onSubscribe(d: Disposable) {
                        addComposite(d)
                    }

                    override fun onNext(t: NetworkResult<CustomerVipInfoBean>) {
                        // Success unwraps the NetworkResult. isSuperVip is true only when mIsPlus
                        // is exactly 1, and both fields are set before setVipLogo runs.
                        Success(t, {
                            UserInfo.isSuperVip = it.mIsPlus == 1
                            UserInfo.end_DT = it.mEndDt
                            mView?.setVipLogo()
                        })
                    }

                    override fun onError(e: Throwable) {
                        mView?.showError("服务器错误")
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * 生成短链接
     */
    fun createShort() {
        setObservableCallback(HttpHelp.build().createShortUrl("1", null), {
            mView?.setShortUrl(it)
        })
    }

    /**
     * 检查版本更新
     */
    fun checkAppVersion() {
        setObservableCallback(HttpHelp.build().checkAppVersion(), {
            mView?.checkVersion(it)
        })
    }

    /**
     * 下载新版本app
     */
    fun downloadNewApp(url: String, path: String, listener: FileUtil.OnDownloadProgressListener) {
        // 服务器未返回长度时使用的默认大小
        var size = (22 * 1024 * 1024.toLong() * 1024)
        // 1024.toLong() turns the whole product into a Long, 23622320128, which is too large for
        // an Int.
        HttpHelp.build().download(url)
                .subscribeOn(Schedulers.io())
                .map {
                    // Only a reported length of exactly 0 keeps the default. Any other value
                    // replaces size before writeFile reads it, because map runs before doOnNext
                    // for the same item.
                    size = it.contentLength().let { length ->
                        if (length == 0L) {
                            size
                        } else {
                            length
                        }
                    }
                    it.byteStream()
                }.observeOn(Schedulers.computation())
                .doOnNext {
                    // The stream is written on the computation scheduler, while the request and
                    // map run on IO.
                    FileUtil.writeFile(it, path, size, listener)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {
                    // Failures and completion reach the listener on the main thread. The onNext
                    // handler is empty because progress is reported by writeFile.
                    listener.onDownloadFailed()
                }, {
                    listener.onDownloadFinish()
                })
    }

    /**
     * 获取首页资源（logo、背景、主题色）
     */
    fun getResource() {
        setObservableCallback(HttpHelp.build().getResource(), {
            mView?.applyLogo(it.IS_CHANGE)
            // When IS_CHANGE is 0, only the logo is applied, and the background, toolbar image and
            // theme colour stay unchanged.
            if (it.IS_CHANGE == 0) {
                return@setObservableCallback
            }
            downloadToolbarBackground(it.TOP_PIC2)
            mView?.applyBackground(it.TOP_PIC)
            mView?.applyThemeColor(it.TOP_COLOUR)
        })
    }

    /**
     * 下载头部背景图片
     */
    private fun downloadToolbarBackground(url: String, width: Int = 758, height: Int = 454) {
        // An empty URL skips the download, so applyToolbarBg is never called.
        if (url.isEmpty()) return
        val observable = Observable.create<Bitmap> {
            // This needs the attached view to be a Fragment, or the cast throws. get() blocks
            // until Glide has loaded the bitmap, at 758×454 by default.
            it.onNext(Glide.with(mView as Fragment).asBitmap().load(url).submit(width, height).get())
        }
        setSimpleObservableCallback(observable, {
            mView?.applyToolbarBg(it)
        })
    }

}
