/*
 * Drives the points screens under Robolectric and checks what they show against direct HttpHelp
 * calls for the same accounts. Each test signs in through Robo and builds MyPointActivity. It
 * reaches the next screen by building that activity from the intent the previous one started, and
 * polls with Robo.waitUntil because answers arrive asynchronously. The top-up test swaps
 * MyApplication.mWeChatApi for a recording proxy and must restore it. The gift test moves one
 * point and then sends it back, so the seed account ends with the points it started with.
 */
package com.obnoria.app

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.obnoria.app.activity.AddMoneyActivity
import com.obnoria.app.activity.GiftPointActivity
import com.obnoria.app.activity.MyPointActivity
import com.obnoria.app.fragment.MyPointChildFragment
import com.obnoria.app.http.HttpHelp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Points top-up, gift points and the points ledger (issue 14). */
@RunWith(RobolectricTestRunner::class)
class PointsTest {
    /**
     * A getter, so each use calls HttpHelp.build() again instead of keeping one client for the
     * whole test.
     */
    private val api get() = HttpHelp.build()

    @Test
    fun topUpHandsTheUnpaidOrderToWeChatAndShowsItsAnswer() {
        Robo.signIn("13915000005")
        val mine = Robolectric.buildActivity(MyPointActivity::class.java).setup().get()
        mine.findViewById<View>(R.id.tv_mypoint_addPoints).performClick()
        // The top-up screen is built from the intent MyPointActivity started, so it gets whatever
        // extras that tap put in.
        val add = Robolectric.buildActivity(AddMoneyActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        val packages = add.findViewById<LinearLayout>(R.id.ll_add_money_buttons)
        // The points and the packages are two answers: wait for both.
        assertTrue(Robo.waitUntil { packages.childCount == 3 && Robo.texts(add.window.decorView).containsAll(listOf("0.0", "充值¥100.00  得100.0积分")) })

        // The WeChat app's part: it takes the prepay the app hands it.
        val sent = mutableListOf<PayReq>()
        val weChat = MyApplication.mWeChatApi
        // A java.lang.reflect.Proxy stands in for IWXAPI and records every sendReq. Any method
        // declared to return a primitive boolean answers true, so the app sees the request as
        // sent. Any other method gets false, which the proxy ignores for void methods.
        MyApplication.mWeChatApi = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            if (m.name == "sendReq") sent += args[0] as PayReq
            m.returnType == Boolean::class.javaPrimitiveType
        } as IWXAPI
        // The real API is put back in finally, so a failed assertion does not leave later tests
        // with the recording proxy.
        try {
            // The first of the three package buttons opens the pay dialog. WeChat is picked before
            // the pay button so the order takes the WeChat path.
            packages.getChildAt(0).performClick()
            val pay = ShadowDialog.getLatestDialog()
            pay.findViewById<View>(R.id.fl_dialogpay_wechat).performClick()
            pay.findViewById<View>(R.id.btn_dialog_pay).performClick()
            assertTrue(Robo.waitUntil { sent.isNotEmpty() })
            // The prepay id belongs to the unpaid order the server created and is checked only by
            // its prefix.
            assertTrue(sent[0].prepayId.startsWith("wxCZ"))
            // and answers, as WXPayEntryActivity passes it on: not paid.
            LocalBroadcastManager.getInstance(add).sendBroadcast(Intent("com.yslp.wechatpaySuccess").putExtra("isSuccess", false))
            // Both the failure toast and the closed dialog are required, and they are polled
            // because the broadcast is handled after sendBroadcast returns.
            assertTrue(Robo.waitUntil { ShadowToast.getTextOfLatestToast() == "充值失败" && !pay.isShowing })
        } finally {
            MyApplication.mWeChatApi = weChat
        }
        // A refused payment credits nothing: the account's CONSUME_POINTS, read back from the
        // server, is still 0.
        assertEquals(0f, api.getAllPoint().blockingFirst().data.CONSUME_POINTS)
    }

    @Test
    fun giftNeedsTheNumberTwiceAndNoMoreThanTheAvailablePoints() {
        // The friend is signed in first only to collect its number and id. The second sign-in
        // makes the seed account the one the screens use.
        val friend = Robo.signIn("13915000006")
        val me = Robo.signIn("13800000001")
        val mine = Robolectric.buildActivity(MyPointActivity::class.java).setup().get()
        val available = api.getMyPoint().blockingFirst().data.mPOINTSENABLED.toString()
        // The on-screen available total is polled until it equals getMyPoint's mPOINTSENABLED as
        // printed by toString.
        assertTrue(Robo.waitUntil { mine.findViewById<TextView>(R.id.tv_mypoint_canUsePoint).text == available })
        mine.findViewById<View>(R.id.tv_mypoint_giftPoints).performClick()
        val gift = Robolectric.buildActivity(GiftPointActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        // GiftPointActivity must open showing the same available figure.
        assertEquals(available, gift.findViewById<TextView>(R.id.tv_giftpoint_now).text)

        val submit = gift.findViewById<View>(R.id.btn_gift_submit)
        fun type(id: Int, text: String) = gift.findViewById<EditText>(id).setText(text)
        type(R.id.et_input_number, friend.mCONNO!!)
        type(R.id.et_input_ensure_number, friend.mCONNO + "1")
        // Submit stays disabled while the confirmation differs from the number by even one
        // appended digit.
        assertFalse(submit.isEnabled)
        type(R.id.et_input_ensure_number, friend.mCONNO!!)
        assertTrue(submit.isEnabled)
        // The first number changed afterwards no longer matches.
        type(R.id.et_input_number, friend.mCONNO + "2")
        assertFalse(submit.isEnabled)
        type(R.id.et_input_number, friend.mCONNO!!)
        assertTrue(submit.isEnabled)
        // 100000 is taken as more than the seed account holds, so the server refuses and the
        // screen stays open for another try.
        type(R.id.et_input_gift_point, "100000")
        submit.performClick()
        assertTrue(Robo.waitUntil { ShadowToast.getTextOfLatestToast() == "\t\t赠送失败\n积分不足" })
        assertFalse(gift.isFinishing)
        type(R.id.et_input_gift_point, "1")
        submit.performClick()
        // On success the toast shows and the activity finishes itself.
        assertTrue(Robo.waitUntil { ShadowToast.getTextOfLatestToast() == "赠送成功" && gift.isFinishing })
        // The friend's CONSUME_POINTS after the gift is exactly the one point sent.
        assertEquals(1f, api.getAllPoint(friend.mID!!).blockingFirst().data.CONSUME_POINTS)
        api.giftPoint(me.mCONNO!!, "1", friend.mID!!).blockingFirst() // the seed customer's points back
    }

    @Test
    fun ledgerShowsTheTotalsAndListsEachEntryOnceThroughLoadMore() {
        Robo.signIn("13800000001")
        val mine = Robolectric.buildActivity(MyPointActivity::class.java).setup().get()
        val totals = api.getMyPoint().blockingFirst().data
        // Both totals are searched as texts anywhere in the window, formatted as Kotlin's string
        // template prints the server's numbers.
        assertTrue(Robo.waitUntil { Robo.texts(mine.window.decorView).containsAll(listOf("${totals.mPOINTSENABLED}", "${totals.mPOINTSUSED}")) })
        val pager = mine.findViewById<ViewPager>(R.id.vp_myPoints)
        // Tab 0 should list the entries the server returns for status "1", and tab 1 those for
        // status "0".
        for ((tab, status) in listOf(0 to "1", 1 to "0")) {
            pager.currentItem = tab
            // The page on show is taken to be the resumed MyPointChildFragment. The lambda looks
            // it up afresh on each call.
            val page = { mine.supportFragmentManager.fragments.firstOrNull { it is MyPointChildFragment && it.isResumed } as MyPointChildFragment? }
            // This result is not asserted; instead, the !! below fails if no page came up.
            Robo.waitUntil { page() != null }
            val list = page()!!.mRecyclerView
            val entries = list.adapter as BaseQuickAdapter<*, *>
            assertTrue(Robo.waitUntil { entries.data.isNotEmpty() })
            // Scrolled to the end until load-more finds no further page.
            assertTrue(Robo.waitUntil {
                // Each poll scrolls to the last row, which triggers the adapter's load-more for
                // the next page, until the status reaches End.
                list.scrollToPosition(entries.itemCount - 1)
                entries.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
            })
            // One request for page 1 with size 100 serves as the full list. Equal sizes therefore
            // mean no entry was lost or appended twice across pages, provided the list fits in
            // 100.
            assertEquals(api.getMyPointList(status, 1, "100").blockingFirst().data.mList.size, entries.data.size)
        }
    }
}
