/*
 * Exercises the product screens under Robolectric: search with its stored history, category and
 * module lists with their share link, the detail page's size sheet, and comments. What the screens
 * show is compared with direct HttpHelp calls. Screens are chained through the intents they start,
 * and asynchronous answers are polled with Robo.waitUntil. The size sheet is reached in two steps:
 * sizeSheet reads XqActivity's private mSkuDialog to see whether the details have built it, and
 * sheet waits for the DialogSku fragment's view. bought chains the buy taps and decodes the order
 * screen's extra.
 */
package com.obnoria.app

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obnoria.app.activity.EnsureOrderActivity
import com.obnoria.app.activity.LoginActivity
import com.obnoria.app.activity.MainActivity
import com.obnoria.app.activity.SearchActivity
import com.obnoria.app.activity.SecondProductActivity
import com.obnoria.app.activity.ShowProductCmtActivity
import com.obnoria.app.activity.XqActivity
import com.obnoria.app.adpter.SearchHistoryAdapter
import com.obnoria.app.adpter.SearchResultAdapter
import com.obnoria.app.bean.AddShoppingCartBean
import com.obnoria.app.bean.SearchHistoryBean
import com.obnoria.app.bean.SendReplyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dueeeke.videoplayer.player.VideoView
import com.obnoria.app.http.HttpHelp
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Issue 9: search, category and module lists, product detail with its size sheet, comments. */
@RunWith(RobolectricTestRunner::class)
class ProductTest {
    /**
     * Runs after every test, including a failed one, so a sign-in made in one test does not carry
     * into the next.
     */
    @After
    fun signOut() {
        Robo.signOut()
    }

    @Test
    fun searchFromTheHomeBarShowsAGridOpensTheProductAndKeepsHistoryTillCleared() {
        // Read only for its effect; the value is discarded.
        Robo.server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val hot = main.findViewById<TextView>(R.id.tv_hot_search)
        // The hot words are an answer of their own: the first replaces the layout's 搜索商品 3 s after it arrives.
        assertTrue(Robo.waitUntil { Robo.advance(3000); hot.text.toString() != "搜索商品" })
        main.findViewById<View>(R.id.ll_search).performClick()
        val controller = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val activity = controller.get()
        val rv = activity.findViewById<RecyclerView>(R.id.rv_history)
        // Searching with the box left empty fills it with the hot word shown on the home bar.
        activity.findViewById<View>(R.id.tv_search).performClick()
        assertEquals(hot.text.toString(), activity.findViewById<EditText>(R.id.et_search).text.toString())
        // The same RecyclerView first shows history and then gets a SearchResultAdapter. This wait
        // is not asserted; the cast below fails if the adapter never swapped.
        Robo.waitUntil { (rv.adapter as? SearchResultAdapter)?.data?.isNotEmpty() == true }
        val results = (rv.adapter as SearchResultAdapter).data
        // Results are laid out in two columns.
        assertEquals(2, (rv.layoutManager as GridLayoutManager).spanCount)
        assertTrue(results.all { it.pRODUCT_NAME.contains(hot.text) })
        Robo.rows(rv)[0].performClick()
        val xq = shadowOf(activity).nextStartedActivity
        assertEquals(XqActivity::class.java.name, xq.component!!.className)
        // The detail screen receives the first result's iD.
        assertEquals(results[0].iD, xq.getStringExtra(XqActivity.EXTRA_ORDERID))
        // Taking the activity through pause, stop and destroy lets it store the searched word
        // before the next SearchActivity reads it.
        controller.pause().stop().destroy()

        val again = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val history = again.findViewById<RecyclerView>(R.id.rv_history)
        // Only the one searched word is in the history.
        assertEquals(listOf(hot.text.toString()), (history.adapter as SearchHistoryAdapter).data.map { it.keyWord })
        again.findViewById<View>(R.id.tv_clear_history).performClick()
        assertTrue((history.adapter as SearchHistoryAdapter).data.isEmpty())
        // Clearing stores an empty string under KEY_HISTORY_BEANS instead of removing the key.
        assertEquals("", MMKV.defaultMMKV().decodeString(SearchActivity.KEY_HISTORY_BEANS))
    }

    @Test
    fun searchHistoryPutsANewWordFirstAndLeavesARepeatedWordWhereItIs() {
        Robo.server
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        // Worked order: 口红 gives [口红], 精华 gives [精华, 口红], and 气垫 gives [气垫, 精华, 口红]. The repeated
        // 精华 stays second, so the list ends as asserted.
        for (word in listOf("口红", "精华", "气垫", "精华")) {
            controller.get().findViewById<EditText>(R.id.et_search).setText(word)
            controller.get().findViewById<View>(R.id.tv_search).performClick()
            // Each search shows a dialog, and the next word is typed only after that dialog has
            // closed.
            Robo.waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        }
        // MMKV is read after pause, the point by which this test expects the history to be
        // written.
        controller.pause()
        val saved: List<SearchHistoryBean> = Gson().fromJson(MMKV.defaultMMKV().decodeString(SearchActivity.KEY_HISTORY_BEANS),
                object : TypeToken<List<SearchHistoryBean>>() {}.type)
        assertEquals(listOf("气垫", "精华", "口红"), saved.map { it.keyWord })
    }

    @Test
    fun categoryAndModuleListTheirProductsAndShareTheirShortLink() {
        Robo.signIn("13913000001")
        // Type 1 with id "1" should list products 1 and 2, and type 4 with id "2" products 3, 4
        // and 5, in that order.
        for ((type, id, products) in listOf(Triple(1, "1", listOf("1", "2")), Triple(4, "2", listOf("3", "4", "5")))) {
            val activity = Robolectric.buildActivity(SecondProductActivity::class.java, Intent()
                    .putExtra(SecondProductActivity.EXTRA_TYPE, type).putExtra(SecondProductActivity.EXTRA_ID, id)
                    .putExtra(SecondProductActivity.EXTRA_TOP_TITLE, "list")).setup().get()
            Robo.waitUntil { activity.mProductAdapter.data.size == products.size }
            assertEquals(products, activity.mProductAdapter.data.map { it.mID })
            // The server's short link for this list. The request passes "3" for type 1 and "4" for
            // any other type.
            val expected = HttpHelp.build().createShortUrl(if (type == 1) "3" else "4", id).blockingFirst().data
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Sharing waits for the list's details and its short link; the link is copied from the share sheet.
            assertTrue(Robo.waitUntil {
                // Dialogs are reset each round, so getLatestDialog returns null until this tap's
                // share sheet shows, and the link is tapped only once it exists.
                ShadowDialog.reset()
                activity.findViewById<View>(R.id.iv_share_id).performClick()
                ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_shard_link)?.performClick()
                clipboard.primaryClip?.getItemAt(0)?.text?.toString() == expected
            })
        }
    }

    /** The size sheet, once the product's details have built it. */
    private fun sizeSheet(xq: XqActivity) =
            XqActivity::class.java.getDeclaredField("mSkuDialog").apply { isAccessible = true }.get(xq) as XqActivity.DialogSku?

    private fun sheet(xq: XqActivity): View {
        // Polls until a DialogSku fragment has its view. single then fails if two sheets are
        // attached, which the restart test relies on.
        Robo.waitUntil { xq.supportFragmentManager.fragments.any { it is XqActivity.DialogSku && it.view != null } }
        return xq.supportFragmentManager.fragments.single { it is XqActivity.DialogSku }.requireView()
    }

    /** What the sheet's buy button hands the order screen. */
    private fun bought(xq: XqActivity): Pair<Intent, AddShoppingCartBean> {
        // Buy opens the size sheet, and its confirm button then starts the order screen.
        xq.findViewById<View>(R.id.btn_buy).performClick()
        sheet(xq).findViewById<View>(R.id.btn_ensure_cart_buy).performClick()
        val order = shadowOf(xq).nextStartedActivity
        assertEquals(EnsureOrderActivity::class.java.name, order.component!!.className)
        // EXTRA_AGAIN_PNT carries the items as a JSON list, and a buy from the sheet must hand
        // over exactly one.
        return order to Gson().fromJson<List<AddShoppingCartBean>>(order.getStringExtra(EnsureOrderActivity.EXTRA_AGAIN_PNT),
                object : TypeToken<List<AddShoppingCartBean>>() {}.type).single()
    }

    @Test
    fun productDetailShowsVideoPhotosAndCommentsAddsAChosenSizeToTheCartAndBuysAfterSignIn() {
        Robo.server
        val xq = Robolectric.buildActivity(XqActivity::class.java, Intent().putExtra(XqActivity.EXTRA_ORDERID, "1")).setup().get()
        val adapter = xq.findViewById<RecyclerView>(R.id.rv_show_xq_photo).adapter as BaseQuickAdapter<*, *>
        // Two photos and at least one header mean the details have arrived. The first header holds
        // the video player.
        Robo.waitUntil { adapter.data.size == 2 && adapter.headerLayoutCount > 0 }
        val headers = adapter.headerLayout!!
        assertTrue(headers.getChildAt(0).findViewById<View>(R.id.player) is VideoView<*>)
        // The shared server's count, which another test's review may have raised.
        assertTrue(Robo.texts(headers).contains("评价(${HttpHelp.build().getProductDetails("1").blockingFirst().data.mCMTNUM})"))
        xq.findViewById<View>(R.id.btn_add_shoppingCart).performClick()
        val sizes = sheet(xq)
        // The second size row is picked, and its price shows as ¥199.0.
        Robo.rows(sizes.findViewById(R.id.rv_show_sku_list))[1].performClick()
        assertEquals("¥199.0", sizes.findViewById<TextView>(R.id.tv_sku_price).text.toString())
        // Plus raises the count from 1 to 2, so the cart row saved in LitePal holds size 102 with
        // count "2".
        sizes.findViewById<View>(R.id.iv_sku_add).performClick()
        sizes.findViewById<View>(R.id.btn_ensure_cart_buy).performClick()
        // single also checks that adding created just one row.
        val row = LitePal.findAll(AddShoppingCartBean::class.java).single()
        assertEquals(listOf("102", "2"), listOf(row.skuProductID, row.count))

        xq.findViewById<View>(R.id.btn_buy).performClick()
        // Buying while signed out goes to LoginActivity instead of the order screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(xq).nextStartedActivity.component!!.className)
        Robo.signIn("13913000002")
        // After signing in on the same screen, buy goes straight to the order.
        val item = bought(xq).second
        // The sheet opens again on the size and count last chosen.
        assertEquals(listOf("102", "2", 199f), listOf(item.skuProductID, item.count, item.sellPrice))
    }

    @Test
    fun theSizeSheetComesBackAfterARestartAndKeepsACountOfAtLeastOne() {
        Robo.server
        val controller = Robolectric.buildActivity(XqActivity::class.java, Intent().putExtra(XqActivity.EXTRA_ORDERID, "1")).setup()
        // The sheet can only be opened once the details have built it.
        Robo.waitUntil { sizeSheet(controller.get()) != null }
        controller.get().findViewById<View>(R.id.btn_add_shoppingCart).performClick()
        sheet(controller.get())
        // Recreated (turned, or restored) while the sheet shows: the page comes back and its own sheet opens again.
        val xq = controller.recreate().get()
        Robo.waitUntil { sizeSheet(xq) != null }
        xq.findViewById<View>(R.id.btn_add_shoppingCart).performClick()
        // Because sheet uses single, this also shows the recreated page did not end up with two
        // sheets attached.
        val sizes = sheet(xq)
        val count = sizes.findViewById<EditText>(R.id.et_dialog_sku_count)
        val minus = sizes.findViewById<View>(R.id.iv_sku_minus)
        sizes.findViewById<View>(R.id.iv_sku_add).performClick()
        // At count 2, minus is enabled.
        assertTrue(minus.isEnabled)
        // Another size starts again at 1, which minus cannot go below.
        Robo.rows(sizes.findViewById(R.id.rv_show_sku_list))[1].performClick()
        assertEquals("1", count.text.toString())
        assertFalse(minus.isEnabled)
        // A cleared count steps from 1 and is added as 1, to a new row and to the row the size already has.
        count.setText("")
        // An empty count is taken as 1, so plus gives 2.
        sizes.findViewById<View>(R.id.iv_sku_add).performClick()
        assertEquals("2", count.text.toString())
        count.setText("")
        sizes.findViewById<View>(R.id.btn_ensure_cart_buy).performClick()
        // Confirming with an empty count adds 1, in a new row.
        assertEquals("1", LitePal.findAll(AddShoppingCartBean::class.java).single().count)
        xq.findViewById<View>(R.id.btn_add_shoppingCart).performClick()
        sheet(xq).findViewById<EditText>(R.id.et_dialog_sku_count).setText("")
        sheet(xq).findViewById<View>(R.id.btn_ensure_cart_buy).performClick()
        // The same size added again with an empty count adds 1 to its existing row: 1 + 1 = 2,
        // still one row.
        assertEquals("2", LitePal.findAll(AddShoppingCartBean::class.java).single().count)
    }

    @Test
    fun aFirstPurchaseOfASpecialIsAtItsSpecialPriceAndAMemberBuysAtTheMembersPrice() {
        Robo.signIn("13913000003")
        val special = Robolectric.buildActivity(XqActivity::class.java, Intent().putExtra(XqActivity.EXTRA_ORDERID, "5")).setup().get()
        // The special flag arrives with the details, so the sheet is opened only after it is set.
        Robo.waitUntil { sizeSheet(special)?.isSpecialPrice == true }
        special.findViewById<View>(R.id.btn_buy).performClick()
        val sizes = sheet(special)
        assertEquals("¥9.9", sizes.findViewById<TextView>(R.id.tv_sku_price).text.toString())
        // A special hides the members' price and fixes the count, so plus is disabled.
        assertEquals(View.INVISIBLE, sizes.findViewById<View>(R.id.tv_sku_vip_price).visibility)
        assertFalse(sizes.findViewById<View>(R.id.iv_sku_add).isEnabled)
        sizes.findViewById<View>(R.id.btn_ensure_cart_buy).performClick()
        val order = shadowOf(special).nextStartedActivity
        assertTrue(order.getBooleanExtra(EnsureOrderActivity.EXTRA_ISSPCIAL, false))
        // The order screen is told this is a special purchase and receives the price as "9.9".
        assertEquals("9.9", order.getStringExtra(EnsureOrderActivity.EXTRA_SPECIAL_PRICE))

        val plain = Robolectric.buildActivity(XqActivity::class.java, Intent().putExtra(XqActivity.EXTRA_ORDERID, "1")).setup().get()
        Robo.waitUntil { sizeSheet(plain) != null }
        // Product 1's default size sells at 129 with a members' price of 109, which a non-member
        // does not get.
        assertEquals(listOf(129f, 109f, false), bought(plain).second.let { listOf(it.sellPrice, it.vipPrice, it.productUseVIP) })
        // Setting vipLevel to 1 turns productUseVIP on for the next buy from the same screen.
        UserInfo.vipLevel = 1
        assertTrue(bought(plain).second.productUseVIP)
    }

    @Test
    fun commentsLoadMoreAndAReplyReachesTheServer() {
        val user = Robo.signIn("13913000004")
        val api = HttpHelp.build()
        // Eleven comments on product 4 make one full page of 10 plus one more.
        repeat(11) { api.sendReply(SendReplyBean(user.mID, "", "0", "4", "", "", "评论$it")).blockingFirst() }
        fun comments(pnt: String) = Robolectric.buildActivity(ShowProductCmtActivity::class.java,
                Intent().putExtra(ShowProductCmtActivity.EXTRA_PNTID, pnt)).setup().get().mShowCmtAdapter
        val pages = comments("4")
        assertTrue(Robo.waitUntil { pages.data.size == 10 })
        // Load-more is triggered directly instead of by scrolling.
        pages.loadMoreModule.loadMoreToLoading()
        // The second page brings the 11th comment and, being short, ends load-more.
        assertTrue(Robo.waitUntil { pages.data.size == 11 && pages.loadMoreModule.loadMoreStatus == LoadMoreStatus.End })

        val reviews = api.getPntCmtList("1", pageNumber = 1).blockingFirst().data.mList.size // another test's review may have added one
        val one = comments("1")
        assertTrue(Robo.waitUntil { one.data.size == reviews })
        // The reply button on the first row opens the input dialog.
        Robo.rows(one.recyclerView)[0].findViewById<View>(R.id.tv_ReplyTA).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_input_content).setText("谢谢分享")
        dialog.findViewById<View>(R.id.btn_send_inputcontent).performClick()
        assertTrue(Robo.waitUntil { ShadowToast.getTextOfLatestToast() == "回复成功" })
        // The reply is checked on the server, among the first comment's child comments, which are
        // printed in full if the check fails.
        val replies = api.getPntCmtList("1", pageNumber = 1).blockingFirst().data.mList[0].mCHILDRENCMT
        assertTrue(replies.toString(), replies.toString().contains("谢谢分享"))
    }
}
