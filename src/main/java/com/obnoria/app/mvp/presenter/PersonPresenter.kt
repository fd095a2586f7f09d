/*
 * Presenter for a personal profile screen that issues server requests through HttpHelp and pushes
 * each result to the attached IPersonView. Every callback goes through the nullable mView, so a
 * result that arrives after the view is gone is dropped. queryNotification and the explicit
 * Observer subscriptions pass their Disposable to addComposite. refreshUser and getSuperVip also
 * write shared state, the MMKV cache and the global UserInfo, which other code may read.
 */
package com.obnoria.app.mvp.presenter

import com.lc.basemvp.NetworkResult
import com.tencent.mmkv.MMKV
import com.obnoria.app.UserInfo
import com.obnoria.app.bean.CustomerVipInfoBean
import com.obnoria.app.bean.OrderNumBean
import com.obnoria.app.bean.UserLevelAndPointsInfoBean
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IPersonView
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PersonPresenter : MyBasePresenter<IPersonView>() {

    /** 查询是否有新消息通知 */
    fun queryNotification() {
        // Because of the observeOn(io) before flatMap, the view's onNotificationResult runs on an
        // IO thread, so its implementation cannot touch widgets directly; only showNotificationDot
        // reaches the main thread.
        val disposable = HttpHelp.build().getNotification(UserInfo.conId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    // Stays false when the response carries errorData or when no view is attached,
                    // so the dot is hidden in both cases.
                    var showDot = false
                    if (it.errorData == null) {
                        showDot = mView?.onNotificationResult(it.data) ?: false
                    }
                    Observable.create(ObservableOnSubscribe<Boolean> { e ->
                        e.onNext(showDot)
                    })
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView?.showNotificationDot(it)
                }, {
                    // Reached for request failures and for any exception thrown by
                    // onNotificationResult inside flatMap.
                    mView?.showError("请求异常！")
                    it.printStackTrace()
                })
        addComposite(disposable)
    }

    /** 查询已省金额 */
    fun querySavedMoney(id: String) {
        setObservableCallback(
                HttpHelp.build().querySavedMoney(id),
                {
                    mView?.showSavedMoney(it)
                }, {
            mView?.showError(it)
        }
        )
    }

    /*刷新用户信息*/
    fun refreshUser() {
        // Without a login no request is sent; once logged in, sUserInfo is assumed non-null, and a
        // null mobile is sent as an empty string.
        if (UserInfo.isLogin()) {
            setObservableCallback(
                    HttpHelp.build().getUserInfoByMobile(UserInfo.sUserInfo!!.mMOBILE ?: ""),
                    {
                        // The cached user is stored under the "user" key.
                        MMKV.defaultMMKV().encode("user", it)
                        // setQr receives null when the response body is null, while the cache
                        // write above still happens with that value.
                        mView?.setQr(it?.cONTYPE)
                    }, {
                mView?.showError(it)
            }
            )

        }
    }


    fun getOrderNum(token: String,conId : String){
        HttpHelp.build().getOrderNum(conId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<NetworkResult<OrderNumBean>> {
                    override fun onNext(t: NetworkResult<OrderNumBean>) {
                        // setNum runs only if Success invokes the block for this result.
                        Success(t) {
                            mView?.setNum(t.data)
                        }
                    }
                    override fun onError(e: Throwable) {
                        mView?.showError("服务器错误")
                    }
                    override fun onSubscribe(d: Disposable) {
                        // Registering here lets the presenter dispose the request before a
                        // response arrives.
                        addComposite(d)
                    }
                    override fun onComplete() {
                    }

                })
    }


    fun getMayYouLike() {
       setObservableCallback(
               HttpHelp.build().getMayYouLike(),
               {
                   mView?.showMayYouLike(it)
               }, {
           mView?.showError(it)
       }
       )
    }

    fun getLevelAndPoint() {
        HttpHelp.build().getUserLevelAndPoints2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<NetworkResult<UserLevelAndPointsInfoBean>> {
                    override fun onNext(t: NetworkResult<UserLevelAndPointsInfoBean>) {
                        Success(t) {
                            mView?.setLevelAndPoints(t.data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        mView?.showError("服务器错误")
                    }

                    override fun onSubscribe(d: Disposable) {
                        addComposite(d)
                    }

                    override fun onComplete() {
                    }

                })
    }

    fun getSuperVip() {
        HttpHelp.build().getCustomerVipInfo2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<NetworkResult<CustomerVipInfoBean>> {
                    override fun onNext(t: NetworkResult<CustomerVipInfoBean>) {
                        Success(t) {
                            // Globals are written before refreshLevelPointsData so the view reads
                            // the updated values; isSuperVip is true only when mIsPlus is exactly
                            // 1, so 0 or 2 both give false.
                            UserInfo.end_DT = (it.mEndDt)
                            UserInfo.isSuperVip = (it.mIsPlus==1)
                            mView?.refreshLevelPointsData()
                        }
                    }

                    override fun onError(e: Throwable) {
                        mView?.showError("服务器错误")
                    }

                    override fun onSubscribe(d: Disposable) {
                        addComposite(d)
                    }

                    override fun onComplete() {
                    }

                })
    }

    /** 赠送VIP */
    fun grantVip(toConNo : String){
        // subscribeOn still moves the request to IO even though it follows observeOn, because it
        // applies to the upstream source wherever it sits.
        HttpHelp.build().grantVip(toConNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Both conditions must hold: result 0 with data false or null reports failure,
                    // using errorData or an empty message when that is null.
                    if (it.result == 0 && it.data == true) {
                        mView?.onGrantResult(true, "操作成功！")
                    }else{
                        mView?.onGrantResult(false, it.errorData?:"")
                    }
                }, {
                    // Covers transport failures, which never reach the success branch.
                    mView?.onGrantResult(false, "网络错误！")
                })
    }
}
