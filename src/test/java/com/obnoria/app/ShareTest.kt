/*
 * Robolectric tests for the share features: the QR invite poster, sharing the home page to WeChat,
 * copying the short link, the material centre and the customer-service entry. The constructor puts
 * a recording IWXAPI into MyApplication.mWeChatApi, so anything the app hands WeChat lands in
 * `sent` and the tests can inspect it. Each test signs in through Robo, builds activities with
 * Robolectric and polls with Robo.waitUntil. It then checks toasts, dialogs, the clipboard, MMKV,
 * the gallery folder or the Unicorn state. After each test, the real WeChat API is restored and
 * the user is signed out.
 */
package com.obnoria.app

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.obnoria.app.activity.*
import com.obnoria.app.http.HttpHelp
import com.qiyukf.unicorn.api.Unicorn
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mmkv.MMKV
import java.io.File
import org.json.JSONArray
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** QR invite poster, sharing to WeChat and copying links, material centre, customer service. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    /**
     * The cast assumes the Robolectric application is MyApplication; if it were not, this would
     * throw a ClassCastException while the test class is being constructed.
     */
    private val app = RuntimeEnvironment.getApplication() as MyApplication
    /**
     * This captures whatever API is installed when the instance is built. JUnit builds one
     * instance per test, and reset() puts this value back, so the next test wraps the real API
     * rather than a wrapper of a wrapper.
     */
    private val weChat = MyApplication.mWeChatApi
    /** What the app hands the WeChat app, which these machines lack: the test stands in for it. */
    private val sent = mutableListOf<Any>()

    init {
        // Kotlin's `by` delegation sends every other IWXAPI call to the captured real API. Only
        // these two calls are replaced by recording versions.
        MyApplication.mWeChatApi = object : IWXAPI by weChat {
            override fun sendReq(req: BaseReq): Boolean = synchronized(sent) { sent.add(req) }
            override fun openWXApp(): Boolean = synchronized(sent) { sent.add("open") }
        }
    }

    /**
     * Runs before every test, so the backend held by Robo.server is in place before any activity
     * is built.
     */
    @Before
    fun pointAtTheServer() {
        Robo.server
    }

    @After
    fun reset() {
        // Also undoes any network outage a test set up, such as Robo.networkDown() in the poster
        // test.
        Robo.server // the app pointed at the backend again
        // The API is restored before signing out, so any WeChat calls made while signing out reach
        // the real API and are not recorded.
        MyApplication.mWeChatApi = weChat
        Robo.signOut()
    }

    /**
     * Returns null when the clipboard holds nothing. Otherwise it returns the text of the first
     * clip item, which is what the share and material tests compare against.
     */
    private fun clip() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    /**
     * File.list() returns null when the folder does not exist yet; orEmpty() turns that into 0
     * files. Tests compare counts before and after an action, so files left by earlier tests don't
     * matter.
     */
    private fun gallery() = File(Environment.getExternalStorageDirectory(), "yslp").list().orEmpty().size

    @Test
    fun qrPosterIsMadeOnAChosenBackgroundKeptAndSaved() {
        // The signed-in bean supplies the member number that the poster URL and the backend query
        // are built from.
        val user = Robo.signIn("13911000001")
        // Without the list of backgrounds (its request failed) there is nothing to choose from.
        Robo.networkDown()
        // This screen is built while the network is down, so its request for the background list
        // fails.
        val failed = Robolectric.buildActivity(QRShowActivity::class.java).setup().get()
        assertTrue(Robo.waitUntil { ShadowToast.getTextOfLatestToast() == "服务器参数错误" })
        // Moves the clock 12 seconds so the loading dialog can dismiss itself. Only then does the
        // test check that the change-image button opens no chooser.
        Robo.advance(12000) // the loading closes by itself
        failed.findViewById<View>(R.id.btn_change_image).performClick()
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        // Reading Robo.server again brings the backend back before the second screen is built.
        Robo.server

        val page = Robolectric.buildActivity(QRShowActivity::class.java).setup().get()
        // The loading dialog closing signals that the background list has arrived.
        assertTrue(Robo.waitUntil { !ShadowDialog.getLatestDialog().isShowing })
        page.findViewById<View>(R.id.btn_change_image).performClick()
        // Confirms the chooser without picking anything else, so the default selection is used.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_choiceFinish).performClick()
        // The expected poster URL is built from the local server's port and the user's member
        // number. The test expects this exact form.
        val poster = "http://127.0.0.1:${Robo.server.port()}/img/qr-${user.mCONNO}-1.png"
        // The chosen poster's URL is kept locally under the activity's own MMKV instance and key.
        assertTrue(Robo.waitUntil { MMKV.mmkvWithID(QRShowActivity.MMKV_ID).decodeString(QRShowActivity.KEY_BACKGROUND_URL) == poster })
        // Asking the backend directly shows the same URL was also stored on the server for this
        // user.
        assertEquals(poster, HttpHelp.build().getBeforeImage(user.mCONNO!!).blockingFirst().data.qrcode.getCODE_URL())

        // A long press saves the poster, once it shows, when the storage permission is there.
        val image = page.findViewById<ImageView>(R.id.iv_showBackGround)
        // The condition is never true, so this simply lets 1.5 seconds pass; its result is
        // deliberately ignored.
        Robo.waitUntil(1500) { false }
        // The poster counts as shown once the ImageView holds a decoded bitmap.
        assertTrue(Robo.waitUntil { image.drawable is BitmapDrawable })
        image.performLongClick()
        // Without the storage permission, a long press only shows an alert asking for it, and
        // nothing is written.
        assertEquals("请赋予储存权限", shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).message.toString())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The gallery count is taken after the permission is granted, so the assertion below
        // measures exactly one save.
        val saved = gallery()
        image.performLongClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Exactly one new file is expected; a second save would make the count differ.
        assertTrue(Robo.waitUntil { gallery() == saved + 1 })

        // Signing out drops the poster kept for this user.
        Robolectric.buildActivity(SettingActivity::class.java).setup().get().findViewById<View>(R.id.tv_logout).performClick()
        // Signing out from the settings screen removes the key, so the next user does not inherit
        // this poster.
        assertFalse(MMKV.mmkvWithID(QRShowActivity.MMKV_ID).containsKey(QRShowActivity.KEY_BACKGROUND_URL))
    }

    @Test
    fun homeShareSendsTheServersWebPageToWeChatAndLinkCopiesTheShortUrl() {
        // The user's ID is what the shared page URL carries as its referrer parameter.
        val user = Robo.signIn("13911000002")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The menu opens a share dialog; the first pass picks WeChat and the second pass picks the
        // link.
        shadowOf(main).clickMenuItem(R.id.menu_home_share)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_shard_weChat).performClick()
        // Polls under the same lock the recorder uses.
        assertTrue(Robo.waitUntil { synchronized(sent) { sent.isNotEmpty() } })
        // single() fails if the app sent zero requests or more than one.
        val req = sent.single() as SendMessageToWX.Req
        // WXSceneSession means the page goes to a chat rather than to another WeChat scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)
        assertEquals("好物商城", req.message.title)
        assertEquals("正品好物，会员专享价", req.message.description)
        // A thumbnail must be attached, but its content is not checked.
        assertTrue(req.message.thumbData.isNotEmpty())
        // The web page URL must end with the signed-in user's ID.
        assertEquals("https://www.shop-host.example/web/html/index.html?rpId=${user.mID}",
                (req.message.mediaObject as WXWebpageObject).webpageUrl)

        shadowOf(main).clickMenuItem(R.id.menu_home_share)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_shard_link).performClick()
        // The expected link comes from asking the backend for a short URL with the same arguments,
        // so the test does not hard-code it. It relies on the backend answering identically both
        // times.
        val link = HttpHelp.build().createShortUrl("1", null, user.mID!!).blockingFirst().data
        // The short URL reaches the clipboard asynchronously, hence the polling.
        assertTrue(Robo.waitUntil { clip() == link })
    }

    @Test
    fun materialCentreFromTheHomeMenuSavesPhotosCopiesTheTextAndOpensWeChat() {
        Robo.signIn("13911000003")
        // Granted up front so that saving photos never stops at a permission dialog in this test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.menu_home_material)
        // The menu item is checked through the intent MainActivity started, and that same intent
        // is then used to build the material screen.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MaterialCenterActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(MaterialCenterActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_material_item)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // The backend supplies two materials; the test waits until the adapter holds them.
        assertTrue(Robo.waitUntil { adapter.data.size == 2 })
        // End means the adapter knows there are no further pages to load.
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
        // Lets pending work run for 100 ms before the first row's view holder is looked up.
        Robo.advance(100)
        val saved = gallery()
        // One tap on the first row's download button saves its photos and copies its text.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_downPhoto).performClick()
        // The copied text is the material's title and body joined by a newline.
        assertTrue(Robo.waitUntil { clip() == "换季必备\n一瓶搞定换季干燥，清爽好吸收。" })
        // The first material yields two saved files.
        assertEquals(saved + 2, gallery())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_openWeChat).performClick()
        // The list must be exactly ["open"]: no sendReq was recorded in this test, only the
        // request to open the WeChat app.
        assertEquals(listOf<Any>("open"), sent)
    }

    @Test
    fun customerServiceGetsTheUserAndTheProductAndSignOutLogsOut() {
        val user = Robo.signIn("13911000004")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tapping the home screen's service icon fills Unicorn's user info from the signed-in
        // user.
        main.findViewById<View>(R.id.iv_home_kefu).performClick()
        assertEquals(user.mID, Unicorn.getUserInfo().userId)
        assertEquals(user.mMOBILE, JSONArray(Unicorn.getUserInfo().data).getJSONObject(1).getString("value"))
        assertEquals("示例商城", Unicorn.getServiceTitle())

        val detail = Robolectric.buildActivity(XqActivity::class.java, Intent().putExtra("com.obnoria.orderId", "3")).setup().get()
        // A header on the photo list signals that the product detail has loaded.
        assertTrue(Robo.waitUntil { (detail.findViewById<RecyclerView>(R.id.rv_show_xq_photo).adapter as BaseQuickAdapter<*, *>).hasHeaderLayout() })
        detail.findViewById<View>(R.id.tv_xq_kefu).performClick()
        // The consult source points at the web page of the product the screen shows.
        assertEquals("https://www.shop.example/web/html/productDetail.html?pId=3", Unicorn.getConsultSource().uri)
        assertEquals(user.mCONNAME, JSONArray(Unicorn.getUserInfo().data).getJSONObject(0).getString("value"))

        Robolectric.buildActivity(SettingActivity::class.java).setup().get().findViewById<View>(R.id.tv_logout).performClick()
        // Signing out clears Unicorn's user info entirely.
        assertNull(Unicorn.getUserInfo())
    }
}
