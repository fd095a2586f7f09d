/*
 * Runs the sign-in screen where a user enters a mobile number and a six-character verification
 * code, with an optional WeChat authorization path. initView binds the views, then attaches a text
 * watcher and click listeners that read those lateinit fields, so it must run first. The send
 * button calls the presenter's getYsInfoByMobile and starts a countdown, and the login button
 * builds a request map. The IPhoneLoginView callbacks show toasts, open WeChat dialogs or finish
 * sign-in. State is shared with other screens through the activity-scoped LoginViewModel, whose
 * weChatUserInfo LiveData fills mWeChatUserInfo.
 */
package com.obnoria.app.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import cn.jpush.android.api.JPushInterface

import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.util.DialogSettings
import com.kongzue.dialog.v3.MessageDialog
import com.lc.basemvp.BaseFragment
import com.lc.basemvp.out
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV
import com.obnoria.app.MyApplication
import com.obnoria.app.R
import com.obnoria.app.UserInfo
import com.obnoria.app.Utils
import com.obnoria.app.isMobile
import com.obnoria.app.setClick
import com.obnoria.app.activity.MainActivity
import com.obnoria.app.activity.QueryType
import com.obnoria.app.bean.LoginInformationBean
import com.obnoria.app.bean.WeChatUserInfo
import com.obnoria.app.bean.YsUserInfo
import com.obnoria.app.mvp.presenter.PhoneLoginPresenter
import com.obnoria.app.mvp.presenter.UserType
import com.obnoria.app.mvp.view.IPhoneLoginView
import com.obnoria.app.mvp.viewmodel.LoginViewModel

import es.dmoral.toasty.Toasty

/**
 * 输入手机号码登录的页面
 */
class PhoneLoginFragment : BaseFragment<IPhoneLoginView, PhoneLoginPresenter>(), IPhoneLoginView {

    /**
     * Scoped to the host activity, so other fragments of the same activity read and write the same
     * userType, mQueryType, ysUserInfo and weChatUserInfo.
     */
    private val loginViewModel: LoginViewModel by activityViewModels<LoginViewModel>()

    override fun createPresenter(): PhoneLoginPresenter {
        return PhoneLoginPresenter()
    }

    override fun setSendResult(b: Boolean) {
        // true shows the success wording and false the failure wording, both as a short info toast
        // through showMsg.
        showMsg("发送" + if (b) "成功" else "失败")
    }

    /**
     * Keeps the bean in the in-memory UserInfo holder and persists it under the key "YsUser" in
     * the default MMKV store, then replaces the host activity with MainActivity.
     */
    override fun saveLoginInformation(loginInformationBean: LoginInformationBean) {
        out("saveLoginInfomation")
        //保存登录成功的数据，回到MainActivity
        UserInfo.sUserInfo = loginInformationBean
        MMKV.defaultMMKV().encode("YsUser", loginInformationBean)
        (mContext as AppCompatActivity).finish()
        mContext.startActivity(Intent(mContext, MainActivity::class.java))
    }

    /**
     * The type is stored before any branch, so a later login click sees it. New also switches the
     * query type to ByPhoneNumber. New, NoWeChat and NoRpAndWeChat each show a dialog whose OK
     * button starts WeChat authorization. Any other type only records userType.
     */
    override fun bindInformation(type: UserType) {
        loginViewModel.userType = type
        if (UserType.New == type) {
            loginViewModel.mQueryType = QueryType.ByPhoneNumber
            out("usertype.new byphonenumber")
            MessageDialog.build(mContext as AppCompatActivity)
                    .setStyle(DialogSettings.STYLE.STYLE_IOS)
                    .setBackgroundColor(Color.WHITE)
                    .setMessage("即将跳转到微信授权登录")
                    .setBackgroundColor(Color.WHITE)
                    .setOkButton("确定") { dialog, _ ->
                        Utils.WeChatRequestAuth(context, MyApplication.mWeChatApi)
                        dialog.doDismiss()
                        false
                    }.show()
        } else if (UserType.NoWeChat == type || UserType.NoRpAndWeChat == type) {
            out("usertype.nowechat NoRpAndWeChat")
            MessageDialog.build(mContext as AppCompatActivity)
                    .setStyle(DialogSettings.STYLE.STYLE_IOS)
                    .setBackgroundColor(Color.WHITE)
                    .setMessage("即将跳转到微信授权登录")
                    .setBackgroundColor(Color.WHITE)
                    .setOkButton("确定") { dialog: BaseDialog, v ->
                        Utils.WeChatRequestAuth(context, MyApplication.mWeChatApi)
                        dialog.doDismiss()
                        false
                    }.show()
        }
    }

    /**
     * Stores ysUserInfo in the shared view model so other fragments of this activity can read it.
     */
    override fun savePartYsInformation(ysUserInfo: YsUserInfo, mPhoneNumber: String) {
        loginViewModel.ysUserInfo = ysUserInfo
    }

    override fun initView() {
        // These fields are lateinit; addWatch and clickListener below dereference them, so binding
        // has to come first.
        mUserName = requireView().findViewById(R.id.et_username)
        mVerificaCode = requireView().findViewById(R.id.et_verification_code)
        mSendCode = requireView().findViewById(R.id.btn_send)
        mLogin = requireView().findViewById(R.id.btn_login)
        addWatch()
        clickListener()
    }

    /** 点击事件    */
    fun clickListener() {
        requireView().findViewById<AppCompatImageView>(R.id.iv_login_close).setClick {
            findNavController().popBackStack()
        }
        mLogin.setOnClickListener {
            out("Holo login click")
            // Only a code of exactly 6 characters proceeds. For example, "12345" or an empty field
            // shows the error toast and sends nothing.
            if (mVerificaCode.text.length == 6) {
                //登录
                val data: MutableMap<String, String> = mutableMapOf()
                // WeChat profile fields are added only once the view model has delivered a
                // WeChatUserInfo. sex is converted to a string because the map holds only strings.
                mWeChatUserInfo?.let {
                    data.putAll(mapOf(
                            "unionid" to it.unionid,
                            "openid" to it.openid,
                            "sex" to it.sex.toString(),
                            "headimgurl" to it.headimgurl,
                            "country" to it.country,
                            "province" to it.province,
                            "nickname" to it.nickname,
                            "city" to it.city
                    ))
                }
                val userName = requireView().findViewById<EditText>(R.id.et_username).text.toString()
                val verificationCode = requireView().findViewById<EditText>(R.id.et_verification_code).text.toString()
                // Every login request carries the mobile, the code and the JPush registration ID
                // as deviceSn, whether or not WeChat fields were added.
                data.putAll(mapOf(
                        "mobile" to userName,
                        "verifyCode" to verificationCode,
                        "deviceSn" to JPushInterface.getRegistrationID(MyApplication.mContext)
                ))
                // A new user who has authorized WeChat names a referrer on the binding screen,
                // which signs in with this mobile and code.
                if (loginViewModel.userType == UserType.New && mWeChatUserInfo != null) {
                    findNavController().navigate(R.id.bindInformationFragment, bundleOf(
                            BindInformationFragment.EXTRA_MOBILE to userName,
                            BindInformationFragment.EXTRA_Captcha to verificationCode))
                } else {
                    // All other cases send the assembled map straight to the presenter.
                    mPresenter.login(data)
                }
            } else {
                Toasty.error(context, "请输入验证码").show()
            }

        }

        //微信登录
        requireView().findViewById<ImageView>(R.id.iv_jumpwechat).setOnClickListener {
            // Marks the query as by WeChat in the shared model before requesting authorization.
            loginViewModel.mQueryType = QueryType.ByWeChat
            Utils.WeChatRequestAuth(context, MyApplication.mWeChatApi)
        }
        //发送验证码
        mSendCode.setClick {
            // An empty or malformed number is rejected here; a mobile number is passed to the
            // presenter and starts the countdown.
            if (!hasPhoneNum) {
                Toasty.error(mContext, "请先输入号码").show()
            } else {
                mPresenter.getYsInfoByMobile(mUserName.text.toString())
                //开启计时器，60秒重新发送验证码
                Thread {
                    // 60 downTo 0 gives 61 ticks one second apart, so the label runs from 重新发送60
                    // to 重新发送0 over about 61 seconds. The loop runs on a background thread; UI
                    // changes are posted with runOnUiThread, and activity?. skips them once the
                    // fragment is detached.
                    for (i in 60 downTo 0) {
                        activity?.runOnUiThread {
                            mSendCode.isEnabled = false
                            mSendCode.text = "重新发送$i"
                        }
                        Thread.sleep(1000)
                    }
                    // After the last tick the button is re-enabled and its label reset.
                    activity?.runOnUiThread {
                        mSendCode.isEnabled = true
                        mSendCode.text = "获取验证码"
                    }
                }.start()

            }
        }
    }

    fun addWatch() {
        mUserName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Only an 11-character entry changes the send button's enabled state and sets
                // hasPhoneNum from isMobile. Any other length clears hasPhoneNum and leaves the
                // button as it was.
                editable.toString().takeIf { it.length == 11 }?.let {
                    mSendCode.isEnabled = it.isMobile()
                    hasPhoneNum = it.isMobile()
                } ?: let {
                    hasPhoneNum = false
                }
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        //微信登录成功的数据
        loginViewModel.weChatUserInfo.observe(this, { weChatUserInfo: WeChatUserInfo? ->
            weChatUserInfo?.let {
                mWeChatUserInfo = weChatUserInfo
            }
        })
    }

    override fun showMsg(msg: String) {
        val toast = Toasty.info(context, msg)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }

    override fun getLayoutId(): Int = R.layout.activity_phone_login

    internal lateinit var mUserName: EditText

    /**
     * Written only by the text watcher and read by the send button's click handler.
     */
    private var hasPhoneNum: Boolean = false
    /**
     * Stays null until the view model emits WeChat data. While it is null, the login map holds no
     * WeChat fields and the binding-screen branch is never taken.
     */
    private var mWeChatUserInfo: WeChatUserInfo? = null

    private lateinit var mVerificaCode: TextView

    internal lateinit var mSendCode: QMUIRoundButton

    private lateinit var mLogin: QMUIRoundButton
}
