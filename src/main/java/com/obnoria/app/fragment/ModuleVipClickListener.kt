/*
 * A tap on the VIP module sends a logged-in user to JoinVipActivity and anyone else to
 * LoginActivity, without extras. Login state is read at tap time, the same check
 * CategoryClickListener uses for its VIP code.
 */
package com.obnoria.app.fragment

import android.content.Intent
import android.view.View
import com.obnoria.app.UserInfo
import com.obnoria.app.activity.JoinVipActivity
import com.obnoria.app.activity.LoginActivity

internal class ModuleVipClickListener(private val adapter: HomeFragment.HomeModuleAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        if (UserInfo.isLogin()) {
            with (adapter.fragment) {
                mContext.run {
                    startActivity(Intent(mContext, JoinVipActivity::class.java))
                }
            }
        } else
            with (adapter.fragment) {
                mContext.run {
                    startActivity(Intent(mContext, LoginActivity::class.java))
                }
            }
    }

}
