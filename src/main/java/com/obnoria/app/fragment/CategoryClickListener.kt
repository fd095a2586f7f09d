/*
 * Handles a tap on a home category entry. A category code of "VIP" sends a logged-in user to
 * JoinVipActivity and anyone else to LoginActivity. Any other code opens SecondProductActivity,
 * with the category's fields passed as extras. The fragment supplies the context, vipUrl, and the
 * join-VIP view's visibility.
 */
package com.obnoria.app.fragment

import android.content.Intent
import android.view.View
import com.obnoria.app.UserInfo
import com.obnoria.app.activity.JoinVipActivity
import com.obnoria.app.activity.LoginActivity
import com.obnoria.app.activity.SecondProductActivity
import com.obnoria.app.bean.CategoryBean

internal class CategoryClickListener(private val category: CategoryBean, private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // The match is exact and case-sensitive, so a code such as "vip" falls through to the
        // product list branch.
        if (category.mCATEGORYCODE == "VIP") {
            if (UserInfo.isLogin()) {
                with (fragment) {
                    mContext.run {
                        startActivity(Intent(mContext, JoinVipActivity::class.java))
                    }
                }
            } else
                with (fragment) {
                    mContext.run {
                        startActivity(Intent(mContext, LoginActivity::class.java))
                    }
                }
            return
        } else {
            with (fragment) {
                mContext.run {
                    val intent = Intent(mContext, SecondProductActivity::class.java)
                    intent.putExtra("com.obnoria.isfull", category.mFlag)
                    intent.putExtra("com.obnoria.catageroyId", category.mID)
                    intent.putExtra("com.obnoria.top_title", category.mCATEGORYNAME)
                    intent.putExtra("com.obnoria.top_url", category.mLINKURL)
                    // TYPE is always 1 for launches from this listener.
                    intent.putExtra("com.obnoria.TYPE", 1)
                    intent.putExtra("vip_url", vipUrl)
                    // is_vip reflects whether ivJoinVIp is visible at tap time, not the user's
                    // account state.
                    intent.putExtra("is_vip", fragment.ivJoinVIp.visibility == View.VISIBLE)
                    startActivity(intent)
                }
            }
        }
    }

}
