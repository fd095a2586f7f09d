/*
 * Follows notifications end to end against the test server. It covers the unread dot and bell on
 * the Me page, the three categories in the notification centre, each category's list and the
 * screen each message opens. The category helper builds NotificationDetailActivity from an intent
 * and waits for the first rows. The tapped helper clicks a view and returns the intent it started.
 * Read state is checked both on the server and in the local notification id table. Push taps are
 * replayed through JCommonService.openNotification into JGReceiver.
 */
package com.obnoria.app

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.jpush.android.service.JCommonService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obnoria.app.Recevice.JGReceiver
import com.obnoria.app.activity.LoginActivity
import com.obnoria.app.activity.MainActivity
import com.obnoria.app.activity.SecondProductActivity
import com.obnoria.app.activity.XqActivity
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvvm.activity.NotificationActivity
import com.obnoria.app.mvvm.activity.NotificationDetailActivity
import com.obnoria.app.mvvm.activity.YsNotificationActivity
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Notifications: the Me page's bell, the category lists, marking read, the linked pages, push taps. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val app = RuntimeEnvironment.getApplication() as MyApplication

    @After
    fun signOut() {
        Robo.signOut()
    }

    /** Opens the list of a category as the app opens it, and waits for its first page. */
    private fun category(intent: Intent): Pair<NotificationDetailActivity, List<View>> {
        val activity = Robolectric.buildActivity(NotificationDetailActivity::class.java, intent).setup().get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_notification_detail)
        // The list fills from a server answer, so the helper waits for the adapter's data before
        // it takes the row views.
        Robo.waitUntil { (rv.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        return activity to Robo.rows(rv)
    }

    private fun tapped(activity: android.app.Activity, row: View): Intent {
        row.performClick()
        // The screen may start some time after the click, so the helper waits until an intent is
        // queued and then takes it.
        Robo.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun bellOpensTheCategoriesAndEachMessageItsPage() {
        val me = Robo.signIn("13912000010")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 2 of the main pager is the Me page. Its dot shows only once the unread state has
        // arrived.
        main.findViewById<ViewPager>(R.id.vp_main_activity).currentItem = 2
        Robo.waitUntil { main.findViewById<View>(R.id.v_dot)?.visibility == View.VISIBLE }
        // Robolectric records the bell's intent without launching anything, so the intent is
        // replayed into a fresh NotificationActivity.
        val centre = Robolectric.buildActivity(NotificationActivity::class.java, tapped(main, main.findViewById(R.id.fl_notification))).setup().get()
        val categories = { Robo.rows(centre.findViewById(R.id.rv_notification)) }
        // The order matters below: index 0 is activities, 1 is members and 2 is notices.
        assertEquals(listOf("活动中心", "会员中心", "有善通知"), categories().map { it.findViewById<TextView>(R.id.tv_notification_title).text.toString() })

        // A notice row opens YsNotificationActivity, which shows the notice's title and body.
        val (notices, noticeRows) = category(tapped(centre, categories()[2]))
        val plain = Robolectric.buildActivity(YsNotificationActivity::class.java, tapped(notices, noticeRows[0])).setup().get()
        assertTrue(Robo.texts(plain.window.decorView).containsAll(listOf("平台公告", "端午节期间正常发货")))

        val (activities, activityRows) = category(tapped(centre, categories()[0]))
        val module = tapped(activities, activityRows[0])
        assertEquals(SecondProductActivity::class.java.name, module.component!!.className)
        // An activity message opens the module screen with id "2" and type 4.
        assertEquals("2" to 4, module.getStringExtra(SecondProductActivity.EXTRA_ID) to module.getIntExtra(SecondProductActivity.EXTRA_TYPE, 0))

        val (vip, vipRows) = category(tapped(centre, categories()[1]))
        val product = tapped(vip, vipRows[0])
        assertEquals(XqActivity::class.java.name to "8", product.component!!.className to product.getStringExtra(XqActivity.EXTRA_ORDERID))
        // Read state is confirmed by asking the server directly, with blockingFirst, outside the
        // screens.
        assertTrue(Robo.waitUntil { HttpHelp.build().getNotificationDetail(me.mID!!, 1, 2).blockingFirst().data.list[0].STATUS == 1 })
    }

    @Test
    fun readStateSurvivesARestart() {
        Robo.signIn("13912000011")
        // NOTIFICATION_TYPE 3 opens the category list directly, without going through the centre.
        val open = Intent().putExtra(NotificationActivity.NOTIFICATION_TYPE, 3)
        val (first, rows) = category(open)
        tapped(first, rows[0])
        val dao = MyApplication.db.getNotificationIdDao()
        // The read id "4" is written locally some time after the tap, so the DAO is polled on a
        // worker thread until the row exists.
        Robo.waitUntil { Executors.newSingleThreadExecutor().submit<Boolean> { dao.query("4").isNotEmpty() }.get() }
        // After start-up runs again, the list must hide the row's dot from the stored id.
        app.onCreate()
        val (_, again) = category(open)
        assertEquals(View.GONE, again[0].findViewById<View>(R.id.dot_notification).visibility)
    }

    @Test
    fun tappedPushOpensItsCategoryOrSignInWhenSignedOut() {
        // Waiting 300 ms on a condition that never holds just gives the receiver time. The result
        // is null when nothing was started.
        fun tap(extras: String): Intent? {
            JCommonService.openNotification(app, JGReceiver::class.java, extras)
            Robo.waitUntil(300) { false }
            return shadowOf(app).nextStartedActivity
        }
        // Signed out, a push tap opens LoginActivity whatever its type.
        assertEquals(LoginActivity::class.java.name, tap("{\"type\":\"2\"}")!!.component!!.className)
        Robo.signIn("13912000012")
        val vip = tap("{\"type\":\"2\"}")!!
        assertEquals(NotificationDetailActivity::class.java.name to 2, vip.component!!.className to vip.getIntExtra("notification_type", 0))
        // A type that is not a number falls back to category 1.
        assertEquals(1, tap("{\"type\":\"x\"}")!!.getIntExtra("notification_type", 0))
        // Extras without a type start nothing.
        assertNull(tap("{}"))
        // The intent from the push opens the member list, whose first message shows its text.
        assertTrue(Robo.texts(category(vip).second[0]).contains("超级会员权益"))
    }
}
