/*
 * Exercises the order screens against the test server. Orders are placed through HttpHelp and
 * moved between statuses with server.moveOrder, and then My orders, order details, logistics,
 * returns, reviews, buy again and the lottery are checked. The orders helper signs in, stores an
 * address and places n orders, returning their ids oldest first. stored and data read the server's
 * JSON over plain HTTP, so a test can compare what a screen did with what the backend kept. The
 * status numbers used: 1 unpaid, 2 paid, 4 cancelled, 6 shipped, 7 confirmed, 8 return requested,
 * 12 deleted, 13 reviewed.
 */
package com.obnoria.app

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.obnoria.app.activity.AddEvaluateActivity
import com.obnoria.app.activity.EnsureOrderActivity
import com.obnoria.app.activity.MyOrderActivity
import com.obnoria.app.activity.ReturnGoodActivity
import com.obnoria.app.bean.AddShoppingCartBean
import com.obnoria.app.bean.AddressToServerBean
import com.obnoria.app.bean.OrderBean
import com.obnoria.app.bean.orderListItem
import com.obnoria.app.fragment.LotteryDialogFragment
import com.obnoria.app.fragment.LotterySuccessDialogFragment
import com.obnoria.app.fragment.OrderDetailsActivity
import com.obnoria.app.http.HttpHelp
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.File
import java.lang.reflect.Proxy
import java.net.URL
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.moveOrder

/** My orders by status, the order's details and actions, logistics, returns, reviews and the lottery. */
@RunWith(RobolectricTestRunner::class)
class OrderTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun signOut() {
        Robo.signOut()
    }

    /** Signs in a customer with an address and places n orders of the lines (one serum, 50ml) at the backend. */
    private fun orders(mobile: String, n: Int = 1, lines: String = "1&102&1|"): List<String> {
        // Signing in comes first, because the address is created for UserInfo.conId.
        Robo.signIn(mobile)
        val api = HttpHelp.build()
        // An address must exist before ordering, and the first one returned is attached to every
        // order.
        api.createAddress(addressBean = AddressToServerBean(conId = UserInfo.conId)).blockingFirst()
        val address = api.getAddress().blockingFirst().data[0]
        // Orders are placed one after another, so the list runs from oldest to newest, and every
        // order carries the same lines.
        return List(n) { api.startPayBean(OrderBean(1, lines, "3", "8", "0.00", "").apply { setAddress(address) }).blockingFirst().data.mOrderId }
    }

    private fun data(path: String) =
        JsonParser.parseString(URL("${System.getProperty("obnoria.server")}/api/app/$path").readText()).asJsonObject["data"].asJsonObject

    private fun stored(id: String) = data("order/getOrderItems?orderId=$id")

    private fun details(id: String, paid: Boolean = false) = Robolectric.buildActivity(OrderDetailsActivity::class.java,
        Intent(app, OrderDetailsActivity::class.java).putExtra(OrderDetailsActivity.EXTRA_ORDERID, id).putExtra(OrderDetailsActivity.PAY_SUCCESS, paid))
        .setup().get().also { screen -> Robo.waitUntil { screen.findViewById<TextView>(R.id.tv_orderdetail_num).text.isNotEmpty() } }

    private fun click(screen: Activity, id: Int) = screen.findViewById<View>(id).performClick()

    /**
     * Confirms the latest dialog. It must be a platform AlertDialog, or the cast fails.
     */
    private fun ok() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    private fun clip() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /** Taps the screen's add-photo button and hands back n photos as PictureSelector returns them, without its gallery. */
    private fun pick(screen: Activity, button: Int, n: Int) {
        click(screen, button)
        // Each photo is a real temporary file of three bytes, so the upload can be compared byte
        // for byte on the server.
        val photos = List(n) { LocalMedia().apply { realPath = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }.path } }
        // The picker's for-result start is answered in PictureSelector's own result format, so no
        // gallery runs.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(photos))
    }

    @Test
    fun myOrdersListEachTabByStatusWithRefreshAndLoadMore() {
        val ids = orders("13914000001", 12)
        // ids[0] becomes paid and the other eleven stay unpaid.
        Robo.server.moveOrder(ids[0], 2)
        val screen = Robolectric.buildActivity(MyOrderActivity::class.java,
            Intent(app, MyOrderActivity::class.java).putExtra(MyOrderActivity.ORDER_POSITION, 1)).setup().get()
        val tabs = screen.supportFragmentManager.findFragmentById(R.id.fra_addMoney)!!.childFragmentManager
        // Pager fragments are found by the tag FragmentPagerAdapter gives them,
        // "android:switcher:" plus the pager id and the position.
        fun tab(position: Int) = tabs.findFragmentByTag("android:switcher:${R.id.vp_my_order}:$position")?.view
        fun list(position: Int) = tab(position)!!.findViewById<RecyclerView>(R.id.rv_order_list)
        // Returns an empty list while a tab's fragment or adapter does not exist yet.
        fun rows(position: Int) = (tab(position)?.findViewById<RecyclerView>(R.id.rv_order_list)?.adapter as BaseQuickAdapter<*, *>?)
            ?.data?.map { (it as orderListItem).mID }.orEmpty()
        assertEquals(1, screen.findViewById<ViewPager>(R.id.vp_my_order).currentItem)
        // Tab 0 and tab 1 each show a first page of 10, while tab 2 shows the single paid order.
        assertTrue(Robo.waitUntil { rows(0).size == 10 && rows(1).size == 10 && rows(2).size == 1 })
        // Lists run newest first: the eleven unpaid ids reversed, cut to a page of ten, so ids[11]
        // down to ids[2].
        assertEquals(ids.drop(1).reversed().take(10), rows(1))
        assertEquals(listOf(ids[0]), rows(2))
        // A paid order's row shows its own time, as the others do.
        assertEquals(stored(ids[0])["CREATE_DT"].asString, Robo.rows(list(2))[0].findViewById<TextView>(R.id.tv_order_time).text.toString())

        fun scroll(position: Int) {
            list(1).scrollToPosition(position)
            // 100 ms lets the scroll lay out and lets load-more fire when the end is reached.
            Robo.advance(100)
        }
        scroll(0)
        list(1).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The top row is the newest order, ids[11].
        assertEquals(ids[11], shadowOf(screen).nextStartedActivity.getStringExtra(OrderDetailsActivity.EXTRA_ORDERID))

        // Reaching the last row loads page two, which holds the one order left, ids[1].
        scroll(list(1).adapter!!.itemCount - 1) // to the end: the next page loads
        assertTrue(Robo.waitUntil { rows(1).size == 11 })
        scroll(0)
        // A refresh drops back to the first page of 10, so refreshing replaces the list instead of
        // adding to it.
        tab(1)!!.findViewById<SmartRefreshLayout>(R.id.refresh_order_list).autoRefresh()
        assertTrue(Robo.waitUntil { rows(1).size == 10 })
        scroll(list(1).adapter!!.itemCount - 1)
        assertTrue(Robo.waitUntil { rows(1).size == 11 })
        // After load-more the list holds all eleven unpaid orders, newest first.
        assertEquals(ids.drop(1).reversed(), rows(1))
        // The list's end says so.
        scroll(list(1).adapter!!.itemCount - 1)
        assertTrue(Robo.texts(list(1).findViewHolderForAdapterPosition(list(1).adapter!!.itemCount - 1)!!.itemView).contains("没有更多了"))

        // WeChat pay chosen for one order, then another: WeChat's answer opens only the last one's details.
        scroll(0)
        for (row in 0..1) {
            // Each pass presses the row's pay button, picks WeChat in the pay dialog and confirms.
            Robo.rows(list(1))[row].findViewById<View>(R.id.btn_order_pay).performClick()
            ShadowDialog.getLatestDialog().run {
                findViewById<View>(R.id.fl_dialogpay_wechat).performClick()
                findViewById<View>(R.id.btn_dialog_pay).performClick()
            }
        }
        // Even a failed WeChat answer finishes My orders and opens the details of the order chosen
        // last, rows(1)[1].
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.yslp.wechatpaySuccess").putExtra("isSuccess", false))
        assertTrue(Robo.waitUntil { screen.isFinishing })
        // generateSequence takes started intents until none is left, so the assertion also proves
        // no second details screen was opened.
        val opened = generateSequence { shadowOf(screen).nextStartedActivity }.map { it.getStringExtra(OrderDetailsActivity.EXTRA_ORDERID) }
        assertEquals(listOf(rows(1)[1]), opened.toList())
    }

    @Test
    fun orderDetailsCopyPayAgainDeleteCancelConfirmAndBuyAgain() {
        // Four orders become unpaid, paid, shipped and done.
        val (unpaid, paid, shipped, done) = orders("13914000002", 4)
        Robo.server.moveOrder(paid, 2)
        Robo.server.moveOrder(shipped, 6)
        Robo.server.moveOrder(done, 13)
        // The WeChat app's part: it takes the pay request; the order stays unpaid.
        val sent = mutableListOf<Any>()
        val weChat = MyApplication.mWeChatApi
        // The proxy stands in for the WeChat API. sendReq's request is recorded and every call
        // returns true, so the app sees the request as sent.
        MyApplication.mWeChatApi = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
            if (method.name == "sendReq") sent += args[0]
            true
        } as IWXAPI
        var screen = details(unpaid)
        val number = stored(unpaid)["ORDER_NO"].asString
        click(screen, R.id.tv_order_detail_copy)
        assertEquals(number, clip())
        click(screen, R.id.btn_detail_goto_pay)
        ShadowDialog.getLatestDialog().run {
            findViewById<View>(R.id.fl_dialogpay_wechat).performClick()
            findViewById<View>(R.id.btn_dialog_pay).performClick()
        }
        assertTrue(Robo.waitUntil { sent.isNotEmpty() })
        // The pay request's prepayId is "wx" followed by the order number from the server.
        assertEquals("wx$number", (sent[0] as PayReq).prepayId)
        // The real API is put back before the status is read, so later tests use it.
        MyApplication.mWeChatApi = weChat
        // Sending the pay request alone leaves the order unpaid.
        assertEquals(1, stored(unpaid)["STATUS"].asInt)

        // Each action is confirmed in a dialog and then closes the details: delete takes unpaid to
        // 12, cancel takes paid to 4, and confirm takes shipped to 7.
        for ((id, button, status) in listOf(Triple(unpaid, R.id.btn_detail_delete, 12), Triple(paid, R.id.btn_detail_cancel, 4),
                Triple(shipped, R.id.btn_detail_ensure, 7))) {
            screen = details(id)
            click(screen, button)
            ok()
            assertTrue(Robo.waitUntil { screen.isFinishing })
            assertEquals(status, stored(id)["STATUS"].asInt)
        }

        screen = details(done)
        click(screen, R.id.btn_detail_order_again)
        assertTrue(Robo.waitUntil { shadowOf(screen).peekNextStartedActivity() != null })
        val again = shadowOf(screen).nextStartedActivity
        assertEquals(EnsureOrderActivity::class.java.name, again.component!!.className)
        // Buy again hands EnsureOrderActivity a JSON array holding the one ordered line, product
        // "1".
        assertEquals("1", Gson().fromJson(again.getStringExtra("com.obnoria.again_pnts"), Array<AddShoppingCartBean>::class.java).single().productID)
    }

    /** My orders, once its first row shows, and that row's buy-again button. */
    private fun myOrdersBuyAgain(): Pair<MyOrderActivity, View> {
        val list = Robolectric.buildActivity(MyOrderActivity::class.java).setup().get()
        // Position 0 is the first tab of My orders.
        val rv = list.supportFragmentManager.findFragmentById(R.id.fra_addMoney)!!.childFragmentManager
            .findFragmentByTag("android:switcher:${R.id.vp_my_order}:0")!!.requireView().findViewById<RecyclerView>(R.id.rv_order_list)
        // The empty view is row 0 until the orders arrive, so wait for an order's row.
        val button = { rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.btn_order_againOrder) }
        assertTrue(Robo.waitUntil { button() != null })
        return list to button()!!
    }

    @Test
    fun buyAgainOfALoneFirstBuySpecialWithTheNetworkDownShowsTheErrorFromTheListAndTheDetail() {
        // A single order with its own lines, moved to 13 so that buy again is offered.
        val id = orders("13914000008", lines = "5&107&1|").single()
        Robo.server.moveOrder(id, 13)
        val fromList = myOrdersBuyAgain().second
        val screen = details(id)
        // An error that reaches no handler is what ends the app on a device.
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        // The thread's handler is swapped so that an error nobody handles is collected instead of
        // ending the run. finally puts the old one back.
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        Robo.networkDown()
        try {
            for (again in listOf(fromList, screen.findViewById(R.id.btn_detail_order_again))) {
                // The toast is reset for each button, so each one must raise its own network error
                // toast.
                ShadowToast.reset()
                again.performClick()
                assertTrue(Robo.waitUntil { ShadowToast.getTextOfLatestToast() == "网络异常！" })
            }
            // One more second lets any late failure show up before the crash list is checked.
            Robo.advance(1000)
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            thread.uncaughtExceptionHandler = handler
            // Touching Robo.server again in finally brings the server back for later tests, even
            // after a failed assertion.
            Robo.server
        }
    }

    @Test
    fun buyAgainForAMemberFromTheDetailAndTheListTakesTheOrderedSkusAndQuantitiesAtTheMembersPrice() {
        val id = orders("13914000007", lines = "2&103&2|3&105&1|").single() // 100g ×2, lipstick #02 ×1
        Robo.server.moveOrder(id, 13)
        // vipLevel 1 makes buy again carry member prices.
        UserInfo.vipLevel = 1
        fun rows(again: Intent) = Gson().fromJson(again.getStringExtra("com.obnoria.again_pnts"), Array<AddShoppingCartBean>::class.java)
            .map { listOf(it.skuProductID, it.count, it.vipPrice) }
        // Each line is compared as SKU, count and member price.
        val ordered = listOf(listOf("103", "2", 59f), listOf("105", "1", 85f))

        val (list, button) = myOrdersBuyAgain()
        button.performClick()
        assertTrue(Robo.waitUntil { shadowOf(list).peekNextStartedActivity() != null })
        assertEquals(ordered, rows(shadowOf(list).nextStartedActivity))

        val screen = details(id)
        click(screen, R.id.btn_detail_order_again)
        assertTrue(Robo.waitUntil { shadowOf(screen).peekNextStartedActivity() != null })
        val again = shadowOf(screen).nextStartedActivity
        assertEquals(ordered, rows(again))
        val ensure = Robolectric.buildActivity(EnsureOrderActivity::class.java, again).setup().get()
        val total = ensure.findViewById<TextView>(R.id.tv_show_price)
        val freight = ensure.findViewById<TextView>(R.id.tv_ensure_total_postage_price)
        // The total is the member goods sum plus freight: 2 × 59 + 85 = 203, plus the freight read
        // back from its text after dropping the currency sign.
        assertTrue(Robo.waitUntil { freight.text.isNotEmpty() && total.text.toString() == "¥%.2f".format(203 + freight.text.drop(1).toString().toFloat()) })
        click(ensure, R.id.btn_pay)
        // Pay on the confirm screen opens the pay dialog, so the rebuilt order can be paid.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_pay).isShown)
    }

    @Test
    fun logisticsShowTheTracesAndCopyTheWaybill() {
        // Touching Robo.server makes sure the seeded orders exist before the details are opened.
        Robo.server
        val screen = details("1") // a shipped order of the seed
        click(screen, R.id.btn_detail_see_logistics)
        assertTrue(Robo.waitUntil { screen.findViewById<TextView>(R.id.tv_logistic_num)?.text?.isNotEmpty() == true })
        assertEquals(4, screen.findViewById<RecyclerView>(R.id.rv_logistic).adapter!!.itemCount) // the address and three traces
        click(screen, R.id.tv_logistic_num)
        assertEquals("SF1000000001", clip())
    }

    @Test
    fun returnGoodsUploadsThePhotosWithTheRequest() {
        val id = orders("13914000003").single()
        Robo.server.moveOrder(id, 6)
        val screen = details(id)
        click(screen, R.id.btn_order_returnOrder)
        // The return screen is started for a result, and that result is handed back at the end.
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        val returning = Robolectric.buildActivity(ReturnGoodActivity::class.java, request).setup().get()
        // The order's single line appears as one goods row.
        assertTrue(Robo.waitUntil { returning.findViewById<ViewGroup>(R.id.ll_return_goods).childCount == 1 })
        pick(returning, R.id.iv_add, 2)
        returning.findViewById<EditText>(R.id.et_return_remark).setText("尺码不合适")
        click(returning, R.id.btn_return_ensure)
        assertTrue(Robo.waitUntil { returning.isFinishing })
        val order = stored(id)
        val refund = order["REFUND"].asJsonObject
        assertEquals(8, order["STATUS"].asInt)
        assertEquals("尺码不合适", refund["remark"].asString)
        assertEquals(2, refund["pics"].asJsonArray.size())
        assertArrayEquals(byteArrayOf(1, 2, 3), URL(refund["pics"].asJsonArray[1].asString).readBytes())
        // Handing ReturnGoodActivity's result back to the details screen finishes that screen as
        // well.
        shadowOf(screen).receiveResult(request, shadowOf(returning).resultCode, null)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun reviewWithAPhotoMarksTheOrderReviewed() {
        // Without its order (none handed on), sending does nothing.
        val bare = Robolectric.buildActivity(AddEvaluateActivity::class.java).setup().get()
        click(bare, R.id.btn_SendComments)
        // No dialog is showing and the screen stays open.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing } && !bare.isFinishing)
        val id = orders("13914000004").single()
        Robo.server.moveOrder(id, 7)
        val screen = details(id)
        click(screen, R.id.btn_detail_goto_comment)
        val review = Robolectric.buildActivity(AddEvaluateActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The product name arrives from the server, so the wait also ensures the order has loaded.
        assertTrue(Robo.waitUntil { review.findViewById<TextView>(R.id.tv_show_product_name).text == "50ml" })
        pick(review, R.id.tv_choice_photo, 1)
        review.findViewById<EditText>(R.id.shapeEditText).setText("好用 13914000004")
        click(review, R.id.btn_SendComments)
        assertTrue(Robo.waitUntil { review.isFinishing })
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast())
        assertEquals(13, stored(id)["STATUS"].asInt)
        // A pageSize of 1000 fetches every comment on product 1, so this one can be picked out by
        // its text.
        val comment = data("pntcmt/getPntCmtList?pntId=1&pageSize=1000")["list"].asJsonArray
            .map { it as JsonObject }.single { it["CONTENT"].asString == "好用 13914000004" }
        assertArrayEquals(byteArrayOf(1, 2, 3), URL(comment["PHOTO_URL1"].asString).readBytes())
    }

    @Test
    fun aPaidOrderOffersTheLotteryAndShowsThePrizeDrawn() {
        val id = orders("13914000005").single()
        Robo.server.moveOrder(id, 2)
        // paid = true makes the details screen open the lottery dialog.
        details(id, paid = true)
        (ShadowDialog.getLatestDialog() as LotteryDialogFragment).findViewById<View>(R.id.iv_lottery).performClick()
        assertTrue(Robo.waitUntil { ShadowDialog.getLatestDialog() is LotterySuccessDialogFragment })
        val won = ShadowDialog.getLatestDialog()
        // Five seconds pass before the result view is read.
        Robo.advance(5000)
        val prize = stored(id)["DRAW_POINTS"].asFloat
        // A zero prize shows the no-prize text. Otherwise the label is the stored float as Kotlin
        // prints it, so a prize of 5 reads "5.0" followed by the points word.
        if (prize == 0f) assertEquals(View.VISIBLE, won.findViewById<View>(R.id.tv_not_lottery).visibility)
        else assertEquals("${prize}积分", won.findViewById<TextView>(R.id.tv_prize).text.toString())
    }

    @Test
    fun refusedReturnReviewCancelAndDrawShowTheServersMessageAndLeaveTheScreenUsable() {
        // Four orders, each refused for a different action below.
        val (returned, reviewed, cancelled, unpaid) = orders("13914000006", 4)
        Robo.server.moveOrder(returned, 6)
        Robo.server.moveOrder(reviewed, 7)
        Robo.server.moveOrder(cancelled, 2)
        fun refused(screen: Activity, message: String) {
            // The message is passed as the assertion text, so a failure names the refusal that did
            // not come.
            assertTrue(message, Robo.waitUntil { ShadowToast.getTextOfLatestToast() == message })
            // No loading left up; the cancel's confirmation stays as the app leaves it (its OK answers true).
            assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it !is AlertDialog })
            assertTrue(!screen.isFinishing)
            ShadowToast.reset()
        }
        var screen = details(returned)
        click(screen, R.id.btn_order_returnOrder)
        val returning = Robolectric.buildActivity(ReturnGoodActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup().get()
        // The order moves on the server after the return screen opened, so the server refuses the
        // request.
        Robo.server.moveOrder(returned, 8) // returned meanwhile
        pick(returning, R.id.iv_add, 1)
        click(returning, R.id.btn_return_ensure)
        refused(returning, "当前订单不能退货")

        screen = details(reviewed)
        click(screen, R.id.btn_detail_goto_comment)
        val review = Robolectric.buildActivity(AddEvaluateActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertTrue(Robo.waitUntil { review.findViewById<TextView>(R.id.tv_show_product_name).text == "50ml" })
        // An empty text is refused at once.
        click(review, R.id.btn_SendComments)
        refused(review, "评论内容不能为空")
        pick(review, R.id.tv_choice_photo, 1)
        click(review, R.id.btn_SendComments)
        // A photo without text is still refused.
        refused(review, "评论内容不能为空")

        screen = details(cancelled)
        // The order is shipped after the details loaded, so the server refuses the cancel.
        Robo.server.moveOrder(cancelled, 6) // shipped meanwhile
        Robo.advance(1000) // no double tap after the return's button
        click(screen, R.id.btn_detail_cancel)
        ok()
        refused(screen, "当前订单不能取消")

        screen = details(unpaid, paid = true)
        (ShadowDialog.getLatestDialog() as LotteryDialogFragment).findViewById<View>(R.id.iv_lottery).performClick()
        // An unpaid order opened with paid = true fails the draw with the server's error message.
        refused(screen, "获取数据错误！")
    }

    @Test
    fun detailButtonsFollowTheStatusAndTheOrderType() {
        // Touching Robo.server keeps the app pointed at the server, though the screens here get
        // their order from setInformation.
        Robo.server
        val buttons = mapOf(R.id.btn_detail_goto_pay to "pay", R.id.btn_detail_delete to "delete", R.id.btn_detail_cancel to "cancel",
            R.id.btn_detail_see_logistics to "logistics", R.id.btn_order_returnOrder to "return", R.id.btn_detail_ensure to "confirm",
            R.id.btn_detail_goto_comment to "review", R.id.btn_detail_order_again to "again")
        fun shown(status: Int, type: Int): Set<String> {
            // Built with no intent, the screen gets its order from setInformation, so only the
            // button rules run, for every pair of status and type.
            val screen = Robolectric.buildActivity(OrderDetailsActivity::class.java).setup().get()
            screen.setInformation(orderListItem(mSTATUS = status, mORDERTYPE = type, mMOBILE = "13914000000"))
            return buttons.filterKeys { screen.findViewById<View>(it).visibility == View.VISIBLE }.values.toSet()
        }
        assertEquals(setOf("pay", "delete"), shown(1, 1))
        // Type 3 loses pay at status 1, cancel at 2 and return at 6. At 7 it shows logistics
        // instead of review, and at 13 it loses buy again.
        assertEquals(setOf("delete"), shown(1, 3))
        assertEquals(setOf("cancel"), shown(2, 1))
        assertEquals(setOf<String>(), shown(2, 3))
        assertEquals(setOf("logistics", "return", "confirm"), shown(6, 1))
        assertEquals(setOf("logistics", "confirm"), shown(6, 3))
        assertEquals(setOf("review"), shown(7, 1))
        assertEquals(setOf("logistics"), shown(7, 3))
        assertEquals(setOf("logistics", "again"), shown(13, 1))
        assertEquals(setOf("logistics"), shown(13, 3))
    }
}
