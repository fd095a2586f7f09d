/*
 * Shows a paged history of point exchanges together with summary totals, and serves as the view
 * for its presenter. initData asks the presenter for page 1 and for the point summary, and the
 * results arrive through addHistory and showPoint. Reaching the end of the list fires the
 * load-more listener, which advances the shared page counter before requesting the next page.
 * addHistory appends the rows and then either re-arms or ends loading. The inner adapter binds
 * each record, and tapping a failed record's status opens a dialog showing its remark.
 */
package com.obnoria.app.fragment

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kongzue.dialog.v3.TipDialog
import com.lc.basemvp.BaseFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.obnoria.app.R
import com.obnoria.app.bean.ExchangedPointBean
import com.obnoria.app.bean.ExchangedPointItemBean
import com.obnoria.app.bean.PreExchangeBean
import com.obnoria.app.init
import com.obnoria.app.mvp.presenter.ExchangeLogPresenter
import com.obnoria.app.mvp.view.IExchangeLogView
import java.math.BigDecimal
import java.math.RoundingMode

class ExchangeLogFragment : BaseFragment<IExchangeLogView, ExchangeLogPresenter>(),IExchangeLogView{
    /**
     * Built on first access, so initView, the click and load-more listeners and addHistory all
     * work on one adapter instance.
     */
    private val mAdapter by lazy {
        ExchangeListAdapter()
    }
    // Page index passed to the history request
    private var page=1
    override fun createPresenter(): ExchangeLogPresenter {
        return ExchangeLogPresenter()
    }

    /**
     * Both branches append the page, and only the load-more state differs: 7 entries append 7 rows
     * and call loadMoreEnd, so no further request fires, while exactly 10 call loadMoreComplete
     * and re-arm the listener.
     */
    override fun addHistory(exchangedPointBean: ExchangedPointBean) {
        // A full page of 10 means more entries may follow
        if (exchangedPointBean.mList.size == 10) {
                mAdapter.addData(exchangedPointBean.mList)
                mAdapter.loadMoreModule.loadMoreComplete()
            } else {
                mAdapter.addData(exchangedPointBean.mList)
                mAdapter.loadMoreModule.loadMoreEnd()
            }

    }

    /**
     * requireView throws if this runs while the fragment has no view, so the summary can only be
     * shown after the layout exists.
     */
    override fun showPoint(preExchangeBean: PreExchangeBean) {
        requireView().findViewById<TextView>(R.id.tv_totalexchange).text=preExchangeBean.mALREADYWD.toString()
        requireView().findViewById<TextView>(R.id.tv_exchangenum).text=preExchangeBean.mSURPLUSNUM.toString()
        requireView().findViewById<TextView>(R.id.tv_canExchangePoint).text=preExchangeBean.mCANWD.toString()
    }

    override fun initView() {
        val mTopBar: QMUITopBar = requireView().findViewById(R.id.ExchangePoint_Top)
        mTopBar.init("提现记录",R.drawable.iocn_fanhui) {
            (mContext as AppCompatActivity).onBackPressed()
        }
        val rvCurrencyList: RecyclerView = requireView().findViewById(R.id.rv_CurrencyList)
        rvCurrencyList.layoutManager = LinearLayoutManager(mContext)
        rvCurrencyList.adapter = mAdapter
        // Only the status text is registered as a child click target in the adapter's init, so
        // only taps there reach this, and only a status of 3 shows the remark.
        mAdapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val item = baseQuickAdapter.getItem(i)as ExchangedPointItemBean
            if (item.mSTATUS==3){
                TipDialog.show(mContext as AppCompatActivity, item.mREMARK, R.drawable.ico_dialog_fail
                )
            }
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // Pre-increment, so the first load-more after the initial page 1 request asks for page
            // 2, and each later one asks for the next page.
            mPresenter.getExchangeHistory(++page)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getExchangeHistory(page)
        mPresenter.getPoint()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_exchange_log
    }

    inner class ExchangeListAdapter : BaseQuickAdapter<ExchangedPointItemBean, BaseViewHolder>(R.layout.item_exchange_point),LoadMoreModule{
        init {
            // Without this registration the item child click listener set in initView would never
            // fire.
            addChildClickViewIds(R.id.tv_Log_Status)
        }

        /**
         * Amount and tax go through their string form into BigDecimal and are truncated to two
         * decimals, so 12.349 shows as 12.34 and never rounds up. An account type of "BANK" gets
         * the bank card label, and any other value gets the other label.
         */
        override fun convert(holder: BaseViewHolder, item: ExchangedPointItemBean) {
            holder.setText(R.id.tv_Log_Date,item.mCREATEDT)
                .setText(R.id.tv_log_type,if(item.mACCOUNTTYPE=="BANK") "银行卡" else "支付宝")
                .setText(R.id.tv_log_point,BigDecimal(item.mAMOUNT.toString()).setScale(2, RoundingMode.DOWN).toString())
                .setText(R.id.tv_log_DeductionPoint,
            BigDecimal(item.mTAX.toString()).setScale(2, RoundingMode.DOWN).toString())
                .setText(R.id.stv_log_orderNumber, "订单号：" + item.mORDERNO)
            val tvStatus = holder.getView<TextView>(R.id.tv_Log_Status)

            when (item.mSTATUS) {
                1 -> {
                    holder.setText(R.id.tv_Log_Status, "申请中")
                        .setTextColor(R.id.tv_Log_Status, Color.parseColor("#DCC66D"))
                    // Holders are recycled, so clearing the drawable keeps a row that earlier
                    // showed a failed record from keeping its warning icon.
                    tvStatus.setCompoundDrawables(null, null, null, null)
                }
                2 -> {
                    holder.setText(R.id.tv_Log_Status, "兑换成功")
                        .setTextColor(R.id.tv_Log_Status, ContextCompat.getColor(mContext, R.color.yslp_new_green))
                    tvStatus.setCompoundDrawables(null, null, null, null)
                }
                3 -> {
                    holder.setText(R.id.tv_Log_Status, "兑换失败")
                        .setTextColor(R.id.tv_Log_Status, Color.parseColor("#FFF87373"))
                    val drawable  = ContextCompat.getDrawable(mContext,R.drawable.ico_hantanhao)
                    drawable?.setBounds(0, 0, QMUIDisplayHelper.dpToPx(14), QMUIDisplayHelper.dpToPx(14))
                    // setCompoundDrawables draws nothing unless bounds are set first, so the line above
                    // sizes the icon to 14dp square.
                    tvStatus.setCompoundDrawables(drawable, null, null, null)
                    // Puts a 4dp gap between the warning icon and the status text.
                    tvStatus.compoundDrawablePadding= QMUIDisplayHelper.dp2px(mContext,4)
                }
            }
        }
    }


}
