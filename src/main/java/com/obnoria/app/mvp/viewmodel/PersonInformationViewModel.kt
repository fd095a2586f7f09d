package com.obnoria.app.mvp.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obnoria.app.UserInfo
import com.obnoria.app.activity.PersonInformationActivity
import com.obnoria.app.bean.LoginInformationBean
import com.obnoria.app.http.HttpHelp
import com.tencent.mmkv.MMKV

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PersonInformationViewModel : ViewModel() {
    val editResult = MutableLiveData<Boolean>()
    var logininformation = MutableLiveData<LoginInformationBean>()
    var errorData = MutableLiveData<String>()
    var sentResult = MutableLiveData<Boolean>()

    fun getUserInformation() {
        logininformation.value = UserInfo.sUserInfo
    }

    fun sendEditPhone(phone: String) {
        // The request runs on the io scheduler and results arrive on the main thread, which
        // assigning LiveData.value requires.
        HttpHelp.build()
            .sendEditPhoneCaptcha(phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A response with errorData set reports it through errorData and leaves sentResult
                // unchanged; a failed request reports through errorData too.
                if (it.errorData == null) {
                    sentResult.value = it.data
                } else {
                    errorData.value = it.errorData
                }
            }, {
                errorData.value = "请求异常！"
            })
    }

    fun ensureEditPhone(body: PersonInformationActivity.EditPhoneNum) {
        HttpHelp.build()
            .updateMobileNumber(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Same split as sendEditPhone: success sets editResult, a server error or a failed
                // request sets errorData. After a change the signed-in user,
                // kept as at sign-in, and the shown number follow the new number.
                if (it.errorData == null) {
                    if (it.data) UserInfo.sUserInfo?.let { user ->
                        user.mMOBILE = body.mMOBILE
                        MMKV.defaultMMKV().encode("YsUser", user)
                        logininformation.value = user
                    }
                    editResult.value = it.data
                } else {
                    errorData.value = it.errorData
                }
            }, {
                errorData.value = "请求异常！"
            })
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // 仅创建请求，未订阅
                HttpHelp.build()
                    .updateMobileNumber(body)
                withContext(Dispatchers.Main) {
                }
            } catch (e: Exception) {

            }
        }
    }


}
