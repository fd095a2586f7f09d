/*
 * Base for view-model data sources that subscribe RxJava requests from the shared Retrofit service
 * and route the outcomes either to caller callbacks or to a shared error LiveData. Each request
 * subscribes on the io scheduler and delivers on the main thread. Its Disposable joins one
 * composite, so clear() can cancel everything still pending.
 */
package com.obnoria.app.mvvm.model

import androidx.lifecycle.MutableLiveData
import com.lc.basemvp.NetworkResult
import com.obnoria.app.http.ApisSrvice
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.error
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * errorData is supplied by the owner and receives failure text. The default failed handlers assign
 * it with value, which works only because results arrive on the main thread.
 */
abstract class MVVMModel(protected val errorData: MutableLiveData<String>){
    private val disposes:CompositeDisposable by lazy { CompositeDisposable() }
    protected  val retrofit: ApisSrvice = HttpHelp.build()

    protected fun addDisposable(disposable: Disposable){
        disposes.add(disposable)
    }

    /**
     * 订阅并分发请求结果
     */
    protected fun <T> parseSimpleObservable(observable: Observable<T>, success:(data:T)->Unit, failed:(error:String)->Unit = {errorData.value=it}){
        val disposable = observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Consumer<Any?> {
                override fun accept(o: Any?) {
                    if (o!=null) {
                        // A NetworkResult with a non-zero result skips failed and writes its
                        // errorData, or an empty string, straight to errorData.
                        if (o is NetworkResult<*> && o.result != 0) {
                            errorData.value = o.errorData ?: ""
                            return
                        }
                        //数据请求成功的回调
                        success(o as T)
                    }else{
                        failed("网络错误！")
                        "网络错误：$o".error()
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    //数据请求异常的回调
                    failed("请求异常！")
                    "请求异常：$t".error()
                    t.printStackTrace()
                }
            })
        addDisposable(disposable)
    }

    protected fun <T> parseObservable(observable: Observable<NetworkResult<T>>, success:(data:T)->Unit, failed:(error:String)->Unit = {errorData.value=it}){
        val disposable = observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Consumer<NetworkResult<T>> {
                override fun accept(t: NetworkResult<T>?) {
                    // Only result 0 counts as success. Any other code, or a null wrapper, passes
                    // the server message or the fallback text to the error extension together with
                    // failed.
                    if (t!=null && t.result==0){
                        //数据请求成功的回调
                        success(t.data)
                    }else{
                        //数据请求不成功的回调
                        (t?.errorData ?: "网络错误！").error(failed)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    //数据请求异常的回调
                    failed("请求异常！")
                    "请求异常：$t".error()
                    t.printStackTrace()
                }
            })
        addDisposable(disposable)
    }

    /**
     * Disposes every pending subscription, but the composite stays usable, so the model can keep
     * issuing requests afterward.
     */
    fun clear(){
        disposes.clear()
    }
}
