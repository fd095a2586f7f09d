/*
 * Saves a bank card for the current user through one RxJava chain. The card number goes to
 * getBankName, the returned bank code becomes a display name via a bundled asset map, and that
 * name is written into a hand-built JSON body that addAndUpdataBankCard posts. The work runs on
 * the io scheduler and the result reaches the view on the main thread. The subscription is kept in
 * mDisposable, which detachView disposes.
 */
package com.obnoria.app.mvp.presenter

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lc.basemvp.NetworkResult
import com.obnoria.app.UserInfo
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.view.IAddBankCardView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.InputStream

class AddBankCardPresenter : MyBasePresenter<IAddBankCardView>() {
    /**
     * Starts as an empty CompositeDisposable so detachView can dispose it even before any request;
     * onSubscribe later replaces it with the request's own subscription.
     */
    private var mDisposable: Disposable = CompositeDisposable()
    override fun detachView() {
        super.detachView()
        mDisposable.dispose()
    }

    // Escapes a value for use inside a JSON string literal
    private fun jsonText(value: Any?): String {
        // Gson serializes the text as a quoted JSON string with quotes, backslashes and control
        // characters escaped, and the substring drops the outer quotes; for a"b the result is
        // a\"b. A null value becomes the text null.
        val quoted = Gson().toJson(value.toString())
        return quoted.substring(1, quoted.length - 1)
    }

    fun updataAndAddBankCard(
        context: Context,
        id:String,
        idName: String,
        mobile: String,
        idNo: String,
        bankName: String,
        bankNo: String
    ) {
        val builder = StringBuilder(32)
        HttpHelp.build().getBankName(bankNo,true)
            .map {
               it.get("bank").toString()
            }
            .map {
                // Looks up the bank's display name by its code in the bundled asset
                val inputStream:InputStream = context.assets.open("Cityjson.txt")
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()
                val result =String(buffer)
                val map:Map<String,String> = Gson().fromJson(result,object:TypeToken<Map<String,String>>(){}.type)
                // The code text null becomes empty, other codes lose their quotes before lookup,
                // and an unknown code also gives empty, which makes the body fall back to the
                // caller's bankName.
                if("null"==it) "" else (map.get(it.replace("\"","")) ?: "")

            }
            .map {
                builder.append("{\"CON_ID\":\"")
                builder.append(jsonText(UserInfo.conId))
                builder.append("\",")
                    .append("\"ID_NAME\":\"")
                    .append(jsonText(idName))
                    .append("\",\"MOBILE\":\"")
                    .append(jsonText(mobile))
                    .append("\",\"ID_NO\":\"")
                    .append(jsonText(idNo))
                    .append("\",\"BANK_NAME\":\"")
                    .append(jsonText(if (it.isEmpty()) bankName else it))
                    .append("\",\"BANK_NO\":\"")
                    .append(jsonText(bankNo))
                    .append("\",\"ID\":\"")
                    .append(jsonText(id))
                    .append("\"}")
                builder.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            }
            .flatMap {
                HttpHelp.build().addAndUpdataBankCard(it)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<NetworkResult<Boolean>> {
                override fun onSubscribe(d: Disposable) {
                    // Keeps this request's subscription so that detachView disposes it.
                    mDisposable=d
                }

                override fun onNext(booleanResult: NetworkResult<Boolean>) {
                    Success(booleanResult) {
                        mView!!.showResult(it)
                    }
                }

                override fun onComplete() {

                }

                override fun onError(e: Throwable) {
                    // Any failure in the lookup, the asset read or the save shows one fixed
                    // message.
                    mView?.showError("请求异常！")
                }

            })

    }
}
