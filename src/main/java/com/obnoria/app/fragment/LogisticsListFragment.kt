/*
 * Shows one order's carrier logo, carrier name, waybill number and trace list. newInstance stores
 * the order id and delivery address as arguments. initData reads them back, adds a header row
 * showing the address, then asks the presenter for data. The data arrives in showLogistics, which
 * fills the top fields and appends traces to the adapter. The adapter paints the first trace black
 * and the rest grey, and hides view_20 on the final row.
 */
package com.obnoria.app.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.basemvp.BaseFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.obnoria.app.R
import com.obnoria.app.bean.LogisticsBean
import com.obnoria.app.init
import com.obnoria.app.mvp.presenter.LogisticsListPresenter
import com.obnoria.app.mvp.view.ILogisticsListView
import com.obnoria.app.setClick
import com.obnoria.app.utilsKtx.CopyToPasteboard
import kotlinx.android.synthetic.main.fragment_logistics.*

class LogisticsListFragment : BaseFragment<ILogisticsListView, LogisticsListPresenter>(),
    ILogisticsListView {

    companion object {
        const val BUNDLE_LOGISTICS = "com.obnoria.LOGISTICS"
        const val BUNDLE_ADDRESS = "com.obnoria.ADDRESS"
        /**
         * Both values are stored as Strings under these keys, and initData reads them back with
         * the same keys.
         */
        fun newInstance(orderId: String, address: String) =
            LogisticsListFragment().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_LOGISTICS, orderId)
                    putString(BUNDLE_ADDRESS, address)
                }
            }
    }

    // One lazily created instance is shared by initView, initData and showLogistics, so the header
    // and the traces land in the same list.
    private val mLogisticsAdapter: logisticsListAdapter by lazy { logisticsListAdapter() }

    override fun createPresenter() = LogisticsListPresenter()

    override fun showLogistics(logisticsBean: LogisticsBean) {

        Glide.with(this)
            .load(logisticsBean.mLogoUrl)
            .override(QMUIDisplayHelper.dpToPx(56))
            .into(iv_logistic)
        tv_logistic_name.text = logisticsBean.mName
        tv_logistic_num.text = logisticsBean.mWayBillNo
        // With no traces, a single placeholder trace with an empty time is added, so the list
        // below the header is never empty. Adding the empty list afterwards adds nothing.
        if (logisticsBean.mTraces.isEmpty()) {
            mLogisticsAdapter.addData(LogisticsBean.Trace("出库中", ""))
        }
        mLogisticsAdapter.addData(logisticsBean.mTraces)
    }

    override fun initView() {
        rv_logistic.run {
            adapter = mLogisticsAdapter
            layoutManager = LinearLayoutManager(mContext)
        }

        // Tapping the waybill number copies its current text to the clipboard.
        tv_logistic_num.setClick {
            CopyToPasteboard(mContext, (this as TextView).text.toString())
        }

        top_logistics.init("物流信息") {
            (mContext as AppCompatActivity).onBackPressed()
        }

    }

    override fun initData(savedInstanceState: Bundle?) {


        val logisticsId = arguments?.getString(BUNDLE_LOGISTICS)
        val mAddress = arguments?.getString(BUNDLE_ADDRESS)

        val view: View =
            layoutInflater.inflate(R.layout.item_logistics_head, rv_logistic, false)

        // If the address argument is missing, the string template renders it as the text null.
        view.findViewById<TextView>(R.id.tv_logistics_head).text = "【收货地址】$mAddress"
        mLogisticsAdapter.addHeaderView(view)

        // A missing order id is passed on as an empty string rather than null.
        mPresenter.getWlInformation(logisticsId ?: "")
    }

    override fun getLayoutId() = R.layout.fragment_logistics

    inner class logisticsListAdapter : BaseQuickAdapter<LogisticsBean.Trace, BaseViewHolder>(R.layout.item_logistics) {
        override fun convert(helper: BaseViewHolder, item: LogisticsBean.Trace) {
            helper.setText(R.id.tv_itemlogistics_address, item.mDesc + "\n" + item.mUpdateTime)

            // The header sits before the traces, so the first trace is at headerLayoutCount.
            if (helper.layoutPosition == headerLayoutCount) {
                helper.setTextColor(
                    R.id.tv_itemlogistics_address, ContextCompat.getColor(
                        mContext,
                        R.color.black
                    )
                )
            } else {
                helper.setTextColor(
                    R.id.tv_itemlogistics_address, ContextCompat.getColor(
                        mContext,
                        R.color.yslp_new_grey
                    )
                )
            }
            // itemCount includes the header. With a header and three traces, the last trace is at
            // position 3 (itemCount 4 minus 1), so its view_20 is hidden. Both branches call
            // setGone because rows are recycled and must reset the view.
            if (helper.layoutPosition == itemCount - 1) {
                helper.setGone(
                    R.id.view_20,
                    true
                )
            } else {
                helper.setGone(
                    R.id.view_20,
                    false
                )
            }
        }
    }
}
