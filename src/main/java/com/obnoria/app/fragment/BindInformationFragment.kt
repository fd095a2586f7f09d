/*
 * Runs the screen where a user who arrived from a login step finishes binding a phone number, a
 * referral number or both before being logged in. initData reads the user type and WeChat profile
 * from the activity-scoped LoginViewModel, plus mobile and captcha from the arguments, then shows
 * or hides input fields for that type. The bind button checks the visible fields with
 * checkInformation, builds a form map whose keys depend on the user type, and passes it to the
 * presenter's login. saveInformation receives the login result, and setSendResult receives the
 * verification-code result requested by the send button.
 */
package com.obnoria.app.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels

import cn.jpush.android.api.JPushInterface
import cn.mtjsoft.www.shapeview.ShapeEditText

import com.lc.basemvp.BaseFragment
import com.lc.basemvp.NetworkResult
import com.lc.basemvp.out
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV
import com.obnoria.app.MyApplication
import com.obnoria.app.R
import com.obnoria.app.UserInfo
import com.obnoria.app.activity.MainActivity
import com.obnoria.app.bean.LoginInformationBean
import com.obnoria.app.bean.WeChatUserInfo
import com.obnoria.app.bean.YsUserInfo
import com.obnoria.app.mvp.presenter.BindInformationPresenter
import com.obnoria.app.mvp.presenter.UserType
import com.obnoria.app.mvp.view.IBindInformationView
import com.obnoria.app.mvp.viewmodel.LoginViewModel

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.fragment_bind_phone.*

class BindInformationFragment : BaseFragment<IBindInformationView, BindInformationPresenter>(), IBindInformationView {

    // Set only in initData from the view model. Reading it earlier throws
    // UninitializedPropertyAccessException. It picks both the field layout in initData and the
    // branch that builds the login map.
    private lateinit var mUserType: UserType
    private var weChatUserInfo: WeChatUserInfo? = null
    private var ysUserInfo: YsUserInfo? = null
    // Scoped to the host activity, so it holds what earlier screens in that activity stored about
    // this login.
    private val mLoginViewModel: LoginViewModel by activityViewModels()

    // Filled only from the fragment arguments in initData. The New branch dereferences both with
    // !!, so that type needs both arguments present.
    private var mMobile: String? = null
    private var mCaptcha: String? = null

    override fun showDataError() {
        super.showDataError()
    }

    override fun showError(errorData: String) {
        super.showError(errorData)
    }

    override fun createPresenter(): BindInformationPresenter {
        return BindInformationPresenter()
    }

    // Stores the user in memory and under the MMKV key "YsUser", then opens MainActivity. Finishing
    // the host means back does not return to this screen.
    override fun saveInformation(login: NetworkResult<LoginInformationBean>) {
        UserInfo.sUserInfo = login.data
        MMKV.defaultMMKV().encode("YsUser", login.data)
        mContext.startActivity(Intent(mContext, MainActivity::class.java))
        (mContext as AppCompatActivity).finish()
    }

    // The boolean only chooses which of two suffixes is appended to the message passed to showMsg.
    override fun setSendResult(b: Boolean) {
        showMsg("发送${if (b) "成功" else "失败"}")
    }


    override fun initView() {

        requireView().findViewById<QMUITopBarLayout>(R.id.topbar_bindphone).apply {
            this.setTitle("绑定信息")
            // Finishes the whole host activity rather than popping the fragment, and needs the
            // host to be an AppCompatActivity for the cast.
            this.addLeftImageButton(R.drawable.iocn_fanhui, 18).setOnClickListener {
                (mContext as AppCompatActivity).finish()
            }
        }

        requireView().findViewById<QMUIRoundButton>(R.id.btn_bind).apply {
            this.setOnClickListener {
                // The keyboard is hidden before validation, so it closes even when the form is
                // rejected.
                QMUIKeyboardHelper.hideKeyboard(it)
                if (checkInformation()) {
                    var map = mutableMapOf<String, String>()
                    when {
                        // These types send the WeChat profile plus the typed phone and code, with
                        // no rpNo or deviceSn. If weChatUserInfo is null, the apply block is
                        // skipped and an empty map is still sent to login.
                        mUserType == UserType.weChatNew || mUserType == UserType.NoMobileAndRp -> {
                            weChatUserInfo?.apply {
                                map.putAll(
                                    hashMapOf(
                                        "country" to country,
                                        "unionid" to unionid,
                                        "openid" to openid,
                                        "city" to city,
                                        "province" to province,
                                        "openid" to openid,
                                        "sex" to sex.toString(),
                                        "headimgurl" to headimgurl,
                                        "nickname" to nickname
                                    )
                                )
                                map.putAll(
                                    hashMapOf(
                                        "mobile" to edit_inputPhone.text.toString(),
                                        "verifyCode" to edit_inputCode.text.toString()
                                    )
                                )
                            }
                            out(map)

                            mPresenter.login(map)
                        }
                        // weChatUserInfo must be non-null here, or the !! throws. Mobile and code
                        // come from the arguments rather than the edit fields, because initData
                        // hides the phone group for this type.
                        mUserType == UserType.New -> {
                            map = hashMapOf(
                                "unionid" to weChatUserInfo!!.unionid,
                                "openid" to weChatUserInfo!!.openid,
                                "sex" to weChatUserInfo!!.sex.toString(),
                                "headimgurl" to weChatUserInfo!!.headimgurl,
                                "country" to weChatUserInfo!!.country,
                                "province" to weChatUserInfo!!.province,
                                "nickname" to weChatUserInfo!!.nickname,
                                "city" to weChatUserInfo!!.city,
                                "mobile" to mMobile!!,
                                "verifyCode" to mCaptcha!!,
                                "rpNo" to et_rpNo02.text.toString(),
                                "deviceSn" to JPushInterface.getRegistrationID(MyApplication.mContext)
                            )
                            mPresenter.login(map)
                        }
                        // No mobile or verifyCode is sent for these types, which initData sets up
                        // alike. rpNo and deviceSn are added even when weChatUserInfo is null.
                        mUserType == UserType.NoRp || mUserType == UserType.NoRpAndWeChat -> {
                            // This declares a new local that shadows the outer map, so the map
                            // built here is the one passed to login.
                            var map = mutableMapOf<String, String>()
                            weChatUserInfo?.apply {
                                map.putAll(
                                    hashMapOf(
                                        "unionid" to unionid,
                                        "openid" to openid,
                                        "sex" to sex.toString(),
                                        "headimgurl" to headimgurl,
                                        "country" to country,
                                        "province" to province,
                                        "nickname" to nickname,
                                        "city" to city
                                    )
                                )
                            }
                            map.putAll(
                                hashMapOf(
                                    "rpNo" to et_rpNo02.text.toString(),
                                    "deviceSn" to JPushInterface.getRegistrationID(MyApplication.mContext)
                                )
                            )
                            mPresenter.login(map)
                        }
                        // initData only retitles the screen for this type, so which fields
                        // checkInformation requires depends on the layout's default visibility.
                        // rpNo is put in both putAll calls, so it is present even when
                        // weChatUserInfo is null. The second write stores the same text.
                        mUserType == UserType.NoMobile -> {
                            var map = mutableMapOf<String, String>()

                            weChatUserInfo?.apply {
                                map.putAll(
                                    mapOf(
                                        "unionid" to unionid,
                                        "openid" to openid,
                                        "sex" to sex.toString(),
                                        "headimgurl" to headimgurl,
                                        "country" to country,
                                        "province" to province,
                                        "nickname" to nickname,
                                        "city" to city,
                                        "rpNo" to et_rpNo02.text.toString()
                                    )
                                )
                            }

                            map.putAll(
                                mapOf(
                                    "mobile" to edit_inputPhone.text.toString(),
                                    "verifyCode" to edit_inputCode.text.toString(),
                                    "rpNo" to et_rpNo02.text.toString(),
                                    "deviceSn" to JPushInterface.getRegistrationID(MyApplication.mContext)
                                )
                            )

                            mPresenter.login(map)
                        }
                    }
                } else {
                    Toasty.error(mContext, "请填写完整的信息").show()
                }
            }
        }

        // Passes the phone field's text as it stands, even if empty. No checkInformation step is
        // run before the request.
        requireView().findViewById<QMUIRoundButton>(R.id.btn_bind_sendCode).apply {
            this.setOnClickListener {
                mPresenter.sendCaptcha(edit_inputPhone.text.toString())
            }
        }

    }

    // ysUserInfo falls back to an empty YsUserInfo. weChatUserInfo is the LiveData's current value
    // at this moment and may be null, which some bind branches tolerate and New does not.
    override fun initData(savedInstanceState: Bundle?) {
        ysUserInfo = mLoginViewModel.ysUserInfo ?: YsUserInfo()
        weChatUserInfo = mLoginViewModel.weChatUserInfo.value
        mUserType = mLoginViewModel.userType

        // NoRp, NoRpAndWeChat and New hide the phone/code group and show the referral field.
        // NoMobile only changes the title. Other types keep the layout defaults. checkInformation
        // reads these visibilities, so the branches here decide which fields are mandatory.
        when (mUserType) {
            UserType.NoRp -> {
                requireView().findViewById<TextView>(R.id.textView4).text = "绑定上级会员号"
                requireView().findViewById<Group>(R.id.bind_group).visibility = View.GONE
                requireView().findViewById<ShapeEditText>(R.id.et_rpNo02).visibility = View.VISIBLE
            }
            UserType.NoRpAndWeChat -> {
                requireView().findViewById<TextView>(R.id.textView4).text = "绑定上级会员号"
                requireView().findViewById<Group>(R.id.bind_group).visibility = View.GONE
                requireView().findViewById<ShapeEditText>(R.id.et_rpNo02).visibility = View.VISIBLE
            }
            UserType.NoMobile -> {
                requireView().findViewById<TextView>(R.id.textView4).text = "绑定手机号"
            }
            UserType.New -> {
                requireView().findViewById<TextView>(R.id.textView4).text = "新注册会员"
                requireView().findViewById<Group>(R.id.bind_group).visibility = View.GONE
                requireView().findViewById<ShapeEditText>(R.id.et_rpNo02).visibility = View.VISIBLE
            }
            else -> {}
        }

        // With no arguments, both values stay null.
        arguments?.let {
            mMobile =it.getString(EXTRA_MOBILE)
            mCaptcha =it.getString(EXTRA_Captcha)
        }
    }

    // Only visible fields are required. For example, if the phone group is visible with a phone
    // typed but an empty code, isComplete becomes false and the referral field is never checked.
    // If neither the group nor the referral field is visible, the result is true.
    fun checkInformation(): Boolean {
        var isComplete = true
        if (requireView().findViewById<Group>(R.id.bind_group).visibility == View.VISIBLE) {
            isComplete = if (edit_inputPhone.text.toString().isNotEmpty()) {
                edit_inputCode.text.toString().isNotEmpty()
            } else {
                false
            }
        }

        // The referral field is checked only if the phone group passed or was hidden, so an
        // earlier false is never turned back to true.
        if (requireView().findViewById<ShapeEditText>(R.id.et_rpNo02).visibility == View.VISIBLE && isComplete) {
            isComplete = requireView().findViewById<ShapeEditText>(R.id.et_rpNo02).text.toString().isNotEmpty()
        }

        return isComplete
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bind_phone
    }

    // These argument keys are read in initData. A caller must use these exact keys for the New
    // type to find its mobile and captcha.
    companion object {
        const val EXTRA_MOBILE = "com.obnoria.mobile"
        const val EXTRA_Captcha = "com.obnoria.captcha"
    }
}
