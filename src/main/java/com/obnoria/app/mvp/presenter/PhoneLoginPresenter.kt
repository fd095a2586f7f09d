/*
 * Drives phone-number login: sending verification codes, looking up an account by mobile,
 * classifying which of RPID and WeChat UNIONID it lacks, and submitting the login form. In
 * getYsInfoByMobile each successful lookup sends a code, and bindInformation tells the view which
 * case applies unless both ids exist; lookup errors go to showError.
 */
package com.obnoria.app.mvp.presenter

import com.lc.basemvp.out
import com.obnoria.app.bean.LoginInformationBean
import com.obnoria.app.bean.YsUserInfo
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.presenter.UserType.*
import com.obnoria.app.mvp.view.IPhoneLoginView

class PhoneLoginPresenter : MyBasePresenter<IPhoneLoginView>() {
    //记录获取信息的手机号
    private lateinit var mPhoneNumber:String

    //发送验证码请求
    fun sendCaptcha(phoneNumber: String) {
        setObservableCallback(HttpHelp.build().sendVerificationCode(phoneNumber), {result ->
            mView?.setSendResult(result)
        })
    }

    //按手机号请求用户信息
    fun getYsInfoByMobile(phoneNumber: String){
        // Set before the request so the success callback can pass it to savePartYsInformation; the
        // lateinit field stays unset until the first lookup.
        mPhoneNumber = phoneNumber
        setObservableCallback(HttpHelp.build().getUserInfoByMobile(phoneNumber),{it: YsUserInfo? ->
                it?:run{
                    out("Holo it == null")
                    mView?.bindInformation(New)
                    //请求验证码
                    sendCaptcha(phoneNumber)
                }
                it?.let {
                    out("Holo it != null")
                    mView?.savePartYsInformation(it,mPhoneNumber)
                    val userType = determineUseInformation(it)
                    // With both ids present the view gets no bindInformation call, only the code
                    // request.
                    if (userType == ALL){
                        sendCaptcha(phoneNumber)
                    }else{
                        sendCaptcha(phoneNumber)
                        mView?.bindInformation(userType)
                    }
                }
            }
            ,{
                mView?.showError(it)
        })
    }

    /**
     * Example: rPID "" with uNIONID "u1" gives NoRp; both non-empty gives ALL.
     */
    fun determineUseInformation(ysUserInfo: YsUserInfo):UserType{
        // A null rpid or unionid counts as an empty one.
        return if (ysUserInfo.rPID.isNullOrEmpty() && !ysUserInfo.uNIONID.isNullOrEmpty()){
            //缺少RPID
            NoRp
        }else if (!ysUserInfo.rPID.isNullOrEmpty() && ysUserInfo.uNIONID.isNullOrEmpty()){
            //缺少微信UNIONID
            NoWeChat
        }else if (ysUserInfo.rPID.isNullOrEmpty() && ysUserInfo.uNIONID.isNullOrEmpty()){
            //两者都没有
            NoRpAndWeChat
        }else{
            //两者都有
            ALL
        }
    }

    /**
     * The form map goes to the login request as given, and a successful result is handed to
     * saveLoginInformation.
     */
    fun login(bodyMap:Map<String, String>){
        setObservableCallback(HttpHelp.build().login(bodyMap),{
            mView?.saveLoginInformation(it)
        })
    }
}
