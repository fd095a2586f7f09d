package com.obnoria.app.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.allen.library.SuperTextView
import com.qiyukf.unicorn.api.Unicorn
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV
import com.obnoria.app.R
import com.obnoria.app.UserInfo
import com.obnoria.app.init
import com.obnoria.app.setClick
import com.obnoria.app.http.HttpHelp

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SettingActivity : AppCompatActivity(R.layout.activity_setting),CoroutineScope by MainScope() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val setting_top = findViewById<QMUITopBar>(R.id.setting_top)
        setting_top.init("设置"){finish()}

        val tv_personData = findViewById<SuperTextView>(R.id.tv_personData)
        tv_personData.setLeftTextIsBold(true)

        val tv_PrivacyPolicy = findViewById<SuperTextView>(R.id.tv_PrivacyPolicy)
        tv_PrivacyPolicy.setLeftTextIsBold(true)

        val tv_showVersion = findViewById<SuperTextView>(R.id.tv_showVersion)
        tv_showVersion.setLeftTextIsBold(true)


        tv_personData.setClick{
            startActivity(Intent(this@SettingActivity, PersonInformationActivity::class.java))
        }

        findViewById<QMUIRoundButton>(R.id.tv_logout).setClick {
           logout()
        }

        tv_PrivacyPolicy.setClick {
            val intent = Intent(this@SettingActivity, WebActivity::class.java)
            intent.putExtra("com.obnoria.url", "https://www.appmaker.example/static/serviceAgreement.html")
            startActivity(intent)
        }

        version()

    }

    private fun logout() {
        // The server logout runs in the background and is not awaited, so local sign-out continues
        // at once and still happens if the request fails. The token is read before the user is
        // cleared below.
        val token = UserInfo.token
        launch{
            try {
                val service = HttpHelp.build()
                service.logout(token)
            }catch (e :Exception){
                // 登出接口失败不影响本地登出
            }
        }
        //登出七鱼客服
        Unicorn.logout()

        // Removing "YsUser" stops the next launch from restoring the session; the in-memory fields
        // below go back to non-VIP defaults with level 0. The cached QR poster is this user's, as
        // on session expiry.
        MMKV.defaultMMKV().removeValueForKey("YsUser")
        MMKV.mmkvWithID("sdfsdfsd").clear()
        UserInfo.sUserInfo=null
        UserInfo.vip=false
        UserInfo.isSuperVip=false
        UserInfo.vipLevel=0
        Toasty.success(this@SettingActivity,"登出成功").show()
        val intent = Intent(this@SettingActivity, MainActivity::class.java)
        // Flags are cleared so MainActivity starts with no extra launch flags, and this screen
        // then finishes itself.
        intent.flags = 0
        startActivity(intent)
        finish()
    }
    fun version() {
        val pm: PackageManager = this.applicationContext.packageManager
        try {
            val pi: PackageInfo = pm.getPackageInfo(this.packageName, 0)
            // versionName can be null, and the label would then read "vnull".
            val versionName: String? = pi.versionName
            val tv_showVersion = findViewById<SuperTextView>(R.id.tv_showVersion)
            tv_showVersion.setRightString("v$versionName")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }
}
