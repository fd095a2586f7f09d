/*
 * Drives the start and home screens of the app against the server that Robo provides. A test plays
 * the shop's operator by editing that server's settings and dict JSON in place through reflection.
 * Each test builds real activities with Robolectric and lets server answers land with
 * Robo.waitUntil and Robo.advance. It then checks views, started intents, dialogs, toasts,
 * component states or MMKV. @Before touches Robo.server so the server exists before any screen
 * asks it. @After signs out and puts IS_CHANGE and ANDROID_VERSION back to 0 and 3340, so a value
 * one test changed does not reach the next.
 */
package com.obnoria.app

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
import android.content.pm.Signature
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.tools.SPUtils
import com.obnoria.app.activity.*
import com.obnoria.app.bean.HomeImageItemBean
import com.obnoria.app.bean.ImageType
import com.obnoria.app.bean.ImageType.*
import com.obnoria.app.fragment.HomeFragment
import com.obnoria.app.mvp.viewmodel.MainViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import java.io.File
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

/** Start, home page, launcher switch, update check, notification prompt, session restore and expiry. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication() as MyApplication

    @Before
    fun pointAtTheServer() {
        Robo.server
    }

    @After
    fun reset() {
        Robo.signOut()
        sysparam().addProperty("IS_CHANGE", 0)
        store("dict").addProperty("ANDROID_VERSION", 3340)
    }

    /** The stand-in server's dict or settings, where a test plays the shop's operator. */
    private fun store(field: String): JsonObject {
        // Reflection reads the server object's private field "store" and then the named JsonObject
        // field inside it. The object is returned, not copied, so tests change it in place and
        // rely on the server reading it when it answers.
        val store = Robo.server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(Robo.server)
        return store.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(store) as JsonObject
    }

    /**
     * IS_CHANGE and the other system parameters sit under APP_SYSPARAM in the settings object.
     */
    private fun sysparam() = store("settings").getAsJsonObject("APP_SYSPARAM")

    /**
     * Takes the next started intent off the queue, so each call consumes one. It fails if nothing
     * was started or if another screen was started.
     */
    private fun opened(from: Activity, screen: Class<*>): Intent =
        shadowOf(from).nextStartedActivity.also { assertEquals(screen.name, it.component!!.className) }

    private fun rows(main: Activity) = main.findViewById<RecyclerView>(R.id.rv_home)

    /**
     * itemType is used as an ordinal into ImageType, so the order of ImageType's values must match
     * the item types the adapter gives its rows.
     */
    private fun rowTypes(main: Activity) = (rows(main).adapter as BaseQuickAdapter<*, *>).data
        .map { it as HomeImageItemBean }.map { ImageType.values()[it.itemType] to it }

    @Test
    fun privacyPolicyLinkOpensThePolicyPage() {
        // Removing the "read" flag makes WelcomeActivity show the privacy dialog, as on a first
        // start.
        SPUtils.getInstance("isFirst").remove("read")
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_fitContent)
        val spanned = text.text as Spanned
        // single() also checks that the dialog text holds exactly one clickable span.
        val link = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).single()
        assertEquals("示例商城隐私政策", spanned.substring(spanned.getSpanStart(link), spanned.getSpanEnd(link)))
        link.onClick(text)
        assertEquals("https://www.app.example/static/serviceAgreement.html",
            opened(welcome, WebActivity::class.java).getStringExtra(WebActivity.YSKJ_URL))
    }

    @Test
    fun homeShowsItsPartsInTheServersThemeAndOpensTheirScreens() {
        // IS_CHANGE 1 also decides the launcher entry, as launcherEntryFollowsTheServersLogoType
        // shows.
        sysparam().addProperty("IS_CHANGE", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = main.findViewById<GridLayout>(R.id.grid_home_Categories)
        // The activity's ViewModelStore already holds the screen's MainViewModel, so this returns
        // that same instance. The factory would matter only if none existed.
        val model = ViewModelProvider(main, ViewModelProvider.NewInstanceFactory())[MainViewModel::class.java]
        val topDes = main.findViewById<TextView>(R.id.tv_top_des)
        // The categories, the module rows, the tagline and the top background come from separate
        // answers, so all four conditions are awaited together.
        assertTrue(Robo.waitUntil { grid.childCount == 4 && rows(main).adapter!!.itemCount > 2 && topDes.text.isNotEmpty() && model.topBg.value != null })
        assertEquals("正品保障 · 7天无理由退货 · 极速发货", topDes.text.toString())
        assertEquals(listOf(singleLong, product_long, long_, fix, activity_single, long_, grid_double), rowTypes(main).map { it.first })
        // The background URL is built on the server's actual port, so it follows wherever
        // Robo.server listens.
        assertEquals("http://127.0.0.1:${Robo.server.port()}/img/top-bg.png", model.topBg.value)

        // The tab bar takes the server's colour; a colour that cannot be read is ignored.
        val tabs = main.findViewById<View>(R.id.tab_main).background
        // The filter is kept so that assertSame can check identity: an unreadable colour leaves
        // the very same filter object in place.
        val tint = tabs.colorFilter!!
        model.themeColor.value = "no colour"
        assertSame(tint, tabs.colorFilter)

        // Before the first hot word the search bar passes none (搜索商品 is the layout's hint).
        main.findViewById<View>(R.id.ll_search).performClick()
        // With no hot word yet, the extra is an empty string and not the layout's hint.
        assertEquals("", opened(main, SearchActivity::class.java).getStringExtra(HomeFragment.HOT_SEARCH_NAME))
        val hot = main.findViewById<TextView>(R.id.tv_hot_search)
        // The hot words are an answer of their own: the first is shown 3 s after it arrives.
        assertTrue(Robo.waitUntil { Robo.advance(3000); hot.text.isNotEmpty() })
        assertEquals("精华", hot.text.toString())
        Robo.advance(3000)
        assertEquals("口红", hot.text.toString())

        grid.getChildAt(0).performClick()
        // The first category tile opens SecondProductActivity with TYPE 1.
        assertEquals(1, opened(main, SecondProductActivity::class.java).getIntExtra("com.obnoria.TYPE", 0))
        // Advancing 100 ms lets the RecyclerView lay out its rows, so view holders exist for the
        // positions used below; row throws for a position not laid out.
        Robo.advance(100)
        val row = { at: Int -> rows(main).findViewHolderForAdapterPosition(at)!!.itemView }
        row(0).performClick()
        assertEquals(4, opened(main, SecondProductActivity::class.java).getIntExtra("com.obnoria.TYPE", 0))
        (row(1) as LinearLayout).getChildAt(1).performClick()
        assertEquals("2", opened(main, XqActivity::class.java).getStringExtra("com.obnoria.orderId"))
        // No one is signed in during this test, and row 4 opens LoginActivity.
        row(4).performClick()
        opened(main, LoginActivity::class.java)

        // Pull to refresh reloads the categories and modules; the grid is replaced, not extended.
        val refresh = main.findViewById<SmartRefreshLayout>(R.id.refresh_top)
        // The last child is kept so that a refilled grid can be detected by identity, since its
        // count stays at 4.
        val last = grid.getChildAt(grid.childCount - 1)
        // autoRefresh returns true here because no refresh is running yet.
        assertTrue(refresh.autoRefresh())
        // The modules' answer ends the refresh, the categories' answer refills the grid: wait for both.
        assertTrue(Robo.waitUntil { grid.getChildAt(grid.childCount - 1) !== last && refresh.autoRefresh() })
        assertEquals(4, grid.childCount)
    }

    @Test
    fun backLeadsHomeAndOtherKeysAreLeftToTheSystem() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.vp_main_activity)
        // Only ACTION_DOWN is dispatched, and its return value says whether the activity consumed
        // the key.
        fun press(key: Int) = main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        main.setViewPage(1)
        // A volume key is not consumed and leaves the pager where it is.
        assertFalse(press(KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals(1, pager.currentItem)
        // Back on any page other than 0 is consumed and moves to page 0.
        assertTrue(press(KeyEvent.KEYCODE_BACK))
        assertEquals(0, pager.currentItem)
        assertFalse(press(KeyEvent.KEYCODE_VOLUME_DOWN))
    }

    @Test
    fun moduleTypesMapToTheirRows() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Robo.waitUntil { rows(main).adapter!!.itemCount > 2 }
        // The modules are fed straight to HomeFragment's addHomeModuleImage, without the server.
        // PNT_NUM 3 trims the first module's four products to a, b and c, as rows[1] confirms.
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().addHomeModuleImage(Gson().fromJson("""[
            {"MODULE":{"MODULE_TYPE":1,"PNT_NUM":3},"PRODUCT":[{"ID":"a"},{"ID":"b"},{"ID":"c"},{"ID":"d"}]},
            {"MODULE":{"MODULE_TYPE":7},"PRODUCT":[{},{},{},{}]},
            {"MODULE":{"MODULE_TYPE":2},"PRODUCT":[{}]},
            {"MODULE":{"MODULE_TYPE":10,"LINK_TYPE":1},"PRODUCT":[]}]""", object : TypeToken<List<HomeImageItemBean>>() {}.type))
        val rows = rowTypes(main)
        assertEquals(listOf(singleLong, product_long, long_, scollor, long_, activite_double), rows.map { it.first })
        assertEquals(listOf("a", "b", "c"), rows[1].second.mPRODUCT!!.map { it.mID })
    }

    @Test
    fun launcherEntryFollowsTheServersLogoType() {
        // The alternative launcher entry is named by a string, not by a class reference.
        val newYear = ComponentName(app.packageName, "com.obnoria.app.NewYearWelcomeActivity")
        val welcome = ComponentName(app, WelcomeActivity::class.java)
        // 1 runs before 0, so the second pass has to switch the entries back rather than just keep
        // the default.
        for (change in listOf(1, 0)) {
            sysparam().addProperty("IS_CHANGE", change)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            // logo_type in MMKV takes the server's IS_CHANGE once the answer is handled. The
            // default of -1 keeps the wait from passing before anything is stored.
            assertTrue(Robo.waitUntil { MMKV.defaultMMKV().decodeInt("logo_type", -1) == change })
            // The components are checked once the activity is torn down; by then the switch has
            // been applied.
            main.pause().stop().destroy()
            val (on, off) = COMPONENT_ENABLED_STATE_ENABLED to COMPONENT_ENABLED_STATE_DISABLED
            // For each value exactly one of the two launcher entries is enabled.
            assertEquals(if (change == 1) on else off, app.packageManager.getComponentEnabledSetting(newYear))
            assertEquals(if (change == 1) off else on, app.packageManager.getComponentEnabledSetting(welcome))
        }
    }

    @Test
    fun newerVersionOffersTheUpdateWhichIsInstalledOnlyWhenSignedLikeTheApp() {
        // 3341 is one above the 3340 that reset restores, which is enough to make the update
        // dialog appear. The notification test keeps 3340 and sees no offer.
        store("dict").addProperty("ANDROID_VERSION", 3341)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val apk = File(home.get().getExternalFilesDir(null), "yskj.apk")
        // Waits for the update dialog's message, presses its positive button, then runs pending
        // looper work so that the permission request the click posts is made.
        val update = {
            assertTrue(Robo.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == "有新版本可用，是否立即升级？" })
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick()
            Robo.advance(0)
        }
        // The system's answers to the storage request, handed back as it hands them: refused, cancelled (none), granted.
        // Each request leaves the started activities too, which list what is started for a result as well.
        val answer = { result: IntArray? ->
            shadowOf(home.get()).nextStartedActivity
            shadowOf(home.get()).receiveResult(shadowOf(home.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK, result?.let {
                Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, it)
            })
        }
        update()
        // A refusal and a cancel each toast the request for the grant and ask nothing more.
        // update() then brings the dialog back for the next answer.
        for (refused in listOf(intArrayOf(PackageManager.PERMISSION_DENIED), null)) {
            answer(refused)
            assertEquals("请授予权限！", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(home.get()).peekNextStartedActivityForResult()) // not asked again at once
            update()
        }
        // The shadow-level grant makes the app's own permission check pass as well. The package's
        // signatures do not match yet, so the download ends in the failure toast and leaves no
        // apk.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        answer(intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(Robo.waitUntil { ShadowToast.getTextOfLatestToast() == "下载失败！" })
        assertFalse(apk.exists())

        // The same signature array goes to the installed package and to whatever archive sits at
        // the apk path, so the next download counts as signed like the app.
        val signed = arrayOf(Signature("0a1b"))
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = signed
        shadowOf(app.packageManager).setPackageArchiveInfo(apk.path, PackageInfo().apply { signatures = signed })
        // Pausing and resuming makes the screen check again, and update() waits for the dialog
        // that check shows.
        home.pause().resume()
        update()
        assertTrue(Robo.waitUntil { shadowOf(home.get()).peekNextStartedActivity() != null })
        val install = shadowOf(home.get()).nextStartedActivity
        // The install intent carries the APK MIME type and a content URI under the app's
        // FileProvider authority rather than a file path.
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.obnoria.app.fileprovider", install.data!!.authority)
        // The apk stays on disk after the install starts and holds exactly the bytes the server
        // sent.
        assertEquals("stand-in update package", apk.readText())
    }

    @Test
    fun withNotificationsOffHomeOffersTheirSettingsAndAnEqualVersionOffersNoUpdate() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Robo.waitUntil { ShadowDialog.getLatestDialog() != null })
        val prompt = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals("开启通知以获取最新消息", shadowOf(prompt).message.toString())
        // A condition that never holds just lets 3 s pass. The prompt must still be the latest
        // dialog, so with the version reset to 3340 no update dialog follows it.
        Robo.waitUntil(3000) { false }
        assertSame(prompt, ShadowDialog.getLatestDialog())
        prompt.getButton(BUTTON_POSITIVE).performClick()
        val settings = shadowOf(main).nextStartedActivity
        // The positive button opens the system's notification settings for this package.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.action)
        assertEquals(app.packageName, settings.getStringExtra("android.provider.extra.APP_PACKAGE"))
    }

    @Test
    fun restoredSessionIsCheckedAtHomeAndAnExpiredOneSignsOut() {
        // signIn returns the user bean, which is reused below with a changed token.
        val user = Robo.signIn("13800000001")
        // Replays start-up so that UserInfo is restored from the stored user.
        app.onCreate()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // vipLevel becomes 1 only after the home screen has checked the restored session with the
        // server.
        assertTrue(Robo.waitUntil { UserInfo.vipLevel == 1 })

        // copy keeps the user's id and swaps in a token the server rejects.
        MMKV.defaultMMKV().encode("YsUser", user.copy(mTOKEN = "expired"))
        app.onCreate()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Robo.waitUntil { main.isFinishing })
        opened(main, LoginActivity::class.java)
        assertFalse(MMKV.defaultMMKV().containsKey("YsUser"))
        // Neither the login flag nor the level survives the sign-out.
        assertFalse(UserInfo.isLogin() || UserInfo.isLevel())

        // A Java page hands an expired session back to the home page, in a new task.
        val page = Robolectric.buildActivity(MaterialCenterActivity::class.java).setup().get()
        // On this page, "unLogin" finishes the page and starts MainActivity from the application
        // context.
        page.showErrorData("unLogin")
        assertTrue(page.isFinishing)
        val home = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // NEW_TASK lets a start from the application context work, and CLEAR_TASK drops the old
        // back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)
    }
}
