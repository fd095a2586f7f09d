package com.obnoria.app.mvp

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.lc.basemvp.IBaseFragmentView
import com.tencent.mmkv.MMKV
import com.obnoria.app.UserInfo
import com.obnoria.app.activity.LoginActivity
import es.dmoral.toasty.Toasty

interface MyBaseView: IBaseFragmentView {


    override fun showError(errorData: String) {
        // Runs first so loading clears on both paths.
        hideLoading()
        // These three messages mean the session is gone: both MMKV stores are wiped, this screen
        // closes and LoginActivity opens. Any other text becomes a toast.
        if (errorData == "没有登录" || errorData=="login timeout"|| errorData=="unLogin") {

            MMKV.defaultMMKV().clearAll()
            MMKV.mmkvWithID("sdfsdfsd").clear()
            // Signed out in memory too, as sign-out leaves it.
            UserInfo.sUserInfo = null
            UserInfo.vip = false
            UserInfo.isSuperVip = false
            UserInfo.vipLevel = 0
            // 伪退出上个页面; a context that is no activity has no page to close.
            if (getContext() is Activity) {
                (getContext() as Activity).finish()
            } else {
                (getContext() as? FragmentActivity)?.onBackPressed()
            }
            // 跳转到登录界面, in a new task when the context is no activity
            getContext().startActivity(
                Intent(
                    getContext(), LoginActivity::class.java
                ).apply { if (getContext() !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        } else
            Toasty.error(getContext(), errorData).show()
    }

    fun showDataError(){
        showError("数据异常！")
    }
}
