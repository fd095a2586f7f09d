/*
 * Login entry screen that lets the user start WeChat login or move to phone login, but only while
 * the agreement checkbox is ticked. Before leaving, it writes the chosen route to the
 * activity-scoped LoginViewModel. The close button finishes the host activity and starts
 * MainActivity.
 */
package com.obnoria.app.fragment

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import com.jaeger.library.StatusBarUtil
import com.lc.basemvp.BaseFragment
import com.obnoria.app.R
import com.obnoria.app.Utils
import com.obnoria.app.activity.MainActivity
import com.obnoria.app.activity.QueryType
import com.obnoria.app.mvp.presenter.LoginPresenter
import com.obnoria.app.mvp.view.ILoginView
import com.obnoria.app.mvp.viewmodel.LoginViewModel
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.activity_main_login.*

class LoginFragment : BaseFragment<ILoginView, LoginPresenter>(), ILoginView {
    private var isRead = false

    // Scoped to the hosting activity, so other fragments in that activity see the same instance
    // and can read the query type set here.
    private val mLoginViewModel: LoginViewModel by activityViewModels()

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun getLayoutId(): Int = R.layout.activity_main_login

    override fun initView() {
        // Casts mContext to AppCompatActivity, so this fragment must be hosted by one.
        StatusBarUtil.setTranslucentForImageViewInFragment(mContext as AppCompatActivity, 0, null)
        setClick()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    fun setClick() {
        iv_login_close.setOnClickListener {
            (mContext as AppCompatActivity).finish()
            mContext.startActivity(Intent(mContext, MainActivity::class.java))

        }
        // Both login buttons check check_isRead first. The query type is set before WeChat login
        // or navigation starts, so it is already in the view model when the next step reads it.
        btn_wechat_login.setOnClickListener {
            if (check_isRead.isChecked) {
                mLoginViewModel.mQueryType = QueryType.ByWeChat
                Utils.WeChatLogin(context)
            } else {
                showMsg("请同意用户协议")
            }
        }
        btn_mobile_login.setOnClickListener {
            if (check_isRead.isChecked) {
                mLoginViewModel.mQueryType = QueryType.ByPhoneNumber
                it.findNavController().navigate(R.id.action_loginFragment_to_phoneLoginFragment)

            } else {
                showMsg("请同意用户协议")
            }
        }
        see_Service.setOnClickListener {
            it.findNavController().navigate(R.id.action_loginFragment_to_webFragment)
        }

    }

    override fun showMsg(msg: String) {
        Toasty.info(context, msg).show()
    }
}
