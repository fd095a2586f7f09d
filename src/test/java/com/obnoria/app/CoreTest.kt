/*
 * Checks four rules of the app core under Robolectric. MyBasePresenter sends a NetworkResult to a
 * caller's handlers or to the view according to its result code. MyApplication.onCreate rebuilds
 * UserInfo from the bean stored in the default MMKV under "YsUser". MyBaseView.showError either
 * toasts or treats the message as an ended session. The notification id DAO finds what it stored.
 * All tests share one application and its MMKV stores, so signOut runs after each test to keep one
 * user out of the next.
 */
package com.obnoria.app

import android.content.Context
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.lc.basemvp.IBaseView
import com.lc.basemvp.NetworkResult
import com.obnoria.app.activity.LoginActivity
import com.obnoria.app.activity.WebActivity
import com.obnoria.app.bean.LoginInformationBean
import com.obnoria.app.bean.NotificationIdBean
import com.obnoria.app.mvp.MyBasePresenter
import com.obnoria.app.mvp.MyBaseView
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The rules of the app core that every job rests on. */
@RunWith(RobolectricTestRunner::class)
class CoreTest {
    /**
     * Cast to MyApplication so a test can run onCreate again and replay start-up against whatever
     * it has just stored.
     */
    private val app = RuntimeEnvironment.getApplication() as MyApplication

    @After
    fun signOut() {
        Robo.signOut()
    }

    /** A view that records what a presenter tells it. */
    private class Recorder(private val ctx: Context) : IBaseView {
        val errors = mutableListOf<String>()
        override fun getContext() = ctx
        override fun initData(savedInstanceState: Bundle?) {}
        override fun showMsg(msg: String) {}
        override fun showLoading(message: String) {}
        override fun hideLoading() {}
        override fun showError(errorData: String) { errors += errorData }
        override fun initView() {}
    }

    @Test
    fun onlyResultZeroReachesSuccess() {
        val view = Recorder(app)
        val presenter = object : MyBasePresenter<IBaseView>() {}
        // The view must be attached before the calls, since the simple variant has no failure
        // lambda and hands its message to the view.
        presenter.attachView(view)
        val got = mutableListOf<String>()
        val failed = mutableListOf<String>()
        // Result 0 calls the success lambda with the data "ok".
        presenter.setObservableCallback(Observable.just(NetworkResult(0, "ok", 0, "")), { got += it }, { failed += it })
        // A non-zero result with a failure lambda passes the fourth argument, the message, to that
        // lambda and not to the view.
        presenter.setObservableCallback(Observable.just(NetworkResult(1, "no", 7, "库存不足")), { got += it }, { failed += it })
        // The same non-zero result through the simple variant has nowhere else to go, so the
        // message reaches view.showError.
        presenter.setSimpleObservableCallback(Observable.just(NetworkResult(1, "no", 7, "没有登录")), { got += it.data })
        // Results may arrive after the calls return, so all three outlets are awaited before the
        // lists are compared.
        Robo.waitUntil { got.isNotEmpty() && failed.isNotEmpty() && view.errors.isNotEmpty() }
        assertEquals(listOf("ok"), got)
        assertEquals(listOf("库存不足"), failed)
        assertEquals(listOf("没有登录"), view.errors)
    }

    @Test
    fun storedUserIsRestoredAtStartWithItsLevel() {
        // The bean sets only an id and a token and no member flags, so the level check below
        // starts out false.
        MMKV.defaultMMKV().encode("YsUser", LoginInformationBean(mID = "42", mTOKEN = "tk"))
        app.onCreate()
        assertTrue(UserInfo.isLogin())
        assertEquals("42", UserInfo.conId)
        assertEquals("tk", UserInfo.token)
        assertFalse(UserInfo.isLevel())
        // Setting isSuperVip alone is enough to make isLevel true.
        UserInfo.isSuperVip = true
        assertTrue(UserInfo.isLevel())
        // With the key removed, start-up clears UserInfo as well, and conId falls back to an empty
        // string instead of keeping "42".
        MMKV.defaultMMKV().removeValueForKey("YsUser")
        app.onCreate()
        assertFalse(UserInfo.isLogin())
        assertEquals("", UserInfo.conId)
    }

    @Test
    fun sessionExpiryClearsTheStoresAndOpensLogin() {
        val activity = Robolectric.buildActivity(WebActivity::class.java).setup().get()
        // The view overrides everything but showError, so the interface's own showError is what
        // runs here.
        val view = object : MyBaseView {
            override fun getContext() = activity
            override fun initData(savedInstanceState: Bundle?) {}
            override fun showMsg(msg: String) {}
            override fun showLoading(message: String) {}
            override fun hideLoading() {}
            override fun initView() {}
        }
        // An ordinary message is only toasted, and no screen is started.
        view.showError("库存不足")
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        // Both stores the expiry must empty are seeded: the user in the default store and a key in
        // a second, named MMKV instance.
        MMKV.defaultMMKV().encode("YsUser", LoginInformationBean(mID = "42"))
        MMKV.mmkvWithID("sdfsdfsd").encode("com.ys.photolist", "qr.png")
        // "login timeout" counts as an ended session: it empties both stores, finishes the
        // activity and starts LoginActivity.
        view.showError("login timeout")
        assertFalse(MMKV.defaultMMKV().containsKey("YsUser"))
        assertFalse(MMKV.mmkvWithID("sdfsdfsd").containsKey("com.ys.photolist"))
        assertTrue(activity.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun readNotificationIdsAreKeptInTheDatabase() {
        val dao = MyApplication.db.getNotificationIdDao()
        // The DAO is called on a worker thread, and get() blocks until both counts come back.
        val read = Executors.newSingleThreadExecutor().submit<List<Int>> {
            dao.insert(NotificationIdBean("m1"))
            listOf(dao.query("m1").size, dao.query("m2").size)
        }.get()
        // One row for the id that was inserted, none for an id that never was.
        assertEquals(listOf(1, 0), read)
    }
}
