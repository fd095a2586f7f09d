/*
 * Robolectric tests for the Me page (the third tab of MainActivity), the VIP and shop-owner
 * purchase path, the points discount on the buy screen, and the list of referred members with the
 * super-VIP grant. meTab builds MainActivity and returns the Me page's view, and started drains
 * the activities a screen started to return the latest one. Expected values are fetched from the
 * backend through HttpHelp so the screens are compared with the server's own answers. Screens
 * change the default Locale and UserInfo's static fields, so reset puts them back after each test.
 */
package com.obnoria.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.obnoria.app.activity.AddMoneyActivity
import com.obnoria.app.activity.BuyVipActivity
import com.obnoria.app.activity.JoinVipActivity
import com.obnoria.app.activity.LoginActivity
import com.obnoria.app.activity.MainActivity
import com.obnoria.app.activity.MyAddressListActivity
import com.obnoria.app.activity.MyOrderActivity
import com.obnoria.app.activity.MyPointActivity
import com.obnoria.app.activity.MyVipAccountActivity
import com.obnoria.app.activity.ProfitActivity
import com.obnoria.app.activity.QRShowActivity
import com.obnoria.app.activity.SettingActivity
import com.obnoria.app.bean.AddressToServerBean
import com.obnoria.app.fragment.MyVipAccountChildFragment
import com.obnoria.app.fragment.PersonFragment
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.mvvm.activity.NotificationActivity
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.tencent.mmkv.MMKV
import java.util.Locale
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Fixture

/** The Me page, VIP / shop-owner purchase, my members and granting super-VIP (issue 13). */
@RunWith(RobolectricTestRunner::class)
class VipTest {
    /**
     * A getter, so each use builds a client through HttpHelp.build(), made with the user signed in
     * at that moment.
     */
    private val api get() = HttpHelp.build()
    /**
     * Captured at construction, before any test switches the default to a German locale, so reset
     * can restore it.
     */
    private val locale = Locale.getDefault()

    @After
    fun reset() {
        Locale.setDefault(locale)
        Robo.signOut()
        // These UserInfo fields are set by the screens and are not cleared by signing out, so they
        // are reset by hand.
        UserInfo.end_DT = ""
        UserInfo.vip = false
        UserInfo.conType = 0
    }

    /** MainActivity opened on its third tab, the Me page, once ready holds, and that page's view. */
    private fun meTab(ready: () -> Boolean = { true }): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The wait is asserted, so meTab fails if ready never holds.
        assertTrue(Robo.waitUntil(cond = ready))
        // Index 2 is the third tab, the Me page.
        main.setViewPage(2)
        // The Me fragment is looked up again on each call because it may not exist yet right after
        // switching tabs.
        val page = { main.supportFragmentManager.fragments.firstOrNull { it is PersonFragment }?.view }
        Robo.waitUntil { page() != null }
        return main to page()!!
    }

    /** The last activity that from started. */
    private fun started(from: Activity): Intent = generateSequence { shadowOf(from).nextStartedActivity }.last()

    @Test
    fun mePageAsksSignInWhenSignedOut() {
        Robo.server
        val (main, _) = meTab()
        // Opening the Me page while signed out sends the user to LoginActivity.
        assertEquals(LoginActivity::class.java.name, started(main).component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun mePageShowsTheOwnerOpensItsEntriesAndGrantsSuperVip() {
        // The first sign-in only creates the member account; the second sign-in is the user the
        // page shows.
        val member = Robo.signIn("13915000001")
        Robo.signIn("13800000001")
        // The Me page shows the quota for the level that the home tab's answer sets: the home tab loads first.
        val (main, me) = meTab { UserInfo.vipLevel == 1 }
        // The points and quota expected on the page come straight from the backend.
        val mine = api.getUserLevelAndPoints2().blockingFirst().data
        val toReceive = api.getOrderNum("1").blockingFirst().data.mDSH
        assertTrue(Robo.waitUntil {
            Robo.texts(me).containsAll(listOf("张三", "ID:100001", "${mine.mCONSUMEPOINTS}", "名额 ${mine.vipNum} 个"))
                && Robo.texts(me.findViewById(R.id.dot_dsh)) == listOfNotNull("待收货", "$toReceive".takeIf { toReceive > 0 })
                && me.findViewById<View>(R.id.v_dot).visibility == View.VISIBLE
                && me.findViewById<RecyclerView>(R.id.rv_secondProduct).adapter!!.itemCount > 2
        })
        // Each entry pairs a view on the Me page with the screen it must open.
        mapOf(R.id.superTextView to MyOrderActivity::class, R.id.tv_myPoint to MyPointActivity::class,
            R.id.tv_recommendPoint to ProfitActivity::class, R.id.iv_add_points to AddMoneyActivity::class,
            R.id.img_vip to MyVipAccountActivity::class, R.id.img_address to MyAddressListActivity::class,
            R.id.img_setting to SettingActivity::class, R.id.iv_share_qr to QRShowActivity::class,
            R.id.fl_notification to NotificationActivity::class
        ).forEach { (id, screen) ->
            me.findViewById<View>(id).performClick()
            // started() empties the queue on every pass, so each check sees only the screen opened
            // by that click.
            assertEquals(screen.java.name, started(main).component!!.className)
        }

        // The grant button must be visible for this signed-in user.
        assertTrue(me.findViewById<View>(R.id.btn_grant_vip).isShown)
        me.findViewById<View>(R.id.btn_grant_vip).performClick()
        // The first dialog takes the member number and the second one asks for confirmation.
        ShadowDialog.getLatestDialog().run {
            findViewById<EditText>(R.id.et_grant_id).setText(member.mCONNO)
            findViewById<View>(R.id.btn_grant_confirm).performClick()
        }
        ShadowDialog.getLatestDialog().run {
            assertEquals("确认授权ID:${member.mCONNO}成为超级会员", findViewById<TextView>(R.id.tv_grant_info).text.toString())
            findViewById<View>(R.id.btn_grant_confirm).performClick()
        }
        // After the grant the page shows one fewer place in the quota than the backend reported
        // before.
        assertTrue(Robo.waitUntil { ShadowToast.getTextOfLatestToast() == "操作成功！" && "名额 ${mine.vipNum - 1} 个" in Robo.texts(me) })
        // The backend now marks the member as super-VIP.
        assertEquals(1, api.getCustomerVipInfo2(member.mID!!).blockingFirst().data.mIsPlus)
    }

    @Test
    fun vipPackageIsOrderedFromTheMePageAndStaysUnpaid() {
        val user = Robo.signIn("13915000002")
        // The address is created before the screens open, so the address book has a row to pick.
        api.createAddress(addressBean = AddressToServerBean(RECIPIENTS = "王五", conId = user.mID)).blockingFirst()
        val (main, me) = meTab()
        // The Me page caches the VIP shop data under this MMKV key, and the test waits for it
        // before tapping the add button.
        Robo.waitUntil { com.tencent.mmkv.MMKV.defaultMMKV().containsKey("key_vip_shop_data") }
        me.findViewById<View>(R.id.btn_add).performClick()
        val screen = Robolectric.buildActivity(JoinVipActivity::class.java, started(main)).setup()
        var join = screen.get()
        join.findViewById<View>(R.id.btn_join_vip).performClick()
        join.findViewById<View>(R.id.btn_buy_now).performClick()
        // The sheet is found by its tag on every call, because recreation replaces the fragment
        // instance.
        val sheet = { join.supportFragmentManager.findFragmentByTag("buy_vip")?.view }
        Robo.waitUntil { sheet() != null }
        // Turned with the sheet up: the sheet the system brings back has no packages and buys nothing.
        join = screen.recreate().get()
        Robo.waitUntil { sheet() != null }
        sheet()!!.findViewById<View>(R.id.btn_confirm).performClick()
        // Confirming on the recreated sheet starts no screen.
        assertNull(shadowOf(join).nextStartedActivity)
        join.findViewById<View>(R.id.btn_join_vip).performClick()
        join.findViewById<View>(R.id.btn_buy_now).performClick()
        // In Kotlin the elvis operator binds tighter than >, so a missing list counts as 0 and the
        // wait keeps going until packages have loaded.
        Robo.waitUntil { sheet()?.findViewById<RecyclerView>(R.id.rv_vip)?.adapter?.itemCount ?: 0 > 0 }
        sheet()!!.findViewById<View>(R.id.btn_confirm).performClick()

        // In a locale that writes a decimal comma.
        Locale.setDefault(Locale.GERMANY)
        // The buy screen is built from the intent that the package sheet's confirmation started.
        val buy = Robolectric.buildActivity(BuyVipActivity::class.java, started(join)).setup().get()
        buy.findViewById<View>(R.id.ll_choose_address).performClick()
        val pick = started(buy)
        val book = Robolectric.buildActivity(MyAddressListActivity::class.java, pick).setup().get()
        val rows = book.findViewById<RecyclerView>(R.id.rv_common)
        Robo.waitUntil { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        shadowOf(buy).receiveResult(pick, shadowOf(book).resultCode, shadowOf(book).resultIntent)
        // The price must read "¥99.00" with a decimal point even though the default locale now
        // writes a comma, so the price is not formatted with the default locale.
        assertTrue(Robo.texts(buy.window.decorView).containsAll(listOf("王五\t10000000000", "年卡", "¥99.00")))
        buy.findViewById<View>(R.id.btn_pay).performClick()
        ShadowDialog.getLatestDialog().run {
            findViewById<View>(R.id.fl_dialogpay_wechat).performClick()
            // Chooses the WeChat option in the pay dialog and confirms.
            findViewById<View>(R.id.btn_dialog_pay).performClick()
        }
        // The order counts as placed once the backend reports one order awaiting payment.
        assertTrue(Robo.waitUntil { api.getOrderNum(user.mID!!).blockingFirst().data.mDFK == 1 })
        val order = api.getAllMyOrder(user.mID!!, 1, 10, null).blockingFirst().data.mListItem.single()
        assertEquals(99f, order.mORDERTOTAL)
        // Status 1 is what the backend gives an order that was created but not paid.
        assertEquals(1, order.mSTATUS)
    }

    @Test
    fun buyVipPriceTakesThePointsOnlyForAnOwnerWhoTicksThem() {
        // This user's account holds the points that the discount is tested against.
        Robo.signIn("13800000001")
        // The discount can never exceed the price.
        val points = api.getAllPoint().blockingFirst().data.EXTEND_POINTS
        assertTrue(points > 0)
        // open() builds the buy screen either from the given intent or from these extras. It then
        // waits until the discount reads minus the smaller of points and price, formatted in the
        // default locale. For example, 50 points and a price of 99 give "-¥50.00"; 500 points and
        // 399 give "-¥399.00".
        fun open(price: Float, owner: Boolean, intent: Intent = Intent().putExtra("price", price).putExtra("shop_type_is_owner", owner)
            .putExtra("shop_sku_id", "109").putExtra("shop_product_id", "7")) = Robolectric.buildActivity(BuyVipActivity::class.java, intent).setup().get().also { buy ->
            assertTrue(Robo.waitUntil { buy.findViewById<TextView>(R.id.tv_discount).text == "-¥%.2f".format(minOf(points, price)) })
        }
        // Ticks or clears the points box and returns the price the screen then shows.
        fun BuyVipActivity.pay(tick: Boolean): CharSequence {
            findViewById<CheckBox>(R.id.cb_point_discount).isChecked = tick
            return findViewById<TextView>(R.id.tv_real_price).text
        }
        // An owner's package, from the VIP page's own buy button (the owner tier, its first package).
        val (main, me) = meTab { UserInfo.vipLevel == 1 && MMKV.defaultMMKV().containsKey("key_vip_shop_data") }
        me.findViewById<View>(R.id.btn_add).performClick()
        val join = Robolectric.buildActivity(JoinVipActivity::class.java, started(main)).setup().get()
        assertTrue(join.findViewById<View>(R.id.btn_buy_now).isShown)
        join.findViewById<View>(R.id.btn_buy_now).performClick()
        val sheet = { join.supportFragmentManager.findFragmentByTag("buy_vip")?.view }
        Robo.waitUntil { sheet() != null }
        sheet()!!.findViewById<View>(R.id.btn_confirm).performClick()
        // The owner's screen comes from the intent that the package sheet started, so it carries
        // the owner flag itself.
        val owner = open(399f, true, started(join))
        assertEquals("¥399.00", owner.pay(false))
        // Ticking the box subtracts the points; with 50 points the 399 package shows "¥349.00".
        assertEquals("¥%.2f".format(399 - points), owner.pay(true))
        // A non-owner's price ignores the ticked points.
        assertEquals("¥99.00", open(99f, false).pay(true))

        // Points that cover the price: no pay dialog, the order asks the points alone.
        val covered = open(points, true)
        // When the points equal the price, the price to pay is zero.
        assertEquals("¥0.00", covered.pay(true))
        covered.findViewById<View>(R.id.ll_choose_address).performClick()
        val address = api.getAddress().blockingFirst().data[0]
        // The address result is handed straight to the screen; started(covered) is the picker
        // intent the tap launched.
        shadowOf(covered).receiveResult(started(covered), Activity.RESULT_OK, Intent().putExtra(BuyVipActivity.RESULT_ADDRESS_BEAN, address))
        covered.findViewById<View>(R.id.btn_pay).performClick()
        // With nothing left to pay, the order goes to the backend with points alone, and the test
        // expects the backend's points refusal as a toast.
        assertTrue(Robo.waitUntil { ShadowToast.getTextOfLatestToast() == "积分不足" })
    }

    @Test
    fun membersAreListedAndARowAsksTheServerToGrant() {
        val owner = Robo.signIn("13915000003")
        api.sendVerificationCode("13915000004").blockingFirst()
        // Signing in with the owner's member number as rpNo makes the new member one of the
        // owner's referrals.
        val member = api.login(mapOf("mobile" to "13915000004", "verifyCode" to Robo.codes.getValue("13915000004"),
            "deviceSn" to "", "rpNo" to owner.mCONNO!!)).blockingFirst().data
        val screen = Robolectric.buildActivity(MyVipAccountActivity::class.java).setup()
        val page = screen.get()
        val pager = page.findViewById<ViewPager>(R.id.FL_container_11)
        // The pager is ready once its adapter holds both pages.
        assertTrue(Robo.waitUntil { pager.adapter!!.count == 2 })
        pager.currentItem = 1
        // Each call finds the child fragment that is currently resumed, so the lookup follows the
        // page on show.
        val rows = { page.supportFragmentManager.fragments.first { it is MyVipAccountChildFragment && it.isResumed }.requireView().findViewById<RecyclerView>(R.id.recycle_currency) }
        val name = "用户0004(${member.mCONNO})"
        assertTrue(Robo.waitUntil { name in Robo.texts(rows()) })
        // Each round takes the screen through pause, stop, restart, start and resume, as if
        // another screen had opened and closed.
        repeat(2) { screen.pause().stop().restart().start().resume() } // another screen, then back
        // For one second the row must never appear twice, so reloading on resume replaces the list
        // rather than appending to it.
        assertFalse(Robo.waitUntil(1000) { Robo.texts(rows()).count { it == name } > 1 })
        rows().getChildAt(0).performClick()
        ShadowDialog.getLatestDialog().run {
            assertEquals("确认授权ID:${member.mCONNO}成为超级会员", findViewById<TextView>(R.id.tv_grant_info).text.toString())
            findViewById<View>(R.id.btn_grant_confirm).performClick()
        }
        // The signed-in user is not a VIP shop owner, so the backend refuses the grant and the
        // test expects that refusal as a toast.
        assertTrue(Robo.waitUntil { ShadowToast.getTextOfLatestToast() == "您还不是VIP店主" })
    }

    @Test
    fun eachMemberRowShowsItsOwnMarkAsTheListScrolls() {
        val owner = Robo.signIn("13915000010")
        // Six mobiles whose suffixes run from 11 to 16, each 11 digits long.
        val mobiles = (11..16).map { "139150000$it" }
        for (mobile in mobiles) {
            api.sendVerificationCode(mobile).blockingFirst()
            api.login(mapOf("mobile" to mobile, "verifyCode" to Robo.codes.getValue(mobile), "deviceSn" to "", "rpNo" to owner.mCONNO!!)).blockingFirst()
        }
        // These fixture changes act on the running server's data, making the first member a
        // level-1 account and the second a super member.
        Fixture.customer(Robo.server, mobiles[0]).addProperty("LEVEL_NO", 1)
        Fixture.customer(Robo.server, mobiles[1]).addProperty("IS_PLUS", 1)
        val page = Robolectric.buildActivity(MyVipAccountActivity::class.java).setup().get()
        val pager = page.findViewById<ViewPager>(R.id.FL_container_11)
        // The third tab's title includes the super-member count, 1 after the change above.
        assertTrue(Robo.waitUntil { page.findViewById<QMUITabSegment>(R.id.Point_Details_Tab).getTab(2)?.text == "超级会员(1)" })
        pager.currentItem = 1
        val list = { page.supportFragmentManager.fragments.first { it is MyVipAccountChildFragment && it.isResumed }.requireView().findViewById<RecyclerView>(R.id.recycle_currency) }
        // Waits until all six members are in the adapter.
        assertTrue(Robo.waitUntil { list().adapter!!.itemCount >= mobiles.size })
        // One row high, so rows scrolled away are reused for the next ones.
        val marks = (mobiles.indices).map { i ->
            list().run {
                scrollToPosition(i)
                // Exactly 1 pixel high, so only one row fits and each scroll reuses the view
                // holder of the row that left.
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1)
                findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tv_vip_mark)
            }.let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
        }
        // Only the first two rows carry a mark, so a reused row must not keep the mark of the row
        // it showed before.
        assertEquals(listOf("店主", "会员", "", "", "", ""), marks)
    }
}
