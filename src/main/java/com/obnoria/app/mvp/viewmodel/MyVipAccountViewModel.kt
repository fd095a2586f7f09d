/*
 * Fetches paged account lists and sends a grant request over the network, publishing the results
 * through LiveData. Each method runs its request on the IO scheduler and delivers on the main
 * thread, where setting value is allowed. All three list loaders write to the same data field, so
 * observers see whichever response arrived last.
 */
package com.obnoria.app.mvp.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obnoria.app.bean.MyVipListBean
import com.obnoria.app.http.HttpHelp

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyVipAccountViewModel :ViewModel(){
    var data=MutableLiveData<MyVipListBean>()
    val grantResult=MutableLiveData<Boolean>()
    val errorInfo=MutableLiveData<String>()
    fun getVipAccountList(pagerNum:Int)
    {
        HttpHelp.build().getVipAccountList(pagerNum)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({   result->  data.value=result.data},{ })
    }
    fun getUnEnsureVipAccountList(pagerNum:Int)
    {
        HttpHelp.build().getUnBuyCustomers(pagerNum)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({   result->  data.value=result.data},{ })
    }
    fun getEnsureVipAccountList(pagerNum:Int)
    {
        HttpHelp.build().getBuyCustomers(pagerNum)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({   result->  data.value=result.data},{ })
    }
    fun grantVip(toConNo:String)
    {
        HttpHelp.build().grantVip(toConNo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({   result->  if(result.result==0&&result.data!!)grantResult.value=true
            else errorInfo.value=result.errorData},{ errorInfo.value="网络错误！"})

    }
}
