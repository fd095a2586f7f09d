/*
 * Shows promotion points: a header with four values, an exchange button, and a three-tab pager.
 * initView builds the views first; each onStart then asks the presenter for points, and the
 * presenter answers through setNum and setTab. The tab positions used by setTab follow the order
 * in which initTab adds the tabs.
 */
package com.obnoria.app.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.jaeger.library.StatusBarUtil
import com.lc.basemvp.BaseFragment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.obnoria.app.R
import com.obnoria.app.init
import com.obnoria.app.setClick
import com.obnoria.app.adpter.ProfitAdapter
import com.obnoria.app.mvp.presenter.ProfitPresenter
import com.obnoria.app.mvp.view.IProfitView
import kotlinx.android.synthetic.main.fragment_profit.*

class ProfitFragment : BaseFragment<IProfitView, ProfitPresenter>(), IProfitView {
    override fun createPresenter(): ProfitPresenter {
        return ProfitPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, so the figures reload after coming back from the
        // exchange screen.
        mPresenter.getPoint()
    }

    // nums must hold at least four entries (index 0 to 3), or this throws; index 2 is shown as
    // total spending and is also passed on as the exchangeable total.
    override fun setNum(nums: Array<String>) {
        tv_mouth_point.text = nums[0]
        tv_total_sales.text = nums[1]
        tv_total_sale.text = "总消费\n${nums[2]}"
        tv_can_exchange.text = "可兑换\n${nums[3]}"
        // Added to the back stack so Back returns here instead of leaving the activity. The total
        // is handed on under the name the exchange screen reads.
        btn_exchangePoint.setClick {
            (mContext as AppCompatActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_fragment_container_01,
                            ExchangePointFragment().apply { arguments = bundleOf("total_can_point" to nums[2]) })
                    .addToBackStack("2")
                    .commit()
        }
    }

    // Positions 0, 1 and 2 hold unconfirmed, confirmed and ranking, the order initTab adds them
    // in, so the counts land on the matching labels.
    override fun setTab(mSUBNUM: Int, mCFMDORDER: Int, mUNCFMDORDER: Int) {
        //设置tab
        tab_profit.getTab(2).text = "直推排行(${mSUBNUM})"
        tab_profit.getTab(1).text = "已确认(${mCFMDORDER})"
        tab_profit.getTab(0).text = "未确认(${mUNCFMDORDER})"
        tab_profit.notifyDataChanged()
    }

    override fun initView() {
        StatusBarUtil.setColorNoTranslucent(mContext as AppCompatActivity,
                ContextCompat.getColor(mContext, R.color.white))
        top_Profit.init("推广积分", R.drawable.iocn_fanhui) {
            (mContext as AppCompatActivity).onBackPressed()
        }
        initTab()
        initClick()
    }

    private fun initClick() {
    }

    lateinit var tabUnconfirmed: QMUITab
    lateinit var tabConfirmed: QMUITab
    lateinit var tabRanking: QMUITab
    private fun initTab() {
        val tabSegment = tab_profit.apply {
            reset()
        }

        vp_profit.apply {
            adapter = ProfitAdapter(childFragmentManager)
            offscreenPageLimit = 1
        }
        // Passing false means the adapter's titles are not used, so the only tabs are the three
        // added below.
        tabSegment.setupWithViewPager(vp_profit, false)

        // One builder is shared; each setText then build call changes only the label, so all three
        // tabs get the same colours.
        val builder = tabSegment
                .tabBuilder()
                .setDynamicChangeIconColor(true)
                .skinChangeWithTintColor(true)
                .setColor(ContextCompat.getColor(mContext, R.color.yslp_new_profit_grey),
                        ContextCompat.getColor(mContext, R.color.yslp_new_profit_Golden))

        // The grey and golden colours set above apply to all three tabs.
        tabUnconfirmed = builder.setText("未确认").build(mContext)
        tabConfirmed = builder.setText("已确认").build(mContext)
        tabRanking = builder.setText("直推排行").build(mContext)

        tabSegment.addTab(tabUnconfirmed)
                .addTab(tabConfirmed)
                .addTab(tabRanking)

        // Needed so the segment draws the tabs just added.
        tabSegment.notifyDataChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_profit
    }

    override fun showError(errorData: String) {
        super.showError(errorData)
    }

    override fun showDataError() {
        super.showDataError()
    }

}
