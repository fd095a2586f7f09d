/*
 * Checks the shopping cart, order confirmation and payment under Robolectric. Cart rows are saved
 * to LitePal as the size sheet stores them. The cart screens refresh their prices and total the
 * checked rows. The confirmation screen totals goods, freight, points and the VIP add-on, and a
 * WeChat pay answer leads to order details. confirm() opens EnsureOrderActivity and waits for a
 * given total. The last test calls ProductCalculationPriceBean directly, with no screen.
 */
package com.obnoria.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.obnoria.app.activity.EnsureOrderActivity
import com.obnoria.app.activity.MainActivity
import com.obnoria.app.activity.MyAddressListActivity
import com.obnoria.app.activity.XqActivity
import com.obnoria.app.activity.shoppinActivity
import com.obnoria.app.bean.AddShoppingCartBean
import com.obnoria.app.bean.AddressToServerBean
import com.obnoria.app.bean.LoginInformationBean
import com.obnoria.app.bean.ProductCalculationPriceBean
import com.obnoria.app.fragment.OrderDetailsActivity
import com.obnoria.app.fragment.ShoppingFragment
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.wxapi.WXPayEntryActivity
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.qmuiteam.qmui.widget.tab.QMUITabView
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.Fixture

/** Issue 10: the cart, confirming an order and paying it. */
@RunWith(RobolectricTestRunner::class)
class CartOrderTest {
    /**
     * Runs after every test, so a signed-in user does not carry over to the next one.
     */
    @After
    fun signOut() {
        Robo.signOut()
    }

    /** A cart row as the size sheet stores it. */
    private fun row(product: String, sku: String, count: String, sell: Float, vip: Float, check: Boolean = true) =
            AddShoppingCartBean(product, sku, "", "", "", count, check, sell, false, 1, 0, vip).also { it.save() }

    /**
     * Each row view is mapped back to its view holder so item views can be reached by position.
     */
    private fun rows(rv: RecyclerView): List<RecyclerView.ViewHolder> = Robo.rows(rv).map { rv.getChildViewHolder(it) }

    /**
     * Walks depth-first, parents before children, root included. It is used to find the
     * QMUITabView children of the tab bar.
     */
    private fun views(v: View): List<View> =
            if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    /** A finger's tap, as the tab bar reads it. */
    private fun tap(v: View) {
        // A down and up 50 ms apart, because the tab bar reacts to touch events rather than to a
        // click call. The clock then moves 400 ms so the tab switch can finish.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        Robo.advance(400)
    }

    @Test
    fun cartTabRefreshesPricesTotalsTheCheckedRowsAndForgetsSwipedRows() {
        Robo.server
        // The stored prices of 1 are expected to be replaced by the refresh: 2 × 129 for sku 101
        // plus 1 × 99 for sku 104 gives 357.
        row("1", "101", "2", 1f, 1f)
        row("3", "104", "1", 1f, 1f)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<QMUITabSegment>(R.id.tab_main)
        tap(views(tabs).filterIsInstance<QMUITabView>()[1])
        val cart = main.supportFragmentManager.fragments.filterIsInstance<ShoppingFragment>().single()
        val view = cart.requireView()
        val pay = view.findViewById<TextView>(R.id.btn_payMoney)
        assertTrue(Robo.waitUntil { cart.totalPrice.value == 357f })
        // The pay button counts pieces (2 + 1 = 3), while the tab badge counts rows, 2.
        assertEquals("结算(3)", pay.text.toString())
        assertEquals("合计¥357.0", view.findViewById<TextView>(R.id.tv_shop_price).text.toString())
        assertEquals(2, tabs.getTab(1).signCount)

        val rv = view.findViewById<RecyclerView>(R.id.rv_shopping)
        // Unchecking row 1 drops sku 104, and adding one to row 0 gives 3 × 129 = 387. The pay
        // count stays 3, and the new count is written back to LitePal.
        rows(rv)[1].itemView.findViewById<CheckBox>(R.id.checkBox).performClick()
        rows(rv)[0].itemView.findViewById<View>(R.id.iv_shopCart_add).performClick()
        Robo.waitUntil { cart.totalPrice.value == 387f }
        assertEquals(387f, cart.totalPrice.value)
        assertEquals("结算(3)", pay.text.toString())
        assertEquals("3", LitePal.where("skuProductID = ?", "101").find(AddShoppingCartBean::class.java)[0].count)

        // Swipes go straight to the drag module's touch callback, with onSelectedChanged called
        // before onSwiped as ItemTouchHelper does.
        val swipe = (rv.adapter as ShoppingFragment.ShoppingAdapter).draggableModule.itemTouchHelperCallback
        // Each pass removes the top row and waits until LitePal holds `left` rows, so the second
        // swipe sees the updated list.
        for (left in 1 downTo 0) {
            val holder = rows(rv)[0]
            swipe.onSelectedChanged(holder, ItemTouchHelper.ACTION_STATE_SWIPE)
            swipe.onSwiped(holder, ItemTouchHelper.START)
            Robo.waitUntil { LitePal.count(AddShoppingCartBean::class.java) == left }
        }
        assertEquals(0, LitePal.count(AddShoppingCartBean::class.java))
        assertEquals(0f, cart.totalPrice.value)
        assertEquals(0, tabs.getTab(1).signCount)
        // The empty cart shows the recommendations (an answer of their own, after its text and button); back goes to the home tab.
        assertTrue(Robo.waitUntil { view.findViewById<LinearLayout>(R.id.ll_shopping_empty).childCount > 2 })
        view.findViewById<View>(32).performClick()
        assertTrue(Robo.waitUntil { main.findViewById<ViewPager>(R.id.vp_main_activity).currentItem == 0 })
    }

    @Test
    fun cartTotalsCountOnlyCheckedRowsAtTheMembersPriceForAMemberAndItsOwnScreenCloses() {
        Robo.server
        // As a member (vipLevel 1), only the checked row counts, at its member price: 2 × 109 =
        // 218.
        row("1", "101", "2", 129f, 109f)
        row("2", "103", "1", 69f, 59f, check = false)
        UserInfo.vipLevel = 1
        // This cart is reached from the product screen's cart entry, by building shoppinActivity
        // from the intent that entry starts.
        val xq = Robolectric.buildActivity(XqActivity::class.java, Intent().putExtra(XqActivity.EXTRA_ORDERID, "2")).setup().get()
        xq.findViewById<View>(R.id.dotLayout).performClick()
        val screen = Robolectric.buildActivity(shoppinActivity::class.java, shadowOf(xq).nextStartedActivity).setup().get()
        val cart = screen.supportFragmentManager.fragments.filterIsInstance<ShoppingFragment>().single()
        assertTrue(Robo.waitUntil { cart.totalPrice.value == 218f })
        val all = cart.requireView().findViewById<CheckBox>(R.id.cb_is_selectAll)
        // Select all adds the 103 row at 59: 218 + 59 = 277, three pieces.
        all.performClick()
        assertEquals(277f, cart.totalPrice.value)
        assertEquals("结算(3)", cart.requireView().findViewById<TextView>(R.id.btn_payMoney).text.toString())
        // Changing vipLevel alone does not reprice. Toggling select all off and on recomputes at
        // sale prices: 2 × 129 + 69 = 327.
        UserInfo.vipLevel = 0
        all.performClick()
        all.performClick()
        assertEquals(327f, cart.totalPrice.value)
        cart.requireView().findViewById<View>(32).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theRefreshKeepsEachSkuOfAProductInItsOwnRow() {
        Robo.server
        row("1", "101", "1", 1f, 1f)
        row("1", "102", "1", 1f, 1f)
        // Both rows share product 1. After the refresh each keeps its own name and price: 129 +
        // 199 = 328.
        val screen = Robolectric.buildActivity(shoppinActivity::class.java).setup().get()
        val cart = screen.supportFragmentManager.fragments.filterIsInstance<ShoppingFragment>().single()
        assertTrue(Robo.waitUntil { cart.totalPrice.value == 328f })
        assertEquals(listOf("101 30ml 129.0", "102 50ml 199.0"),
                LitePal.findAll(AddShoppingCartBean::class.java).map { "${it.skuProductID} ${it.productSkuName} ${it.sellPrice}" })
    }

    /**
     * Creates the address on the server with the given user's token. A default of 1 makes it the
     * default address.
     */
    private fun address(user: LoginInformationBean, name: String, province: String, default: Int = 1) = HttpHelp.build()
            .createAddress(user.mTOKEN!!, AddressToServerBean(RECIPIENTS = name, PROVINCE = province, IS_DEFAULT = default, conId = user.mID)).blockingFirst()

    private fun confirm(intent: Intent, total: String): EnsureOrderActivity {
        val ensure = Robolectric.buildActivity(EnsureOrderActivity::class.java, intent).setup().get()
        val shown = ensure.findViewById<TextView>(R.id.tv_show_price)
        // The current text is the failure message, so a wrong total shows what was displayed.
        assertTrue(shown.text.toString(), Robo.waitUntil { shown.text.toString() == total })
        return ensure
    }

    @Test
    fun checkedRowsAreOrderedWithTheAddressesFreightLeaveTheCartAndAnUnpaidWeChatAnswerShowsTheOrderUnpaid() {
        val user = Robo.signIn("13913000011")
        // The default address stands between two others.
        address(user, "李四", "浙江省", default = 0)
        address(user, "王五", "四川省")
        address(user, "赵六", "新疆维吾尔自治区", default = 0)
        row("1", "101", "2", 129f, 109f)
        row("3", "104", "1", 99f, 85f, check = false)
        // Only the checked row is ordered: 2 × 129 = 258, plus a freight of 8 for 四川省, gives 266.
        val ensure = confirm(Intent().putExtra(EnsureOrderActivity.EXTRA_ISImmediately, false), "¥266.00")
        assertTrue(ensure.findViewById<TextView>(R.id.tv_ensure_order_address_name).text.startsWith("王五"))
        // The address row starts MyAddressListActivity for a result. Robolectric only records
        // started activities, so the test builds the list from that intent, taps the third address
        // and hands its result back itself.
        ensure.findViewById<View>(R.id.ll_choosed_address).performClick()
        val pick = shadowOf(ensure).nextStartedActivityForResult
        assertEquals(MyAddressListActivity::class.java.name, pick.intent.component!!.className)
        val list = Robolectric.buildActivity(MyAddressListActivity::class.java, pick.intent).setup().get()
        val listed = list.findViewById<RecyclerView>(R.id.rv_common)
        Robo.waitUntil { (listed.adapter?.itemCount ?: 0) >= 3 }
        rows(listed)[2].itemView.performClick()
        shadowOf(ensure).callOnActivityResult(pick.requestCode, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        val total = ensure.findViewById<TextView>(R.id.tv_show_price)
        // With 赵六's 新疆 address the freight becomes 20: 258 + 20 = 278.
        assertTrue(Robo.waitUntil { total.text.toString() == "¥278.00" })
        assertEquals("¥20.00", ensure.findViewById<TextView>(R.id.tv_ensure_total_postage_price).text.toString())

        ensure.findViewById<View>(R.id.btn_pay).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.fl_dialogpay_wechat).performClick()
        // Paying with WeChat removes the ordered row from the cart, so only the unchecked sku 104
        // remains.
        dialog.findViewById<View>(R.id.btn_dialog_pay).performClick()
        Robo.waitUntil { LitePal.count(AddShoppingCartBean::class.java) == 1 }
        assertEquals("104", LitePal.findAll(AddShoppingCartBean::class.java).single().skuProductID)

        // The test plays the WeChat app: its pay answer, not paid, to the app's pay entry activity.
        val app = RuntimeEnvironment.getApplication()
        // A cancelled PayResp is sent to the app's WXPayEntryActivity. The resulting intent is
        // only recorded, so the test builds the entry activity from it, with the token extra
        // added.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            bundle = Bundle().also { PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }.toBundle(it) }
            content = "weixin://pay"
        })
        val answer = shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).setup()
        // The cancel answer makes the confirmation screen open order details with PAY_SUCCESS
        // false and then finish. The server order has status 1 and a total of 278 for 赵六, and its
        // details screen offers to pay.
        val details = shadowOf(ensure).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, details.component!!.className)
        assertFalse(details.getBooleanExtra(OrderDetailsActivity.PAY_SUCCESS, false))
        assertTrue(ensure.isFinishing)
        val order = HttpHelp.build().getOrderListItem(details.getStringExtra(OrderDetailsActivity.EXTRA_ORDERID)).blockingFirst().data
        assertEquals(listOf(1, 278f, "赵六"), listOf(order.mSTATUS, order.mORDERTOTAL, order.mRECIPIENTS))
        val shown = Robolectric.buildActivity(OrderDetailsActivity::class.java, details).setup().get()
        assertTrue(Robo.waitUntil { shown.findViewById<View>(R.id.btn_detail_goto_pay).visibility == View.VISIBLE })
    }

    @Test
    fun theTotalIsAtTheSaleTheMembersOrTheSpecialPricePlusFreightAndTheVipAddOn() {
        val user = Robo.signIn("13913000012")
        address(user, "王五", "四川省")
        // Each purchase is passed as an order-again list in JSON, with the special flag and a
        // special price taken from sellPrice.
        fun buy(item: AddShoppingCartBean, special: Boolean = false) = Intent()
                .putExtra(EnsureOrderActivity.EXTRA_AGAIN_PNT, Gson().toJson(listOf(item)))
                .putExtra(EnsureOrderActivity.EXTRA_ISSPCIAL, special)
                .putExtra(EnsureOrderActivity.EXTRA_SPECIAL_PRICE, item.sellPrice.toString())
        val serum = AddShoppingCartBean("1", "101", "", "", "", "2", true, 129f, false, 1, 0, 109f)
        // The member price is not used while vipLevel is 0: 2 × 129 + 8 = 266.
        confirm(buy(serum), "¥266.00")
        // With a VIP add-on price of 99 set, ticking the add-on bills the goods at the member
        // price: 2 × 109 + 8 + 99 = 325.
        MMKV.defaultMMKV().encode("key_vip_shop_price", 99f)
        val addOn = confirm(buy(serum), "¥266.00")
        addOn.findViewById<CheckBox>(R.id.cb_buy_vip).performClick()
        assertEquals("¥325.00", addOn.findViewById<TextView>(R.id.tv_show_price).text.toString())
        // A special purchase uses the special price 9.9, not the member price 66: 9.9 + 8 = 17.90.
        confirm(buy(AddShoppingCartBean("5", "107", "", "", "", "1", true, 9.9f, false, 1, 0, 66f), special = true), "¥17.90")
        // Points ticked, then unticked again: nothing is deducted.
        Fixture.customer(Robo.server, "13913000012").run { addProperty("CONSUME_POINTS", 30); addProperty("RECHARGE_POINTS", 50) }
        // Points of 30 plus recharge points of 50 come off: 266 − 80 = 186.
        val points = confirm(buy(serum), "¥266.00")
        val tick = points.findViewById<CheckBox>(R.id.cb_point)
        tick.performClick()
        assertTrue(Robo.waitUntil { points.findViewById<TextView>(R.id.tv_show_price).text.toString() == "¥186.00" })
        tick.performClick()
        assertEquals(listOf("¥266.00", "-¥0.00"), listOf(R.id.tv_show_price, R.id.tv_ensure_total_postage_point).map { points.findViewById<TextView>(it).text.toString() })
        // As a member the total is 2 × 109 + 8 = 226.
        UserInfo.vipLevel = 1
        confirm(buy(serum), "¥226.00")
    }

    @Test
    fun thePriceToPayTakesPointsUpToThePriceThenRechargePointsAndAddsTheFreight() {
        // Goods 100, points 30, recharge points 50, freight 8: 100 − 30 − 50 + 8 = 28. The earned
        // points fit 2% of the goods paid in cash: 20 gives 0.4.
        val bean = ProductCalculationPriceBean().apply { mOriginPrice = 100f; mPoint = 30f; rechargePoint = 50f; mPostage = 8f }
        assertEquals(28f, bean.updateInformation(isNoCashBack = false, isUserPoint = true))
        assertEquals(listOf(30f, 50f, 0.4f), listOf(bean.usePoint.value, bean.usedRechargePoint.value, bean.getPoint.value))
        // With 300 points only 100 are used, up to the goods price. Recharge points are untouched,
        // only the freight of 8 is paid, and nothing is earned.
        bean.mPoint = 300f
        assertEquals(8f, bean.updateInformation(isNoCashBack = false, isUserPoint = true))
        assertEquals(listOf(100f, 0f, 0f), listOf(bean.usePoint.value, bean.usedRechargePoint.value, bean.getPoint.value))
        // With isNoCashBack set, no points are used or earned: 100 + 8 = 108.
        assertEquals(108f, bean.updateInformation(isNoCashBack = true, isUserPoint = true))
        assertEquals(listOf(0f, 0f), listOf(bean.usePoint.value, bean.getPoint.value))
        // Without points the full 100 is paid in cash, which earns 2.
        assertEquals(108f, bean.updateInformation(isNoCashBack = false, isUserPoint = false))
        assertEquals(2f, bean.getPoint.value)
    }
}
