/*
 * Shows a paged list of point transformation records and the total of points already converted.
 * initView binds the views and the pull-to-refresh handler, and initData attaches the adapter and
 * asks the presenter for the first page. The presenter answers through addData, LoadFail and
 * updatePoint. mCurrentPage is shared by refresh, load-more and addData. It only moves forward
 * when a full page arrives, so each request asks for the next unread page.
 */
package com.obnoria.app.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.basemvp.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obnoria.app.R
import com.obnoria.app.bean.PreExchangeBean
import com.obnoria.app.bean.TransformPointHistoryItemBean
import com.obnoria.app.init
import com.obnoria.app.mvp.presenter.TransformationPresenter
import com.obnoria.app.mvp.view.ITransformationHistoryView

class TransformationPointHistoryFragment :
    BaseFragment<ITransformationHistoryView, TransformationPresenter>(),
    ITransformationHistoryView {
    private val mHisToryAdapter by lazy {
        HistoryAdapter()
    }

    /**
     * 页码
     */
    private var mCurrentPage = 1


    override fun createPresenter() = TransformationPresenter()

    override fun initView() {

        mSmartRefreshLayout = requireView().findViewById(R.id.SRL_refresh_01)
        // Refresh restarts at page 1, so addData replaces the list with the reply. The load-more
        // footer is ended without its end view while the refresh runs.
        mSmartRefreshLayout.setOnRefreshListener {
            mCurrentPage = 1
            mPresenter.getTransformationLog(mCurrentPage)
            mHisToryAdapter.loadMoreModule.loadMoreEnd(true)//不显示加载结束状态页面

            mPresenter.getExchangePoint() //更新积分显示
        }

        requireView().findViewById<QMUITopBar>(R.id.ExchangePoint_Top).init(
            "积分转换记录",
            R.drawable.iocn_fanhui
        ) {
            (mContext as FragmentActivity).onBackPressed()
        }

        mTvShowExchangedPoint = requireView().findViewById(R.id.tv_transform_history_total)
        mRecyclerView = requireView().findViewById(R.id.rv_CurrencyList)


    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment starts, so the converted total is fetched again on return;
        // the value arrives in updatePoint.
        mPresenter.getExchangePoint()

    }

    override fun initData(savedInstanceState: Bundle?) {
        mRecyclerView.adapter = mHisToryAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mHisToryAdapter.loadMoreModule.isEnableLoadMore = true
        mPresenter.getTransformationLog(mCurrentPage)
        // Asks for mCurrentPage, which addData has already moved past the last full page.
        mHisToryAdapter.loadMoreModule.setOnLoadMoreListener {
            mPresenter.getTransformationLog(mCurrentPage)
        }
    }

    /**
     * mCurrentPage is not advanced, so retrying load more asks for the same page again. A
     * pull-to-refresh in progress ends here too.
     */
    override fun LoadFail() {
        mSmartRefreshLayout.finishRefresh()
        mHisToryAdapter.loadMoreModule.loadMoreFail()
    }

    /**
     * 添加数据
     */
    override fun addData(list: List<TransformPointHistoryItemBean>) {
        // A page arrived: a pull-to-refresh in progress ends here.
        mSmartRefreshLayout.finishRefresh()
        // Ten items count as a full page, meaning more may follow. Example: page 1 returns 10
        // rows, the list is replaced and mCurrentPage becomes 2; page 2 returns 4 rows, they are
        // appended, the end footer shows and mCurrentPage stays 2.
        if (list.size == 10) {
            if (mCurrentPage == 1) {
                mHisToryAdapter.setNewInstance(list.toMutableList())
            } else {
                mHisToryAdapter.addData(list)
            }
            mHisToryAdapter.loadMoreModule.loadMoreComplete()
            mCurrentPage++
        } else {
            // A short or empty page ends load-more; on page 1 it still replaces the list, so an
            // empty first reply clears the old rows.
            if (mCurrentPage == 1) {
                mHisToryAdapter.setNewInstance(list.toMutableList())
            } else {
                mHisToryAdapter.addData(list)
            }
            mHisToryAdapter.loadMoreModule.loadMoreEnd(false) //显示加载结束状态页面
        }
    }

    override fun showError(errorData: String) {
        super.showError(errorData)
    }

    override fun showDataError() {
        super.showDataError()
    }

    /**
     * 更新积分数据
     */
    override fun updatePoint(data: PreExchangeBean) {
        mTvShowExchangedPoint.text = data.mALLREADYCHANGEPOINTS.toString()
    }

    fun onClick(view: View) {
    }


    /**
     * Binds each record's commission, gained points and creation date as text; LoadMoreModule
     * supplies the loadMoreModule the fragment drives.
     */
    inner class HistoryAdapter :
        BaseQuickAdapter<TransformPointHistoryItemBean, BaseViewHolder>(R.layout.item_transormation_history),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: TransformPointHistoryItemBean) {
            holder.setText(R.id.tv_transform_history_points, "${item.mCOMMISSIONCANWD}")
                .setText(R.id.tv_transform_history_getPoints, "${item.mGAINPOINTS}")
                .setText(R.id.tv_transform_date, item.mCREATEDT)

        }
    }

    override fun getLayoutId() = R.layout.fragment_transformation_histroy
    /**
     * Assigned in initView; touching these before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSmartRefreshLayout: SmartRefreshLayout
    lateinit var mTvShowExchangedPoint: TextView
    lateinit var mRecyclerView: RecyclerView

}
