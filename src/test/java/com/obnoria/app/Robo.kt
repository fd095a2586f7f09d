package com.obnoria.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import com.obnoria.app.bean.LoginInformationBean
import com.obnoria.app.http.HttpHelp
import com.tencent.mmkv.MMKV
import server.ShopServer
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient

/** Test helpers: the stand-in backend the app is pointed at, and waiting for the app's answers. */
object Robo {
    /** The verify codes the server logs, standing in for the SMS, by mobile (written on the server's threads). */
    val codes = ConcurrentHashMap<String, String>()

    /** The backend, with the app pointed at it again on each use (another test class may have pointed it elsewhere). */
    val server: ShopServer get() = started.also { System.setProperty("obnoria.server", "http://127.0.0.1:${it.port()}") }

    /** Points the app at a port where nothing answers, as with the network down, until the server is used again. */
    fun networkDown() = System.setProperty("obnoria.server", "http://127.0.0.1:1")

    /** Held here: the log manager holds loggers weakly, and one collected before the server takes it loses the handler. */
    private val serverLog = Logger.getLogger("shop-server")

    private val started: ShopServer by lazy {
        Logger.getLogger(OkHttpClient::class.java.name).level = Level.WARNING
        serverLog.addHandler(object : Handler() {
            override fun publish(record: LogRecord) {
                Regex("verify code for (\\d+): (\\d{6})").find(record.message)?.let { codes[it.groupValues[1]] = it.groupValues[2] }
            }
            override fun flush() {}
            override fun close() {}
        })
        ShopServer.start(0)
    }

    /**
     * Signs in by phone code at the backend as the app does (the code read from the server's log), and keeps
     * the user as the app keeps a signed-in user: UserInfo.sUserInfo and MMKV "YsUser".
     */
    fun signIn(mobile: String): LoginInformationBean {
        server
        val api = HttpHelp.build()
        api.sendVerificationCode(mobile).blockingFirst()
        val user = api.login(mapOf("mobile" to mobile, "verifyCode" to codes.getValue(mobile), "deviceSn" to "")).blockingFirst().data
        UserInfo.sUserInfo = user
        MMKV.defaultMMKV().encode("YsUser", user)
        return user
    }

    /**
     * Signs out, with the membership state that the pages read at sign-in; and forgets the last tap the double-tap
     * guard took, as the clock starts again with each test, so the next test's first tap is not taken for a second.
     */
    fun signOut() {
        UserInfo.sUserInfo = null
        UserInfo.vipLevel = 0
        UserInfo.isSuperVip = false
        ClickUtils.lastClick = 0L
    }

    /** Runs the main looper, as the app's background answers arrive, until cond holds or time is up (at least once). */
    fun waitUntil(timeoutMs: Long = 8000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return true
            if (System.currentTimeMillis() >= end) return false
            Thread.sleep(20)
        }
    }

    /** Lets the main looper's clock run on by ms, running what was posted for that time. */
    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The list's rows, laid out on a tall screen. */
    fun rows(rv: RecyclerView): List<View> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** The texts of the visible TextViews under view, in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
