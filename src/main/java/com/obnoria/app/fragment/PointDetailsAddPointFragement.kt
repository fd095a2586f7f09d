/*
 * Shows a points figure and a paged list of point records in an MVP fragment whose presenter does
 * the loading. initView binds the three views and turns off pull-to-refresh, initData asks the
 * presenter for the figure, and onActivityCreated sets up the adapter and its load-more listener.
 * Each load-more request passes CurrentPage to the presenter, which answers through addMoneyList
 * on success or showErrorData on failure. The page counter moves only after a full page arrives.
 */
package com.obnoria.app.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.basemvp.BaseFragment
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.obnoria.app.R
import com.obnoria.app.bean.PointdetailAddMoenyBean.PointdetailAddMoenyItem
import com.obnoria.app.mvp.presenter.PointDetails_AddPointPresenter
import com.obnoria.app.mvp.view.IPointDetails_AddPointView
import es.dmoral.toasty.Toasty

class PointDetailsAddPointFragement : BaseFragment<IPointDetails_AddPointView, PointDetails_AddPointPresenter>(),
    IPointDetails_AddPointView {
    lateinit var mSmartRefreshLayout: SmartRefreshLayout
    lateinit var mTextView: TextView
    lateinit var mRecyclerView: RecyclerView
    private var mBuilder:StringBuilder?=null
    override fun getLayoutId(): Int {
        return R.layout.fragment_pointdetail_point_list
    }

    /**
     * Reads mRecyclerView, so initView must already have bound it; reading a lateinit field before
     * it is assigned throws UninitializedPropertyAccessException.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.i("onActivity被调用了")
        mBuilder = StringBuilder(5)
        adapter.loadMoreModule.isEnableLoadMore = true
        mRecyclerView.adapter=adapter
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        // Each time the list reaches its load-more footer, the current page number goes to the
        // presenter, and the answer comes back later through addMoneyList or showErrorData.
        adapter.loadMoreModule.setOnLoadMoreListener{
            mPresenter.addAddMoneyList(CurrentPage)
        }
    }

    override fun onStart() {
        super.onStart()
        Logger.i("onStart被调用了")
    }

    override fun onResume() {
        super.onResume()
        Logger.i("onResume被调用了")
    }

    override fun createPresenter(): PointDetails_AddPointPresenter {
        return PointDetails_AddPointPresenter()
    }

    override fun initView() {
        mSmartRefreshLayout = requireView().findViewById(R.id.SRL_refresh_01)
        mRecyclerView = requireView().findViewById(R.id.rv_CurrencyList)
        mTextView = requireView().findViewById(R.id.tv_AddPointList_point)
        mSmartRefreshLayout.setEnableRefresh(false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.setAddPointText()
    }

    /**
     * The Float is shown through toString, so 12.5f appears as 12.5.
     */
    override fun setAddPointText(data: Float) {
        mTextView.text = data.toString()
    }

    /**
     * A failed load-more: the message shows and the footer offers to ask for the same page again.
     */
    override fun showErrorData(errorData: String?) {
        Toasty.error(mContext, errorData ?: "").show()
        adapter.loadMoreModule.loadMoreFail()
    }

    /**
     * Next page to request, starting at 1. With pages of 10, 10 and 4 items the requests are 1, 2
     * and 3; after the short page loadMoreEnd stops further requests and the counter stays at 3. A
     * failure leaves it unchanged.
     */
    private var CurrentPage:Int=1

    override fun addMoneyList(data: List<PointdetailAddMoenyItem>) {
            adapter.addData(data)
            // A full page of 10 items means more may follow
            if(data.size==10){
                adapter.loadMoreModule.loadMoreComplete()
                CurrentPage++
            }else{
                adapter.loadMoreModule.loadMoreEnd()
            }
    }


    /**
     * Built on first use, so the setup in onActivityCreated and the result callbacks all work on
     * the same instance.
     */
    private val adapter by lazy {
        Adapter()
    }

    /**
     * Mixing in LoadMoreModule gives the adapter the loadMoreModule that the paging calls rely on.
     */
    class Adapter:BaseQuickAdapter<PointdetailAddMoenyItem,BaseViewHolder>(R.layout.item_pointsdetail_addpoints_list),LoadMoreModule{

        /**
         * Fills one row: the date as given, the ID after a fixed label, and both amounts through
         * toString.
         */
        override fun convert(holder: BaseViewHolder, item: PointdetailAddMoenyItem) {
            holder
                .setText(R.id.tv_pointDetail_date,item.mCREATEDT)
                .setText(R.id.tv_pointDetail_conId,"ID："+item.mCONNO)
                .setText(R.id.tv_pointDetail_points,item.mAMOUNT.toString())
                .setText(R.id.tv_transform_history_getPoints,item.mREBATEAMOUNT.toString())

        }
    }
}
