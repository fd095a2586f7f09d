/*
 * Completes a WeChat-based login by handing a login code from the launching intent to the
 * presenter and reacting to its callbacks. The code is read both at first start and in
 * onNewIntent, together with the query type that initView sets to ByWeChat. The presenter answers
 * through the view methods: WeChat profile data goes into the LoginViewModel LiveData, an unbound
 * user leads to the bind-information screen, and a finished login is stored in UserInfo and MMKV
 * before MainActivity is opened.
 */
package com.obnoria.app.activity

import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.navigation.Navigation

import com.lc.basemvp.BaseActivity
import com.tencent.mmkv.MMKV
import com.obnoria.app.R
import com.obnoria.app.UserInfo
import com.obnoria.app.bean.LoginInformationBean
import com.obnoria.app.bean.WeChatUserInfo
import com.obnoria.app.bean.YsUserInfo
import com.obnoria.app.mvp.presenter.LoginActivityPresenter
import com.obnoria.app.mvp.presenter.UserType
import com.obnoria.app.mvp.view.ILoginActivityView
import com.obnoria.app.mvp.viewmodel.LoginViewModel

class LoginActivity : BaseActivity<ILoginActivityView, LoginActivityPresenter>(), ILoginActivityView {
    companion object{
        var EXTRA_LOGINCODE="com.obnoria.Login_code"
    }

    private val mLoginInformation: LoginViewModel by viewModels()

    override fun showDataError() {
        super.showDataError()
    }

    override fun showError(errorData: String) {
        super.showError(errorData)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.getStringExtra(EXTRA_LOGINCODE)?.let {
            // Handles a code delivered to an already running instance; the activity's own intent
            // is not replaced.
            mPresenter.getWechatToken(it,mLoginInformation.mQueryType)
        }

    }
    /**
     * Leaving by back always reopens MainActivity instead of returning to whatever lay underneath.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        startActivity(Intent(this@LoginActivity,MainActivity::class.java))
    }
    override fun createPresenter(): LoginActivityPresenter = LoginActivityPresenter()
    /**
     * 储存用户的登录信息
     */
    override fun saveLoginInformation(data: LoginInformationBean) {
        // Clears the held WeChat profile so observers no longer see stale data once login is
        // complete.
        mLoginInformation.weChatUserInfo.value = null
        UserInfo.sUserInfo=data
        // Persists the login under the key "YsUser" so it can be read again on a later launch.
        MMKV.defaultMMKV().encode("YsUser",data)
        finish()
        startActivity(Intent(this@LoginActivity,MainActivity::class.java))
    }

    override fun initView() {
        mLoginInformation.mQueryType = QueryType.ByWeChat
    }

    override fun initData(savedInstanceState: Bundle?) {
        intent?.getStringExtra(EXTRA_LOGINCODE)?.let {
            mPresenter.getWechatToken(it,mLoginInformation.mQueryType)
        }

    }

    /**
     * 绑定用户信息
     */
    override fun bindInformation(ysUserInfo: YsUserInfo,userType: UserType,wechat:WeChatUserInfo?) {
        mLoginInformation.ysUserInfo=ysUserInfo
        mLoginInformation.userType=userType
        // User and type are stored in the activity-scoped view model first, so they outlive this
        // navigation into the nav host.
        Navigation.findNavController(this,R.id.fragment).navigate(R.id.bindInformationFragment)
    }

    /**
     * 储存微信用户的登陆信息
     */
    override fun saveWeChatInformation(userInfo: WeChatUserInfo) {
        mLoginInformation.weChatUserInfo.value = userInfo
    }

    override fun getLayoutId(): Int=R.layout.activity_login


}
