/*
 * Shows the user's available and used points above tabbed point pages, and links to the add-money
 * and gift-point screens. getPoints fetches the balance when the activity is created and again on
 * each onRestart, so coming back from either launched screen refreshes the figures. The gift
 * screen gets whatever text the available-points view holds at the moment of the click, so it
 * depends on an earlier getPoints having finished.
 */
package com.obnoria.app.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.jaeger.library.StatusBarUtil
import com.lc.basemvp.out
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.obnoria.app.R
import com.obnoria.app.adpter.MyPointAdapter
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.init
import com.obnoria.app.setClick
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class MyPointActivity : AppCompatActivity(R.layout.activity_mypoint) , CoroutineScope by MainScope() {
    private lateinit var mVP_MyPoint : ViewPager
    /**
     * Lazy, so the adapter is built on its first use in onCreate, when supportFragmentManager is
     * ready.
     */
    private val mMyPointAdapter : MyPointAdapter by lazy { MyPointAdapter(supportFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        QMUIStatusBarHelper.setStatusBarLightMode(this)
        StatusBarUtil.setColorNoTranslucent(this, Color.WHITE)

        mVP_MyPoint = findViewById(R.id.vp_myPoints)
        mVP_MyPoint.adapter = mMyPointAdapter

        findViewById<QMUITabSegment>(R.id.tab_myPoint).apply {
            // Tabs take their count and titles from the pager's adapter, which is why the adapter
            // is set first.
            setupWithViewPager(mVP_MyPoint)
        }

        findViewById<TextView>(R.id.tv_mypoint_addPoints).setClick {
            startActivity(Intent(this@MyPointActivity, AddMoneyActivity::class.java))
        }

        findViewById<TextView>(R.id.tv_mypoint_giftPoints).setClick {
            val intent = Intent(this@MyPointActivity,GiftPointActivity::class.java)
            // Passes the TextView's CharSequence, not a number; before the network reply arrives
            // this is the layout's initial text.
            intent.putExtra("com.obnoria.canUsePoint",this@MyPointActivity.findViewById<TextView>(R.id.tv_mypoint_canUsePoint).text)
            startActivity(intent)
        }

        findViewById<QMUITopBar>(R.id.top_myPoints).apply {
            init("我的积分"){
                finish()
            }
        }

        getPoints()
    }

    /**
     * onRestart runs only when the activity returns from being stopped, not on first launch, so it
     * never repeats the fetch made in onCreate.
     */
    override fun onRestart() {
        super.onRestart()
        getPoints()
    }

    override fun onStart() {
        super.onStart()
        out("当前在onStart状态")
    }

    override fun onResume() {
        super.onResume()
        out("当前在onResume状态")
    }

    /**
     * The request runs on the io scheduler and both callbacks run on the main thread, so the views
     * can be updated directly; the subscription is not kept.
     */
    fun getPoints(){
        HttpHelp.build()
                .getMyPoint()
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {result->
                        findViewById<TextView>(R.id.tv_mypoint_canUsePoint).apply {
                            text = result.data.mPOINTSENABLED.toString()
                        }

                        findViewById<TextView>(R.id.tv_mypoint_usePoints).apply {
                            text = result.data.mPOINTSUSED.toString()
                        }
                    },{
                        // Any failure of the request shows only a toast and leaves the previous
                        // values on screen.
                        Toasty.error(
                            this,
                            "网络错误！"
                        ).show()
                    }
                )
    }
}
