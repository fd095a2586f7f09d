/*
 * Robolectric tests that drive the promotion-points, withdrawal, card, history and point-detail
 * screens against the local backend that Robo starts, then check what each screen shows against
 * direct API calls. Each test signs in through Robo, or through freshCustomer, which also sets the
 * customer's withdrawable points in the server fixture. It then builds ProfitActivity or
 * ApplyExchangeActivity, clicks views and polls with Robo.waitUntil, which runs the main looper
 * until the app's background answers have arrived. The signed-in user, the server address property
 * and the click guard are process-wide, so signOut runs after every test. The one test that
 * changes the server's tax setting restores it in a finally block.
 */
package com.obnoria.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.gson.JsonObject
import com.obnoria.app.activity.ApplyExchangeActivity
import com.obnoria.app.activity.ProfitActivity
import com.obnoria.app.bean.ControllTimeBean
import com.obnoria.app.bean.TransformPointHistoryItemBean
import com.obnoria.app.bean.getExchangeBean
import com.obnoria.app.fragment.AddBankCardFragment
import com.obnoria.app.fragment.AliExchangeFragment
import com.obnoria.app.fragment.BankCardExchangeFragment
import com.obnoria.app.fragment.EnsureExchangeFragment
import com.obnoria.app.fragment.ExchangeLogFragment
import com.obnoria.app.fragment.MainApplyExchangeFragment
import com.obnoria.app.fragment.PointDetailsFragment
import com.obnoria.app.fragment.ProfitFragment
import com.obnoria.app.fragment.ProfitSecondFragment
import com.obnoria.app.fragment.ShowBankCardFragment
import com.obnoria.app.fragment.ShowExchangeSuccessFragment
import com.obnoria.app.fragment.TransformationPointHistoryFragment
import com.obnoria.app.http.HttpHelp
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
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

/** Issue 15: promotion points, withdrawal to a bank card or Alipay and the cards, the two histories, point details. */
@RunWith(RobolectricTestRunner::class)
class PromotionPointsTest {
    /**
     * Resets the static user and click-guard state after every test, so a test's outcome does not
     * depend on which test ran before it.
     */
    @After
    fun signOut() {
        Robo.signOut()
    }

    /**
     * A getter, so each use builds a new client after the test has signed in and pointed the app
     * at the server.
     */
    private val api get() = HttpHelp.build()

    /**
     * Collects only visible, non-blank TextView texts, so hidden labels never satisfy a
     * containment check.
     */
    private fun texts(fragment: Fragment) = Robo.texts(fragment.requireView())

    /**
     * The return type is inferred from the call site, as in add.v<EditText>(...); a wrong type
     * fails with a ClassCastException only when the view is used.
     */
    private fun <T : View> Fragment.v(id: Int): T = requireView().findViewById(id)

    /**
     * The adapter's data list rather than laid-out views, so a count here does not depend on
     * layout; Robo.rows is used where the views themselves are needed.
     */
    private fun rows(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data

    /** The promotion-points screen, with fragment in its container as the exchange hub's buttons put it. */
    private fun profit(fragment: Fragment? = null) = Robolectric.buildActivity(ProfitActivity::class.java).setup().get().also { a ->
        fragment?.let { a.supportFragmentManager.beginTransaction().replace(R.id.fl_fragment_container_01, it).commitNow() }
    }

    /** The withdrawal graph's current screen. */
    private fun ApplyExchangeActivity.top(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_apply_exchange) as NavHostFragment).childFragmentManager.fragments.last()

    /**
     * single() throws unless the current withdrawal screen holds exactly one bank-card form, which
     * makes the test fail early if the screen is not the main one.
     */
    private fun ApplyExchangeActivity.bankCards() = top().childFragmentManager.fragments.filterIsInstance<BankCardExchangeFragment>().single()

    /** A fresh customer with withdrawable points, which no route gives. */
    private fun freshCustomer(mobile: String, canWd: Int) {
        // Signs in first, so the fixture customer record for this mobile exists before it is
        // changed.
        Robo.signIn(mobile)
        // The screens read CAN_WD from the fixture, so the hub shows this amount; for example, 500
        // is shown as "500.0".
        Fixture.customer(Robo.server, mobile).addProperty("CAN_WD", canWd)
    }

    /**
     * Cross-checks the hub's tab counts and page sizes against the same summary that the API
     * returns.
     */
    @Test
    fun promotionPointsShowTheSummaryTheCommissionOrdersAndTheRanking() {
        Robo.signIn("13800000001")
        // Read straight from the API, so the expected counts follow the fixture data rather than
        // being fixed in the test.
        val info = api.getNewPoint().blockingFirst().data
        val activity = profit()
        val tabs = activity.findViewById<QMUITabSegment>(R.id.tab_profit)
        // The label gets a count in brackets only once the summary has arrived, so waiting on the
        // third tab avoids comparing the labels while they are still bare.
        assertTrue(Robo.waitUntil { tabs.getTab(2).text.startsWith("直推排行(") })
        assertEquals(listOf("未确认(${info.mUNCFMDORDER})", "已确认(${info.mCFMDORDER})", "直推排行(${info.mSUBNUM})"),
            (0..2).map { tabs.getTab(it).text.toString() })
        assertEquals("可兑换\n${info.mCANWD}", activity.findViewById<TextView>(R.id.tv_can_exchange).text.toString())
        val pages = activity.supportFragmentManager.fragments.filterIsInstance<ProfitFragment>().single().childFragmentManager
        // Pages are found by their TYPE argument; 'b' holds the unconfirmed orders, 'a' the
        // confirmed ones and 'c' the ranking, as the assertions below pair them. singleOrNull
        // gives null while a page is not yet created.
        fun list(type: Char) = pages.fragments.filterIsInstance<ProfitSecondFragment>()
            .singleOrNull { it.requireArguments().getChar(ProfitSecondFragment.TYPE) == type }?.view as RecyclerView?
        assertTrue(info.mUNCFMDORDER > 0 && info.mCFMDORDER > 0 && info.mSUBNUM > 0)
        // Both order pages must reach their counts together; the ranking page is checked only
        // after the pager moves to it.
        assertTrue(Robo.waitUntil { list('b')?.let(::rows)?.size == info.mUNCFMDORDER && list('a')?.let(::rows)?.size == info.mCFMDORDER })
        // Selecting the third page makes the pager create the ranking page, which until then may
        // not exist.
        activity.findViewById<ViewPager>(R.id.vp_profit).currentItem = 2
        assertTrue(Robo.waitUntil { list('c')?.let(::rows)?.size == info.mSUBNUM })
    }

    /**
     * Pays out 150 points at a tax rate of 2: tax 150 × 2 / 100 = 3.0, paid 150 − 3 = 147.0, and
     * 500 − 150 = 350 left.
     */
    @Test
    fun withdrawalToANewBankCardPaysTheAmountLessTheTaxAtTheRate() {
        // A mobile used by no other test, so the customer starts with no cards and no withdrawals.
        val mobile = "13916000001"
        freshCustomer(mobile, 500)
        val dict = Fixture.dict(Robo.server)
        // Keeps the fixture's rate so that the finally block can put it back for later tests.
        val rate = dict.get("WD_TAX")
        dict.addProperty("WD_TAX", "2")
        try {
            val hub = profit()
            assertTrue(Robo.waitUntil { hub.findViewById<TextView>(R.id.tv_can_exchange).text.endsWith("500.0") })
            hub.findViewById<View>(R.id.btn_exchangePoint).performClick()
            // The nullable lookup is needed because this view exists only once the exchange screen
            // has replaced the hub's content.
            assertTrue(Robo.waitUntil { hub.findViewById<TextView>(R.id.tv_CanExchangePoint)?.text == "500.0" })
            // A fresh customer has withdrawn nothing, so the running total starts at "0.0".
            assertTrue(Robo.waitUntil { hub.findViewById<TextView>(R.id.tv_total_exchange).text == "0.0" })
            hub.findViewById<View>(R.id.btn_applyExchange).performClick()
            // Starts the activity from the intent the hub fired, so it receives whatever extras
            // the hub put in it.
            val apply = Robolectric.buildActivity(ApplyExchangeActivity::class.java, shadowOf(hub).nextStartedActivity).setup().get()
            val card = apply.bankCards()
            // The label has no count in brackets while the customer has no cards; the next test
            // sees "(2)" once two cards exist.
            assertTrue(Robo.waitUntil { card.mApplyCard.leftString == "我的银行卡" })
            card.mApplyCard.performClick()
            assertTrue(Robo.waitUntil { apply.top() is ShowBankCardFragment })
            apply.findViewById<View>(82).performClick()
            assertTrue(Robo.waitUntil { apply.top() is AddBankCardFragment })
            val add = apply.top()
            // A number ending in 5678, which the card list later shows as "(5678)".
            add.v<EditText>(R.id.xet_Bank_Number).setText("6222020000005678")
            add.v<EditText>(R.id.xet_holdName).setText("王五")
            add.v<EditText>(R.id.xet_holdPhoneNumber).setText(mobile)
            add.v<EditText>(R.id.xet_holdIDNumber).setText("110101199003071234")
            add.v<View>(R.id.btn_addBankCard).performClick()
            // The bank is named from the card lookup and the Cityjson.txt asset.
            assertTrue(Robo.waitUntil { apply.top() is ShowBankCardFragment && "中国工商银行 (5678)" in texts(apply.top()) })
            // Picking the new card returns to the main form with that card selected.
            apply.top().v<RecyclerView>(R.id.rv_common).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            assertTrue(Robo.waitUntil { apply.top() is MainApplyExchangeFragment && card.mBankCardName.text.startsWith("中国工商银行") })
            // 150 of the 500 withdrawable points.
            card.mExchangePoint.setText("150")
            card.v<View>(R.id.btn_submitExchange).performClick()
            assertTrue(Robo.waitUntil { apply.top() is EnsureExchangeFragment })
            val ensure = apply.top()
            // 147.0 = 150 − 3, the amount paid after tax at the rate of 2 set above.
            assertTrue(Robo.waitUntil { ensure.v<TextView>(R.id.tv_showRealExchange).text == "147.0" })
            assertEquals("3.0", ensure.v<TextView>(R.id.tv_showAmountPaid).text)
            ensure.v<View>(R.id.btn_ensureExchange).performClick()
            assertTrue(Robo.waitUntil { apply.top() is ShowExchangeSuccessFragment })
            // The success page repeats the account type, the amount, the tax and the amount paid.
            assertTrue(texts(apply.top()).containsAll(listOf("银行卡", "150.0", "3.0", "¥147.0")))
            val record = api.getExchangePointLog(1).blockingFirst().data.mList.single()
            // The server's log confirms the same amounts: the account type BANK, 150 points and 3
            // in tax.
            assertEquals(listOf("BANK", 150.0, 3f), listOf(record.mACCOUNTTYPE, record.mAMOUNT, record.mTAX))
            // 500 − 150 = 350 points left.
            assertEquals(350f, api.getExchangePoint().blockingFirst().data.mCANWD)

            // With this month's withdrawals used up, applying opens nothing, however much can be withdrawn.
            repeat(2) { api.aliExchange("wang5@example.com", "王五", "110101199003071234", mobile, 10f).blockingFirst() }
            // 350 − 10 − 10 = 330 after the two Alipay withdrawals made through the API.
            val spent = profit()
            assertTrue(Robo.waitUntil { spent.findViewById<TextView>(R.id.tv_can_exchange).text.endsWith("330.0") })
            spent.findViewById<View>(R.id.btn_exchangePoint).performClick()
            // After the one bank and two Alipay withdrawals above, this month's remaining count
            // reads "0.0".
            assertTrue(Robo.waitUntil { spent.findViewById<TextView>(R.id.tv_ExchangeNum)?.text == "0.0" })
            spent.findViewById<View>(R.id.btn_applyExchange).performClick()
            // The toast comes synchronously from the click, so no wait is needed, and no activity
            // is started.
            assertEquals("本月兑换次数为0", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(spent).nextStartedActivity)
        } finally {
            // Runs even when an assertion fails, so a changed tax rate never leaks into other
            // tests.
            dict.add("WD_TAX", rate)
        }
    }

    @Test
    fun alipayWithdrawalThenTheCardListEditsAndDeletesBankCardsOnly() {
        val mobile = "13916000002"
        freshCustomer(mobile, 100)
        // Two cards saved straight through the API with an empty ID and bank name, each stored as
        // a new card for this customer.
        for (no in listOf("6222020000001111", "6217000000002222")) {
            val body = """{"CON_ID":"${UserInfo.conId}","ID_NAME":"赵六","MOBILE":"$mobile","ID_NO":"110101199003071234","BANK_NAME":"","BANK_NO":"$no","ID":""}"""
            api.addAndUpdataBankCard(body.toRequestBody("application/json".toMediaType())).blockingFirst()
        }
        val apply = Robolectric.buildActivity(ApplyExchangeActivity::class.java).setup().get()
        // Waits until the main form holds its two child fragments before switching to the Alipay
        // form.
        assertTrue(Robo.waitUntil { apply.top() is MainApplyExchangeFragment && apply.top().childFragmentManager.fragments.size == 2 })
        apply.top().v<View>(R.id.stv_show_aliExchange).performClick()
        val ali = apply.top().childFragmentManager.fragments.filterIsInstance<AliExchangeFragment>().single()
        ali.v<EditText>(R.id.et_aliName).setText("赵六")
        ali.v<EditText>(R.id.et_aliAccount).setText("zhao6@example.com")
        ali.v<EditText>(R.id.xet_phoneNumber).setText(mobile)
        ali.v<EditText>(R.id.et_applypoint_points).setText("20")
        // An ID card number never typed is refused as a wrong one.
        ali.v<View>(R.id.btn_submitExchange).performClick()
        // The error is set synchronously on the ID field by the click.
        assertEquals("身份证号码错误", ali.v<EditText>(R.id.et_mainExchange_IDCard).error?.toString())
        // A short 500 ms wait that must fail: the refused form must not move on to the confirm
        // screen.
        assertFalse(Robo.waitUntil(500) { apply.top() is EnsureExchangeFragment })
        ali.v<EditText>(R.id.et_mainExchange_IDCard).setText("110101199003071234")
        ali.v<View>(R.id.btn_submitExchange).performClick()
        assertTrue(Robo.waitUntil { apply.top() is EnsureExchangeFragment && "支付宝" in texts(apply.top()) })
        apply.top().v<View>(R.id.btn_ensureExchange).performClick()
        assertTrue(Robo.waitUntil { apply.top() is ShowExchangeSuccessFragment })
        assertTrue(texts(apply.top()).containsAll(listOf("支付宝", "20.0")))
        // In these assertions the second argument selects the account kind: 1 gives the Alipay
        // accounts and 2 the bank cards, and the Alipay account number is held in mBANKNO.
        assertEquals("zhao6@example.com", api.getExchangeList(UserInfo.conId, 1).blockingFirst().data.single().mBANKNO)

        // The saved account fills the form; a corrected account is the one the withdrawal goes to.
        val next = Robolectric.buildActivity(ApplyExchangeActivity::class.java).setup().get()
        assertTrue(Robo.waitUntil { next.top() is MainApplyExchangeFragment && next.top().childFragmentManager.fragments.size == 2 })
        next.top().v<View>(R.id.stv_show_aliExchange).performClick()
        val saved = next.top().childFragmentManager.fragments.filterIsInstance<AliExchangeFragment>().single()
        assertTrue(Robo.waitUntil { saved.v<EditText>(R.id.et_aliAccount).text.toString() == "zhao6@example.com" })
        saved.v<EditText>(R.id.et_aliAccount).setText("zhao6@example.net")
        saved.v<EditText>(R.id.et_applypoint_points).setText("10")
        saved.v<View>(R.id.btn_submitExchange).performClick()
        assertTrue(Robo.waitUntil { next.top() is EnsureExchangeFragment })
        next.top().v<View>(R.id.btn_ensureExchange).performClick()
        assertTrue(Robo.waitUntil { next.top() is ShowExchangeSuccessFragment })
        // Still a single Alipay entry, so the corrected account replaced the saved one rather than
        // adding a second.
        assertEquals("zhao6@example.net", api.getExchangeList(UserInfo.conId, 1).blockingFirst().data.single().mBANKNO)

        // The card list offers bank cards only, also when it reloads after an edit.
        val again = Robolectric.buildActivity(ApplyExchangeActivity::class.java).setup().get()
        val card = again.bankCards()
        // The two cards added through the API at the start of the test.
        assertTrue(Robo.waitUntil { card.mApplyCard.leftString == "我的银行卡(2)" })
        card.mApplyCard.performClick()
        assertTrue(Robo.waitUntil { again.top() is ShowBankCardFragment })
        val list = again.top().v<RecyclerView>(R.id.rv_common)
        // Waits for the second row to bind so that both rows have view holders; the result is not
        // asserted.
        Robo.waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_editCard).performClick()
        assertTrue(Robo.waitUntil { again.top() is AddBankCardFragment })
        val edit = again.top()
        // The edit form is filled from the first card's saved holder name.
        assertEquals("赵六", edit.v<EditText>(R.id.xet_holdName).text.toString())
        edit.v<EditText>(R.id.xet_holdName).setText("赵小六")
        // With the network down the edit says so and stays open.
        Robo.networkDown()
        edit.v<View>(R.id.btn_addBankCard).performClick()
        assertTrue(Robo.waitUntil { ShadowToast.getTextOfLatestToast() == "请求异常！" && again.top() is AddBankCardFragment })
        // Reading the property points the app back at the server, ending the outage that
        // networkDown started.
        Robo.server
        edit.v<View>(R.id.btn_addBankCard).performClick()
        assertTrue(Robo.waitUntil { again.top() is ShowBankCardFragment && "赵小六" in texts(again.top()) })
        // Still two rows, so the edit updated the card in place.
        assertEquals(2, rows(list).size)
        Robo.waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        // Deletes the second card, the one ending in 2222.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn_deleteCard).performClick()
        assertTrue(Robo.waitUntil { rows(list).size == 1 })
        // Only the first card is left on the server, and the Alipay account saved earlier does not
        // appear in this list.
        assertEquals(listOf("6222020000001111"), api.getExchangeList(UserInfo.conId, 2).blockingFirst().data.map { it.mBANKNO })
    }

    @Test
    fun theCardOfferedIsTheChosenOneElseTheDefaultElseTheFirst() {
        Robo.signIn("13916000003")
        val apply = Robolectric.buildActivity(ApplyExchangeActivity::class.java).setup().get()
        val card = apply.bankCards()
        assertTrue(Robo.waitUntil { card.mApplyCard.leftString == "我的银行卡" })
        // The name doubles as the number's tail, so each card is told apart by its name alone.
        fun bank(name: String, default: Int = 0) = getExchangeBean(mBANKNAME = name, mBANKNO = "62220200000$name", mISDEFAULT = default)
        fun offered(vararg cards: getExchangeBean): String {
            // The part before the tab is the bank name; anything after it is dropped.
            card.setExchangeInformation(cards.toList())
            return card.mBankCardName.text.toString().substringBefore("\t")
        }
        // With no default card, the first card is offered.
        assertEquals("11111", offered(bank("11111"), bank("22222")))
        // The card with mISDEFAULT 1 wins over the first.
        assertEquals("22222", offered(bank("11111"), bank("22222", 1), bank("33333")))
        // A chosen position, here index 2 (the third card), takes priority over the default.
        apply.setChoicePosition(2)
        assertEquals("33333", offered(bank("11111"), bank("22222", 1), bank("33333")))
    }

    @Test
    fun aRebatePageThatFailsToLoadSaysSoAndIsAskedAgainFromTheListsEnd() {
        // Zero withdrawable points; only the rebate list matters in this test.
        freshCustomer("13916000007", 0)
        // Eleven rebates of 5 each, one more than the first page shows, so exactly one row is left
        // for page 2.
        repeat(11) { Fixture.add(Robo.server, "rebates", JsonObject().apply { addProperty("CON_ID", UserInfo.conId); addProperty("REBATE_AMOUNT", 5) }) }
        val details = PointDetailsFragment()
        profit(details)
        // Page 2 of the pager is the rebate list.
        details.v<ViewPager>(R.id.FL_container_11).currentItem = 2
        // Finds the rebate page by a view only that page has, since the pages come in no fixed
        // order.
        val page = { details.childFragmentManager.fragments.firstOrNull { it.view?.findViewById<View>(R.id.tv_AddPointList_point) != null } }
        // The first page loads 10 of the 11 rebates.
        assertTrue(Robo.waitUntil { page()?.let { rows(it.v(R.id.rv_CurrencyList)).size } == 10 })
        val list = page()!!.v<RecyclerView>(R.id.rv_CurrencyList)
        Robo.networkDown()
        Robo.rows(list) // scrolled to the end, the list asks for page 2
        val loadMore = (list.adapter as BaseQuickAdapter<*, *>).loadMoreModule
        // With nothing answering, the load-more request fails and the footer shows its failure
        // state.
        assertTrue(Robo.waitUntil { loadMore.loadMoreStatus == LoadMoreStatus.Fail })
        assertEquals("请求异常！", ShadowToast.getTextOfLatestToast())
        // Reading the server property points the app back at the server.
        Robo.server // back
        // The last laid-out child is the load-more footer; clicking it after a failure asks for
        // page 2 again, which brings the 11th row.
        Robo.rows(list).last().performClick()
        assertTrue(Robo.waitUntil { rows(list).size == 11 })
    }

    @Test
    fun withdrawalHistoryShowsEachRowAndAFailedRowsRemark() {
        Robo.signIn("13800000001")
        val log = ExchangeLogFragment()
        profit(log)
        // The rows and the total are two answers: wait for both.
        assertTrue(Robo.waitUntil { rows(log.v(R.id.rv_CurrencyList)).size == 2 && log.v<TextView>(R.id.tv_totalexchange).text == "100.0" })
        assertTrue(texts(log).containsAll(listOf("支付宝", "兑换失败", "银行卡", "兑换成功")))
        // The first row is the failed Alipay withdrawal, matching the order of the texts checked
        // above.
        val failed = log.v<RecyclerView>(R.id.rv_CurrencyList).findViewHolderForAdapterPosition(0)!!
        failed.itemView.findViewById<View>(R.id.tv_Log_Status).performClick()
        // Tapping a failed row's status opens a dialog with the server's remark.
        assertTrue(Robo.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("支付宝账号与姓名不符"))
    }

    @Test
    fun aConversionMovesTheAmountChosenToConsumePointsAndMoreThanCanBeWithdrawnIsRefused() {
        freshCustomer("13916000005", 100)
        val hub = profit()
        assertTrue(Robo.waitUntil { hub.findViewById<TextView>(R.id.tv_can_exchange).text.endsWith("100.0") })
        hub.findViewById<View>(R.id.btn_exchangePoint).performClick()
        val canWd = { hub.findViewById<TextView>(R.id.tv_CanExchangePoint)?.text }
        assertTrue(Robo.waitUntil { canWd() == "100.0" })
        hub.findViewById<View>(R.id.btn_changePoint).performClick()
        // The conversion dialog opened by the click; the same dialog is reused for both attempts.
        val dialog = ShadowDialog.getLatestDialog()
        fun convert(points: String) {
            // The dialog's only focusable EditText is its amount field.
            dialog.window!!.decorView.getFocusables(View.FOCUS_DOWN).filterIsInstance<EditText>().single().setText(points)
            // Clicks the one touchable whose label is the convert button's text.
            dialog.window!!.decorView.touchables.single { (it as? TextView)?.text == "转换" }.performClick()
        }
        convert("150")
        assertTrue(Robo.waitUntil { ShadowToast.getTextOfLatestToast() == "可转换积分不足" })
        convert("30")
        assertTrue(Robo.waitUntil { ShadowToast.getTextOfLatestToast() == "转换成功" && canWd() == "70.0" })
        // Only a successful conversion closes the dialog; the refused one left it open for the
        // second attempt.
        assertFalse(dialog.isShowing)
        // The 30 converted points now show as consume points on the server.
        assertEquals(30f, api.getAllPoint().blockingFirst().data.CONSUME_POINTS)
        hub.findViewById<View>(R.id.btn_Transformation).performClick()
        val history = { hub.supportFragmentManager.findFragmentById(R.id.fl_fragment_container_01) as? TransformationPointHistoryFragment }
        // The conversion history holds a single row for 30; the view check waits until the history
        // fragment has been created.
        assertTrue(Robo.waitUntil { history()?.takeIf { it.view != null }?.let { rows(it.v(R.id.rv_CurrencyList)) }?.map { (it as TransformPointHistoryItemBean).mCOMMISSIONCANWD } == listOf(30f) })
    }

    @Test
    fun conversionHistoryListsTheConversionsAndItsRefreshEnds() {
        Robo.signIn("13800000001")
        val history = TransformationPointHistoryFragment()
        profit(history)
        // The rows and the total are two answers: wait for both.
        assertTrue(Robo.waitUntil { rows(history.v(R.id.rv_CurrencyList)).size == 1 && history.v<TextView>(R.id.tv_transform_history_total).text == "50.0" })
        val refresh = history.v<SmartRefreshLayout>(R.id.SRL_refresh_01)
        // The first call must start a refresh.
        assertTrue(refresh.autoRefresh())
        // A refresh that ended lets the next one start.
        assertTrue(Robo.waitUntil { refresh.autoRefresh() })
    }

    @Test
    fun pointDetailsShowMemberPointsTheMonthlyAwardAndRechargeRebates() {
        Robo.signIn("13800000001")
        val details = PointDetailsFragment()
        profit(details)
        val tabs = details.v<QMUITabSegment>(R.id.Point_Details_Tab)
        // Three tabs: member points, the monthly award and the rebates.
        assertTrue(Robo.waitUntil { tabs.tabCount == 3 })
        val pages = details.childFragmentManager
        val commission = api.getVipPoint().blockingFirst().data
        // The first page shows the same commission total that the API returns.
        assertTrue(Robo.waitUntil { pages.fragments.isNotEmpty() && "${commission.mCOMMISSIONTOTAL}" in texts(pages.fragments[0]) })

        val pager = details.v<ViewPager>(R.id.FL_container_11)
        pager.currentItem = 1
        assertTrue(Robo.waitUntil { pages.fragments.size >= 2 })
        // The award page is found by its month strip, since page order in the fragment list is not
        // fixed.
        val award = pages.fragments.first { it.requireView().findViewById<View>(R.id.recyclerView) != null }
        // An unchecked cast; the rows are read as months with a year and a month field.
        val months = award.v<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<ControllTimeBean, *>
        // The page asks for this month first; April's answer must not arrive before it.
        assertTrue(Robo.waitUntil { award.v<TextView>(R.id.tv_manager_point).text != "0" })
        // A value of −1 if the fixture has no April 2024 entry, which would make the click below
        // fail.
        val april = months.data.indexOfFirst { it.year == "2024" && it.month == "04" }
        // Calls the listener directly, as a tap on that month would.
        months.getOnItemClickListener()!!.onItemClick(months, award.requireView(), april)
        // The fixture's award for April 2024.
        assertTrue(Robo.waitUntil { award.v<TextView>(R.id.tv_showPoint).text == "88.0" })
        // The months loop: a scroll just past the last month's right edge, then back past the first's left edge, leaves no gap.
        val strip = award.v<RecyclerView>(R.id.recyclerView)
        // Robo.rows first lays the strip out 1080 wide; for example, if the last month ends at
        // 1500, over is 420.
        val over = Robo.rows(strip).last().right - strip.width
        // Scrolls 1 px past the last month's right edge.
        strip.scrollBy(over + 1, 0)
        // After the loop wraps, some month still reaches the strip's right edge.
        assertTrue(strip.getChildAt(strip.childCount - 1).right >= strip.width)
        // Goes back over − 2, which ends 1 px before the starting position and so past the first
        // month's left edge.
        strip.scrollBy(-over - 2, 0)
        assertTrue(strip.getChildAt(0).left <= 0)

        pager.currentItem = 2
        assertTrue(Robo.waitUntil { pages.fragments.any { it.view?.findViewById<View>(R.id.tv_AddPointList_point) != null } })
        val rebates = pages.fragments.first { it.view?.findViewById<View>(R.id.tv_AddPointList_point) != null }
        // The fixture user's rebate of 5 and the member ID shown on it.
        assertTrue(Robo.waitUntil { rebates.v<TextView>(R.id.tv_AddPointList_point).text == "5.0" && "ID：100002" in texts(rebates) })
    }
}
