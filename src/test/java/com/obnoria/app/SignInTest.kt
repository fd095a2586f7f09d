/*
 * Robolectric tests for signing in by phone code and by WeChat, binding a mobile or a referrer,
 * the settings screen with sign-out, and changing the mobile on the personal information screen.
 * The helpers chain into each flow. openLogin builds LoginActivity with its agreement ticked.
 * sendCode requests a code. weChatAnswers fakes WeChat's auth reply and feeds it through
 * WeChatActivity back into the same LoginActivity. bind fills the binding form, and signedIn
 * checks that the user was persisted and MainActivity opened. Verification codes are read from
 * Robo.codes, and each test ends by signing out.
 */
package com.obnoria.app

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.allen.library.SuperTextView
import com.obnoria.app.activity.LoginActivity
import com.obnoria.app.activity.MainActivity
import com.obnoria.app.activity.PersonInformationActivity
import com.obnoria.app.activity.SettingActivity
import com.obnoria.app.activity.WeChatActivity
import com.obnoria.app.activity.WebActivity
import com.obnoria.app.bean.LoginInformationBean
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvp.viewmodel.LoginViewModel
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFUserInfo
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mmkv.MMKV
import java.lang.reflect.Proxy
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Sign-in by phone code or WeChat, binding a mobile or referrer, settings and sign-out, personal information. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * This is the plain Application; the tests need it only for the package name, the package
     * manager and its shadow's started activities.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun signOut() {
        Robo.signOut()
    }

    /**
     * The caller chooses the view type; a wrong type fails with a ClassCastException where the
     * result is used.
     */
    private fun <T : View> LoginActivity.view(id: Int): T = findViewById(id)

    /** LoginActivity as the app opens it, the agreement ticked, and on the phone page if asked. */
    private fun openLogin(phone: Boolean = false): ActivityController<LoginActivity> {
        // The backend is touched before the screen is built, so the screen's first requests have
        // somewhere to go.
        Robo.server
        val c = Robolectric.buildActivity(LoginActivity::class.java).setup()
        // The result is ignored; if the checkbox never appears, the next line fails on null
        // instead.
        Robo.waitUntil { c.get().findViewById<View>(R.id.check_isRead) != null }
        // Every login path in these tests starts with the agreement box ticked.
        c.get().view<CheckBox>(R.id.check_isRead).isChecked = true
        if (phone) {
            c.get().view<View>(R.id.btn_mobile_login).performClick()
            // The phone page replaces the first page inside the same activity, so the test waits
            // for its input field.
            Robo.waitUntil { c.get().findViewById<View>(R.id.et_username) != null }
        }
        return c
    }

    /** On the phone page: a code requested for mobile. */
    private fun sendCode(login: LoginActivity, mobile: String) {
        login.view<EditText>(R.id.et_username).setText(mobile)
        login.view<View>(R.id.btn_send).performClick()
        // The success toast is the sign that the backend issued a code, which then shows up in
        // Robo.codes.
        assertTrue(Robo.waitUntil { ShadowToast.getTextOfLatestToast() == "发送成功" })
    }

    /** Plays the WeChat app: its SendAuth answer reaches WeChatActivity, which hands the code on. */
    private fun weChatAnswers(login: ActivityController<LoginActivity>, code: String) {
        // SendAuth.Resp.toBundle writes the response fields, including the code, into the bundle
        // the SDK message carries.
        val bundle = Bundle().also { SendAuth.Resp().apply { this.code = code }.toBundle(it) }
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            // The content names this app's WeChat app ID, so the message is treated as a reply
            // meant for this app.
            content = "weixin://sendresp?appid=" + MyApplication.WECHAT_APP_ID
            this.bundle = bundle
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
        // WeChatActivity handles the SDK reply and starts another activity with the code.
        val weChat = Robolectric.buildActivity(WeChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // That intent goes back to the already open LoginActivity through newIntent, so the flow
        // continues on the same screen and the same view model.
        login.newIntent(shadowOf(weChat).nextStartedActivity)
    }

    /** Waits until the login screen has closed on a signed-in user and opened MainActivity. */
    private fun signedIn(login: LoginActivity): LoginInformationBean {
        // The wait's result is ignored; the started-activity assertion below fails if the screen
        // never closed.
        Robo.waitUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // The signed-in user is persisted as a Parcelable under "YsUser" in the default MMKV
        // instance; !! fails the test if nothing was kept.
        val kept = MMKV.defaultMMKV().decodeParcelable("YsUser", LoginInformationBean::class.java)!!
        // The in-memory token must match the persisted one.
        assertEquals(kept.mTOKEN, UserInfo.token)
        return kept
    }

    /** The binding screen: mobile and its code typed in, then bind. */
    private fun bind(login: LoginActivity, mobile: String): LoginInformationBean {
        // The binding form appears inside the login screen after a WeChat reply for an account
        // that has no mobile.
        Robo.waitUntil { login.findViewById<View>(R.id.btn_bind) != null }
        login.view<EditText>(R.id.edit_inputPhone).setText(mobile)
        login.view<View>(R.id.btn_bind_sendCode).performClick()
        // The code exists only once the backend has issued it for this mobile.
        Robo.waitUntil { Robo.codes.containsKey(mobile) }
        login.view<EditText>(R.id.edit_inputCode).setText(Robo.codes.getValue(mobile))
        login.view<View>(R.id.btn_bind).performClick()
        return signedIn(login)
    }

    @Test
    fun phoneCodeSignsInAKnownMobileAndRefusesAWrongCode() {
        // Signing in first creates the account, so the mobile is known to the backend.
        Robo.signIn("13912000002")
        // Clearing only the in-memory user lets the login screen start as signed out while the
        // account stays on the backend.
        UserInfo.sUserInfo = null
        val login = openLogin(phone = true).get()
        sendCode(login, "13912000002")
        assertNull(ShadowDialog.getLatestDialog())
        val code = Robo.codes.getValue("13912000002")
        val field = login.view<EditText>(R.id.et_verification_code)
        // This builds a code that is certainly wrong but still six digits. For example, "012345"
        // becomes 12346 and then "012346", and "999999" wraps to 0 and becomes "000000".
        field.setText("%06d".format((code.toInt() + 1) % 1000000))
        login.view<View>(R.id.btn_login).performClick()
        assertTrue(Robo.waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" })
        field.setText(code)
        // A release build writes no request or answer to the log, so neither the code nor the token.
        val log = Logger.getLogger(OkHttpClient::class.java.name)
        val logged = mutableListOf<String>()
        val tap = object : Handler() {
            // Network threads may publish while the test thread reads, hence the lock; the
            // trailing Unit makes publish return nothing.
            override fun publish(record: LogRecord) = synchronized(logged) { logged += record.message; Unit }
            override fun flush() {}
            override fun close() {}
        }
        // Level.ALL keeps the logger from filtering out any record before it reaches the handler.
        log.level = Level.ALL
        log.addHandler(tap)
        try {
            login.view<View>(R.id.btn_login).performClick()
            assertEquals("13912000002", signedIn(login).mMOBILE)
        } finally {
            log.removeHandler(tap)
            // This sets the level to WARNING rather than restoring whatever level the logger had
            // before the test.
            log.level = Level.WARNING
        }
        // The failure message prints everything that was logged; the check fails if any message
        // contains the code.
        assertTrue(logged.toString(), logged.none { code in it })
    }

    @Test
    fun weChatSignInBindsANewOrMobilelessAccountThenSignsInDirectly() {
        // This screen stays on the first page, which holds the WeChat button.
        val first = openLogin()
        // The app's request reaches the WeChat SDK (held here by the test, as no WeChat app is installed).
        val real = MyApplication.mWeChatApi
        val sent = mutableListOf<Any>()
        // The proxy records the argument of sendReq and returns true for it. Every other method
        // answers false except isWXAppInstalled, which answers true, so the app believes WeChat is
        // installed.
        MyApplication.mWeChatApi = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, a ->
            if (m.name == "sendReq") sent.add(a[0]) else m.name == "isWXAppInstalled"
        } as IWXAPI
        first.get().view<View>(R.id.btn_wechat_login).performClick()
        // Restored straight after the click; the request was recorded during the click itself.
        MyApplication.mWeChatApi = real
        // single() requires exactly one request, and it must ask for the user-info scope.
        assertEquals("snsapi_userinfo", (sent.single() as SendAuth.Req).scope)
        weChatAnswers(first, "wx13912000004")
        val bound = bind(first.get(), "13912000004")
        // The test expects the backend to derive the union ID from the WeChat code, as "un_"
        // followed by the code.
        assertEquals("un_wx13912000004", bound.mUNIONID)

        // Clears the in-memory user so the second login screen starts signed out.
        UserInfo.sUserInfo = null
        val again = openLogin()
        // The same WeChat code now maps to an account that already has a mobile, so there is no
        // binding form and the same user ID comes back.
        weChatAnswers(again, "wx13912000004")
        assertEquals(bound.mID, signedIn(again.get()).mID)

        // The seed's WeChat-only customer 9 has no mobile: it binds one to its own account.
        val mobileless = openLogin()
        weChatAnswers(mobileless, "seed9")
        // Comparing the pair checks that the existing account 9 kept its ID and gained the new
        // mobile.
        assertEquals("9" to "13912000005", bind(mobileless.get(), "13912000005").let { it.mID to it.mMOBILE })
    }

    @Test
    fun newMobileAuthorizesWeChatAndNamesAReferrer() {
        val referrer = Robo.signIn("13912000009")
        UserInfo.sUserInfo = null
        val c = openLogin(phone = true)
        val login = c.get()
        // An empty field and a 10-digit number both give the same prompt toast.
        for (bad in listOf("", "1391200001")) {
            // Resetting the toasts makes the latest toast come from this click only.
            ShadowToast.reset()
            login.view<EditText>(R.id.et_username).setText(bad)
            login.view<View>(R.id.btn_send).performClick()
            assertEquals("请先输入号码", ShadowToast.getTextOfLatestToast())
        }
        login.view<EditText>(R.id.et_username).setText("23912000001")
        // An 11-digit number that starts with 2 disables the send button as soon as it is typed,
        // with no click needed.
        assertFalse(login.view<View>(R.id.btn_send).isEnabled)
        // This mobile was never signed in, so the backend does not know it.
        sendCode(login, "13912000003")
        // A number the shop does not know is asked to authorize WeChat.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        weChatAnswers(c, "wx13912000003")
        // ViewModelProvider on the activity returns the activity's own LoginViewModel, so the test
        // sees the WeChat user info the screen received.
        Robo.waitUntil { ViewModelProvider(login)[LoginViewModel::class.java].weChatUserInfo.value != null }
        login.view<EditText>(R.id.et_verification_code).setText(Robo.codes.getValue("13912000003"))
        login.view<View>(R.id.btn_login).performClick()
        // After the code is accepted, the referrer field shows for the new account.
        Robo.waitUntil { login.findViewById<View>(R.id.et_rpNo02)?.visibility == View.VISIBLE }
        login.view<EditText>(R.id.et_rpNo02).setText(referrer.mCONNO)
        login.view<View>(R.id.btn_bind).performClick()
        val user = signedIn(login)
        // The new user carries the mobile, the WeChat union ID and the referrer's member number.
        assertEquals(listOf("13912000003", "un_wx13912000003", referrer.mCONNO), listOf(user.mMOBILE, user.mUNIONID, user.mRPNO))
    }

    @Test
    fun settingsShowTheVersionAndSignOut() {
        val user = Robo.signIn("13912000006")
        Unicorn.setUserInfo(YSFUserInfo(), null)
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        // The version row shows the installed package's versionName with a "v" prefix.
        assertEquals("v$version", setting.findViewById<SuperTextView>(R.id.tv_showVersion).rightString.toString())
        setting.findViewById<View>(R.id.tv_personData).performClick()
        assertEquals(PersonInformationActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)
        setting.findViewById<View>(R.id.tv_PrivacyPolicy).performClick()
        assertEquals(WebActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)

        setting.findViewById<View>(R.id.tv_logout).performClick()
        assertTrue(setting.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)
        // Both the in-memory login state and the persisted "YsUser" entry must be gone.
        assertFalse(UserInfo.isLogin() || MMKV.defaultMMKV().containsKey("YsUser"))
        assertNull(Unicorn.getUserInfo())
        // The old token is used against the backend after sign-out.
        val refused = { HttpHelp.build().getAddress(user.mTOKEN!!, user.mID!!).blockingFirst().errorData }
        // Polling until the backend reports this error shows the token was invalidated on the
        // server, not just forgotten by the app.
        assertTrue(Robo.waitUntil { refused() == "login timeout" })
    }

    @Test
    fun changedMobileIsShownAndKept() {
        val user = Robo.signIn("13912000007")
        val info = Robolectric.buildActivity(PersonInformationActivity::class.java).setup().get()
        // The mobile must appear among the texts Robo.texts collects from the screen's window.
        assertTrue(Robo.texts(info.window.decorView).contains("13912000007"))
        info.findViewById<View>(R.id.tv_personInformation_changePhoneNum).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_change_phoneNumber_new).setText("13912000008")
        // Sending the captcha makes the backend issue a code for the new mobile, which the test
        // then reads from Robo.codes.
        dialog.findViewById<View>(R.id.tv_change_phoneNumber_sendCaptcha).performClick()
        Robo.waitUntil { Robo.codes.containsKey("13912000008") }
        dialog.findViewById<EditText>(R.id.et_change_phoneNumber_new_Captcha).setText(Robo.codes.getValue("13912000008"))
        dialog.findViewById<View>(R.id.btn_ensureEdit).performClick()
        // The success toast is what the test waits for before checking the three places the mobile
        // is kept.
        Robo.waitUntil { ShadowToast.getTextOfLatestToast() == "修改成功" }
        assertTrue(Robo.texts(info.window.decorView).contains("13912000008"))
        assertEquals("13912000008", UserInfo.sUserInfo!!.mMOBILE)
        assertEquals("13912000008", MMKV.defaultMMKV().decodeParcelable("YsUser", LoginInformationBean::class.java)!!.mMOBILE)
        // The backend now finds the same user by the new mobile.
        assertEquals(user.mID, HttpHelp.build().getUserInfoByMobile("13912000008").blockingFirst().data.iD)
    }
}
