/*
 * Hosts the app's three-page main screen: a ViewPager of home, shopping and person fragments under
 * a bottom tab bar whose tabs are added in the same order, so tab index equals page index.
 * Page-scroll callbacks slide the bar's bottom margin between 10dp and 70dp. The shared
 * MainViewModel supplies a theme color that tints the bar, and refreshShoppingIcon sets the cart
 * badge from the local database. Back first returns to home, then needs a second press within two
 * seconds to quit, and leaving switches the enabled launcher entry.
 */
package com.obnoria.app.activity

import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import cn.jpush.android.api.JPushInterface

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITabView
import com.tencent.mmkv.MMKV
import com.obnoria.app.R
import com.obnoria.app.adpter.MainVPAdapter
import com.obnoria.app.bean.AddShoppingCartBean
import com.obnoria.app.fragment.HomeFragment
import com.obnoria.app.fragment.PersonFragment
import com.obnoria.app.fragment.ShoppingFragment
import com.obnoria.app.mvp.viewmodel.MainViewModel
import com.obnoria.app.utilsKtx.dp2Px

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.activity_main.*

import org.litepal.LitePal

class MainActivity : AppCompatActivity() {

    /**
     * True while the pager is mid-swipe; onPageScrolled sets it and onPageSelected reads it to
     * decide whether the margin still needs setting.
     */
    private var isScroll = true

    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press on home always just warns.
     */
    private var exitTime: Long = 0

    /**
     * Created on first use with NewInstanceFactory, so MainViewModel needs a no-argument
     * constructor.
     */
    private val mViewModel: MainViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(MainViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Uses the JPush registration ID itself as the alias, with 1 as the sequence number.
        JPushInterface.setAlias(this, 1, JPushInterface.getRegistrationID(this))
        val tabBuilder = tab_main.tabBuilder()
        tabBuilder.setDynamicChangeIconColor(false)
        tabBuilder.skinChangeWithTintColor(false)

        // The order of fragments here fixes the page indices used elsewhere: 0 home, 1 shopping, 2
        // person.
        val vpAdapter = MainVPAdapter(supportFragmentManager, listOf(HomeFragment(), ShoppingFragment(), PersonFragment()))
        vp_main_activity.adapter = vpAdapter

        tab_main.setupWithViewPager(vp_main_activity, false)
        tab_main.addTab(tabBuilder.setNormalDrawable(
                ContextCompat.getDrawable(
                        tab_main.context, R.drawable.home_unselect)).setSelectedDrawable(
                ContextCompat.getDrawable(tab_main.context,
                        R.drawable.home_select)).build(tab_main.context))

        tab_main.addTab(tabBuilder.setNormalDrawable(ContextCompat.getDrawable(tab_main.context,
                R.drawable.shopping_unselect)).setSelectedDrawable(ContextCompat.getDrawable(tab_main.context,
                R.drawable.shopping_select)).setSignCountMarginInfo(2,
                -QMUIDisplayHelper.dp2px(tab_main.context, 5),
                4).setSignCount(0).build(tab_main.context))

        tab_main.addTab(tabBuilder.setNormalDrawable(ContextCompat.getDrawable(tab_main.context,
                R.drawable.person_unselect)).setSelectedDrawable(ContextCompat.getDrawable(tab_main.context,
                R.drawable.person_select)).build(tab_main.context))
        // The person tab is built from the same builder after the badge settings were put on it,
        // so its badge is cleared here.
        tab_main.getTab(2).clearSignCountOrRedPoint()
        tab_main.notifyDataChanged()

        tab_main.setOnTabClickListener(object : QMUIBasicTabSegment.OnTabClickListener {
            override fun onTabClick(tabView: QMUITabView, index: Int): Boolean {
                // Every tap on the home tab writes 1 to the view model's position LiveData for its
                // observers.
                if (index == 0) {
                    mViewModel.position.value = 1
                }
                return false
            }

        })

        vp_main_activity.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // An offset of 0 means the pager rests exactly on a page, so the margin is left
                // alone and the swipe counts as settled.
                if (positionOffset == 0.0f) {
                    isScroll = false
                    return
                }
                // The margin runs from 10dp to 70dp across the shopping page. Swiping from home
                // (position 0) at offset 0.25 gives 10 + 15 = 25dp, and leaving shopping (position
                // 1) at offset 0.25 gives 10 + 45 = 55dp, so the bar sits 70dp up only on page 1.
                // An offset of 1.0 also counts as settled.
                val bottom: Int = if (position == 1) {
                    (this@MainActivity.dp2Px(10) + (this@MainActivity.dp2Px(60) * (1 - positionOffset)).toInt())

                } else {
                    (this@MainActivity.dp2Px(10) + (this@MainActivity.dp2Px(60) * positionOffset).toInt())

                }
                val lp = tab_main.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = bottom
                tab_main.layoutParams = lp
                isScroll = positionOffset != 1.0f
            }

            override fun onPageSelected(position: Int) {
                // Skipped mid-swipe, because onPageScrolled has already moved the margin;
                // otherwise the margin is set directly for the selected page.
                if (isScroll) return
                val bottom: Int = if (position == 1) {
                    this@MainActivity.dp2Px(70)
                } else this@MainActivity.dp2Px(10)
                val lp = tab_main.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = bottom
                tab_main.layoutParams = lp
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        observeThemeColor()
    }

    private fun observeThemeColor() {
        mViewModel.themeColor.observe(this, Observer {
            try {
                // parseColor throws IllegalArgumentException for strings it cannot read; that case
                // is caught below and the bar keeps its current tint.
                val themeColor = Color.parseColor(it)
                val background = tab_main.background
                background.colorFilter = PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP)
                tab_main.background = background
            } catch (e: IllegalArgumentException) {

            }
        })
    }

    /**
     * Jumps to the page with no animation; the index follows the fragment order 0 home, 1
     * shopping, 2 person.
     */
    fun setViewPage(index: Int) {
        vp_main_activity.setCurrentItem(index, false)
    }

    fun refreshShoppingIcon()
    {
        // The badge number is the row count of the AddShoppingCartBean table.
        val shoppingCount = LitePal.count(AddShoppingCartBean::class.java)
         tab_main.getTab(1).setSignCount(shoppingCount)
        // notifyDataChanged selects the bar's own tab again, which would move a pager that has just
        // moved by itself (setViewPage, a swipe) back while it is still changing pages.
        tab_main.selectTab(vp_main_activity.currentItem, true, false)
         tab_main.notifyDataChanged()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Keys other than back (volume and the like) get the system's handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event)
        }
        // Back on a page other than home smooth-scrolls back to home and is consumed.
        if (vp_main_activity.currentItem != 0) {
            vp_main_activity.setCurrentItem(0, true)
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            return false
        }
        return true
    }

    private fun exit() {
        // Two presses within 2000 ms quit. A press at 10000 ms warns and stores 10000; a press at
        // 11500 ms is 1500 ms later and quits; a press at 12500 ms would warn again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toasty.info(this, "再按一次退出程序").show()
            exitTime = System.currentTimeMillis()
        } else {
            finish()
            // System.exit ends the process before onDestroy, so the launcher switch runs here.
            replaceLogo()
            System.exit(0)
        }
    }

    private fun replaceLogo() {
        val defaultMMKV = MMKV.defaultMMKV()
        // Reads logo_type from the default MMKV store, or 0 when it is unset.
        val type = defaultMMKV.decodeInt("logo_type", 0)
        showNewLogo(type)
    }

    private fun showNewLogo(type: Int) {
        // Value 1 selects the NewYearWelcomeActivity entry; any other value, including the default
        // 0, selects WelcomeActivity. In each branch the current entry is disabled before the
        // other is enabled, and DONT_KILL_APP keeps the process running through the change.
        if (type == 1) {
            packageManager.setComponentEnabledSetting(
                    ComponentName(this, "$packageName.activity.WelcomeActivity"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            )
            packageManager.setComponentEnabledSetting(
                    ComponentName(this, "$packageName.NewYearWelcomeActivity"),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
            )
        } else {
            packageManager.setComponentEnabledSetting(
                    ComponentName(this, "$packageName.NewYearWelcomeActivity"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            )
            packageManager.setComponentEnabledSetting(
                    ComponentName(this, "$packageName.activity.WelcomeActivity"),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
            )
        }
    }


    override fun onDestroy() {
        // The launcher entry switch runs whenever this screen is destroyed.
        replaceLogo()

        super.onDestroy()
    }


}
