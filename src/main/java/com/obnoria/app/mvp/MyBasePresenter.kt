/*
 * Base presenter that turns network responses into view calls, either from RxJava observables or
 * from coroutines. Rx requests run on the io scheduler and deliver on the main thread. A nonzero
 * result code or a thrown error goes to a failure callback or straight to the view's showError,
 * and each subscription is handed to addComposite. The coroutine helpers check errorData instead
 * of the code. The presenter is its own coroutine scope backed by a MainScope, which detachView
 * cancels.
 */
package com.obnoria.app.mvp

import android.util.Log
import com.lc.basemvp.BasePresenter
import com.lc.basemvp.IBaseView
import com.lc.basemvp.NetworkResult
import com.lc.basemvp.out
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * Hands the message to failed first, then logs it twice; the default failed does nothing, so a
 * bare call only logs.
 */
fun String.error(failed: (String) -> Unit = {}) {
    failed(this)
    out("Holo_debug:$this")
    Log.v("YSLP_TAG", "error: $this ")
}

@Deprecated("建议使用MVVM！！！")
abstract class MyBasePresenter<V : IBaseView> : BasePresenter<V>(), CoroutineScope {

    private val mainScope = MainScope()

    /**
     * Success is judged by null or empty errorData, not by the result code; both branches switch
     * to the main dispatcher, so block and the view run there.
     */
    suspend fun <T> success(result: NetworkResult<T>, block: (T) -> Unit) {
        if (result.errorData.isNullOrEmpty()) {
            withContext(Dispatchers.Main) {
                block(result.data)
            }
        } else {
            withContext(Dispatchers.Main) {
                mView?.showError(result.errorData ?: "")
            }
        }
    }

    /**
     * Same check as success, but block runs on the caller's thread, so call it from the main
     * thread.
     */
    fun <T> Success(result: NetworkResult<T>, block: (T) -> Unit) {
        if (result.errorData.isNullOrEmpty())
            block(result.data)
        else
            mView?.showError(result.errorData ?: "")
    }

    /**
     * 常规返回
     */
    fun <T> setSimpleObservableCallback(
        observable: Observable<T>, success: (T) -> Unit,
        failed: (String) -> Unit = {
            mView?.showError(it)
        }
    ) {
        val disposable = observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ t: T? ->
                if (t != null) {
                    // A NetworkResult with a nonzero code, such as 1, goes straight to showError
                    // and skips failed; results of any other type reach success unchecked.
                    if (t is NetworkResult<*> && t.result != 0) {
                        mView?.showError(t.errorData ?: "")
                    } else {
                        success(t)
                    }
                } else {
                    failed("网络错误！")
                    "网络错误：$t".error()
                }
            }, { e: Throwable ->
                failed("请求异常！")
                "请求异常：$e".error()
                e.printStackTrace()
            })
        addComposite(disposable)
    }

    /**
     * 解析NetworkResult的返回
     */
    fun <T> setObservableCallback(
        observable: Observable<NetworkResult<T>>, success: (T) -> Unit,
        failed: (String) -> Unit = {
            mView?.showMsg(it)
        }
    ) {
        // Unlike the simple variant, a nonzero code goes to failed with errorData or the fallback
        // text, and the default failed uses showMsg rather than showError.
        val disposable = observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result: NetworkResult<T> ->
                if (result == null || result.result != 0) {
                    (result.errorData ?: "网络错误！").error(failed)
                } else {
                    success(result.data)
                }
            }, { e: Throwable ->
                failed("请求异常！")
                "请求异常：$e".error()
                e.printStackTrace()
            })
        addComposite(disposable)
    }

    override fun detachView() {
        super.detachView()
        // Cancels the MainScope job after the base detach, so coroutines launched from this
        // presenter stop once the view is detached.
        cancel()
    }

    /**
     * Launching from the presenter uses MainScope's main dispatcher and supervisor job, so one
     * failed child does not cancel the others.
     */
    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

}
