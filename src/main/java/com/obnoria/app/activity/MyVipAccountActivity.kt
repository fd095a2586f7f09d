/*
 * Shows VIP memberships as purchased, unpurchased and super-member pages in a NoScrollViewPager
 * with tabs, titled through a map keyed by fragment instance. The adapter reads pages from the
 * fragments list, so changing that list and notifying the adapter changes the pager. getNumber
 * fetches the counts, writes them into the tab labels, and removes the third page when the
 * super-member count is zero.
 */
package com.obnoria.app.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lc.basemvp.NetworkResult
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.obnoria.app.R
import com.obnoria.app.bean.VIPNumber
import com.obnoria.app.customview.NoScrollViewPager
import com.obnoria.app.fragment.MyVipAccountChildFragment
import com.obnoria.app.http.HttpHelp
import com.obnoria.app.init
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class MyVipAccountActivity : AppCompatActivity(R.layout.fragment_point_details) , CoroutineScope by MainScope() {
    /**
     * 0:mBUY
     * 1:mUNBUY
     * 2:vipNumber
     */
    private val fragmentMap:Map<MyVipAccountChildFragment,String> = mapOf(
        MyVipAccountChildFragment.newInstance('a') to "已购买",
        MyVipAccountChildFragment.newInstance('b') to "未购买",
        MyVipAccountChildFragment.newInstance('c') to "超级会员"
    )

    /**
     * Mutable page list read by the adapter; getNumber removes the super-member page only from
     * here, while the map keeps all three.
     */
    private val fragments:ArrayList<MyVipAccountChildFragment> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val topBar = findViewById<QMUITopBar>(R.id.Details_point_Top)
        topBar.init("我的会员",R.drawable.iocn_fanhui){
            finish()
        }
        val tabSegment = findViewById<QMUITabSegment>(R.id.Point_Details_Tab)
        val viewPager = findViewById<NoScrollViewPager>(R.id.FL_container_11)
        tabSegment.setupWithViewPager(viewPager)
        // The result is delivered through the main thread after onCreate returns, so by then the
        // fragments list below already holds all three pages that removeAt(2) relies on.
        getNumber()

        fragments.addAll(fragmentMap.keys.toList())

        // Only the visible page is resumed; the other pages are held at the started state.
        viewPager.adapter = object : androidx.fragment.app.FragmentStatePagerAdapter(supportFragmentManager,androidx.fragment.app.FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
            override fun getItem(position: Int): androidx.fragment.app.Fragment {
                return fragments[position]
            }

            override fun getCount(): Int = fragments.size

            override fun getPageTitle(position: Int): String? {
                return fragmentMap[fragments[position]]
            }
        }
    }

    fun getNumber(){
        HttpHelp.build().getVipNumber()
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {result:NetworkResult<VIPNumber> ->
                        if (result.error == 0){
                            val vipNumber = result.data
                            val selectorColor = ContextCompat.getColor(
                                this,
                                R.color.yslp_new_green
                            )
                            // One builder is shared: setText before each build changes only the
                            // label, and every tab gets the same selected color.
                            val builder: QMUITabBuilder = findViewById<QMUITabSegment>(R.id.Point_Details_Tab)
                                .tabBuilder()
                                .setSelectColor(
                                    selectorColor
                                )
                            // For example, with mBUY 5, mUNBUY 2 and vipNumber 0, the pages drop
                            // from three to two and the tabs read "已购买(5)" and "未购买(2)".
                            if (vipNumber.vipNumber == 0){
                                // 没有超级会员时去掉第三个页面
                                fragments.removeAt(2)
                                findViewById<NoScrollViewPager>(R.id.FL_container_11).adapter?.notifyDataSetChanged()
                                with(findViewById<QMUITabSegment>(R.id.Point_Details_Tab)){
                                    replaceTab(0,builder.setText("已购买(${vipNumber.mBUY})").build(this@MyVipAccountActivity))
                                    replaceTab(1,builder.setText("未购买(${vipNumber.mUNBUY})").build(this@MyVipAccountActivity))
                                }
                            }else{
                                with(findViewById<QMUITabSegment>(R.id.Point_Details_Tab)){
                                    replaceTab(0,builder.setText("已购买(${vipNumber.mBUY})").build(this@MyVipAccountActivity))
                                    replaceTab(2,builder.setText("超级会员(${vipNumber.vipNumber})").build(this@MyVipAccountActivity))
                                    replaceTab(1,builder.setText("未购买(${vipNumber.mUNBUY})").build(this@MyVipAccountActivity))
                                }
                            }

                            // The replaceTab calls above take effect on screen only after this
                            // refresh.
                            findViewById<QMUITabSegment>(R.id.Point_Details_Tab).notifyDataChanged()
                        }
                    }
                    ,{
                        Toasty.error(
                            this,
                            "网络错误！"
                        ).show()
                    })
    }

    fun refush(msg:String,position:Int){
    }

}
