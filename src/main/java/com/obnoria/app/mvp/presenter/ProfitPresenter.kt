/*
 * Loads the profit summary by subscribing to the new-point request directly, running the request
 * on the IO scheduler and delivering results on the Android main thread, then fills the view's
 * number row and tabs from a successful result.
 */
package com.obnoria.app.mvp.presenter

import com.lc.basemvp.NetworkResult
import com.obnoria.app.bean.NewPoint
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IProfitView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ProfitPresenter : MyBasePresenter<IProfitView>() {

    fun getPoint(){
        // This subscribes by hand instead of through setObservableCallback, so threading and
        // Disposable tracking are set up here.
        HttpHelp.build().getNewPoint()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<NetworkResult<NewPoint>>{
                override fun onComplete() { }

                override fun onError(e: Throwable) {
                    mView?.showError("网络出错")
                }

                override fun onNext(t: NetworkResult<NewPoint>) {
                    // Only a Success result updates the view; a failure reaches showError, which
                    // hides loading too.
                    Success(t) {
                        // setNum receives the four values in this fixed order: mPOINTSCFMD,
                        // mMONTHLYPOINTS, mEXTPOINTSTOTAL, mCANWD, each turned into a string.
                        val nums = arrayOf(
                            it.mPOINTSCFMD.toString(),
                            it.mMONTHLYPOINTS.toString(),
                            it.mEXTPOINTSTOTAL.toString(),
                            it.mCANWD.toString()
                        )
                        mView?.setNum(nums)
                        mView?.setTab(it.mSUBNUM,it.mCFMDORDER,it.mUNCFMDORDER)
                        mView?.hideLoading()
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    // Passes the subscription to addComposite so the base presenter holds it.
                    addComposite(d)
                }

            })
    }
}
