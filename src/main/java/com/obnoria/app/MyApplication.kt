/*
 * Sets up the app's shared services once per process and exposes them through companion fields:
 * the application context, the Room database and a WeChat API registered under WECHAT_APP_ID. MMKV
 * has to be initialized before the session is read back from it, which is why that read is the
 * last step.
 */
package com.obnoria.app

import android.app.Application
import android.content.Context
import androidx.room.Room
import cn.jpush.android.api.JPushInterface
import com.obnoria.app.ImageLoader.GlideImageLoaderForQiYu
import com.obnoria.app.bean.LoginInformationBean
import com.obnoria.app.db.AppDatabase
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFOptions
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import org.litepal.LitePal

class MyApplication : Application() {

    companion object {
        // The app id WeChat knows this app by; the sign-in presenter sends the same one.
        const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"

        /**
         * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var mWeChatApi: IWXAPI

        lateinit var mContext: Context

        lateinit var db: AppDatabase
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        MMKV.initialize(this)
        LitePal.initialize(this)
        // Room opens the obnoria.db file on first use, not when the database is built here.
        db = Room.databaseBuilder(this, AppDatabase::class.java, "obnoria.db").build()
        mWeChatApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true)
        mWeChatApi.registerApp(WECHAT_APP_ID)
        JPushInterface.init(this)
        Unicorn.init(this, BuildConfig.APPLICATION_ID, YSFOptions(), GlideImageLoaderForQiYu(this))
        // The session kept by the last sign-in.
        UserInfo.sUserInfo = MMKV.defaultMMKV().decodeParcelable("YsUser", LoginInformationBean::class.java)
    }
}
