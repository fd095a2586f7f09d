/*
 * When tapped, a logged-in user's profile is handed to the Unicorn customer service SDK along with
 * a ServiceRequestCallback, which opens the service page once the SDK answers with success. A
 * logged-out user is sent to LoginActivity instead. The class implements the function type
 * (View)->Unit rather than View.OnClickListener, so it is passed where a lambda is expected.
 * fragment is public so the callback can reach its context.
 */
package com.obnoria.app.fragment

import android.content.Intent
import android.view.View
import com.qiyukf.unicorn.api.UICustomization
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFUserInfo
import com.obnoria.app.UserInfo
import com.obnoria.app.activity.LoginActivity
import org.json.JSONObject

internal class CustomerServiceClickListener(val fragment: HomeFragment): (View)->Unit {
    override fun invoke(view: View) {
        if (UserInfo.isLogin()) {
            // The !! relies on sUserInfo being set whenever isLogin() returns true; if it is null,
            // a NullPointerException is thrown here.
            val userInfo = UserInfo.sUserInfo!!
            val uiCustomization = UICustomization()
            // rightAvatar shows the user's own picture on their side of the chat.
            uiCustomization.rightAvatar = userInfo.mPIC
            val ysfUserInfo = YSFUserInfo()
            ysfUserInfo.userId = userInfo.mID
            // The account value is inserted without quotes, so mID must print as a JSON number; the
            // texts are quoted with their quotes and backslashes escaped. A sex of 1 gives 先生; any
            // other value gives 女士.
            val data = """[
                {"key":"real_name", "value": ${JSONObject.quote(userInfo.mCONNAME)}},
                {"key":"mobile_phone","value":${JSONObject.quote(userInfo.mMOBILE)}, "hidden":false},
                {"key":"email", "value":""},
                {"key":"avatar", "value":${JSONObject.quote(userInfo.mPIC)}},
                {"index":0, "key":"account", "label":"账号", "value":${userInfo.mID}},
                {"index":1, "key":"sex", "label":"性别", "value":${if (userInfo.mSEX == 1) "\"先生\"" else "\"女士\""}},
                {"index":5, "key":"reg_date", "label":"注册日期", "value":${JSONObject.quote(userInfo.mCREATEDT)}},
                {"index":6, "key":"last_login", "label":"上次登录时间", "value":${JSONObject.quote(userInfo.mUPDATEDT)}}
                    ]"""
            ysfUserInfo.data = data
            // The callback keeps this listener so it can reach fragment.mContext when the SDK
            // responds.
            Unicorn.setUserInfo(ysfUserInfo, ServiceRequestCallback(this))

        } else {
            fragment.mContext.let {
                it.startActivity(Intent(it, LoginActivity::class.java))
            }
        }
    }

}
