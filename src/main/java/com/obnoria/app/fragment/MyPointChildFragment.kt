/*
 * Shows a paged list of point records for one status string in a RecyclerView, loaded through
 * MyPointChildPresenter. onCreate reads the status from the arguments that newInstance builds.
 * Each onResume asks the presenter to refresh page 1, and reaching the list's end asks for page
 * mCurrentPage. The view methods then replace the whole list, append one page, or report a failed
 * load. mCurrentPage is the one piece of state that the refresh, load-more and append paths share.
 */
package com.obnoria.app.fragment

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.basemvp.BaseFragment
import com.obnoria.app.R
import com.obnoria.app.bean.MyPointListBean
import com.obnoria.app.mvp.presenter.MyPointChildPresenter
import com.obnoria.app.mvp.view.IMyPointChildView
import es.dmoral.toasty.Toasty

class MyPointChildFragment : BaseFragment<IMyPointChildView, MyPointChildPresenter>(), IMyPointChildView {

    companion object {
        private const val EXTRA_MYPOINT = "com.ys.Point"

        /**
         * The status is stored under EXTRA_MYPOINT. onCreate reads it back and falls back to "0"
         * when the key is absent or holds null.
         */
        fun newInstance(status: String): MyPointChildFragment {
            val myPointChildFragment = MyPointChildFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_MYPOINT, status)
            myPointChildFragment.arguments = bundle
            return myPointChildFragment
        }
    }

    private var mStatus: String? = null
    lateinit var mRecyclerView: RecyclerView
    /**
     * The next page to request. Every onResume refreshes page 1 and leaves it at 2; it advances by
     * one after each appended page, empty or not.
     */
    private var mCurrentPage = 1

    private val mMyPointAdapter by lazy {
        MyPointAdatpter(R.layout.item_fragment_mypoint_child)

    }

    override fun createPresenter(): MyPointChildPresenter {
        return MyPointChildPresenter()
    }

    override fun initView() {
        // initData sets the adapter on mRecyclerView, so it needs this lookup to have run first;
        // reading the lateinit field before then throws.
        mRecyclerView = requireView().findViewById(R.id.recycle_currency)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mStatus = it.getString(EXTRA_MYPOINT, "0")
        }
    }

    override fun onResume() {
        super.onResume()
        // Resetting on every resume reloads from the start whenever the fragment comes back into
        // view.
        mCurrentPage = 1
        mPresenter.refreshPointList(mStatus ?: "0", mCurrentPage++)
    }

    override fun initData(savedInstanceState: Bundle?) {
        mRecyclerView.adapter = mMyPointAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)

        // The listener asks for mCurrentPage but does not change it. Only addPointList advances
        // it, so a retry after loadMoreFail asks for the same page again.
        mMyPointAdapter.loadMoreModule.setOnLoadMoreListener {
            mPresenter.getPointList(mStatus ?: "0", mCurrentPage)
        }
        mMyPointAdapter.loadMoreModule.isEnableLoadMore = true
        mMyPointAdapter.setEmptyView(R.layout.comment_nobtn_empty)
    }

    override fun addPointList(mArrays: List<MyPointListBean.MyPointItemBean>) {
        mMyPointAdapter.addData(mArrays)
        mCurrentPage++
        if (!mArrays.isNullOrEmpty()) {
            mMyPointAdapter.loadMoreModule.loadMoreComplete()
        } else {
            mMyPointAdapter.loadMoreModule.loadMoreEnd(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.just_recycleview_refresh
    }

    /**
     * A failed load-more: the footer offers to ask for the same page again.
     */
    override fun showErrorData(errorData: String) {
        Toasty.error(mContext, errorData).show()
        mMyPointAdapter.loadMoreModule.loadMoreFail()
    }

    override fun replacePointList(list: List<MyPointListBean.MyPointItemBean>) {
        // setList drops all current rows and takes a mutable copy, which later addData calls can
        // append to. Re-enabling load-more reopens paging after an earlier pass ended it.
        mMyPointAdapter.setList(list.toMutableList())
        mMyPointAdapter.loadMoreModule.isEnableLoadMore = true
    }

    inner class MyPointAdatpter(layoutResId: Int) : BaseQuickAdapter<MyPointListBean.MyPointItemBean, BaseViewHolder>(layoutResId), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: MyPointListBean.MyPointItemBean) {

            // The mFROM pair wins whenever mFROMCONNAME is non-null; otherwise the item's own pair
            // is shown. For example, name "A" and number "7" give "A(7)".
            val text = if (item.mFROMCONNAME == null) {
                StringBuilder().append(item.mCONNAME).append("(").append(item.mCONNO).append(")")
            } else {
                StringBuilder().append(item.mFROMCONNAME).append("(").append(item.mFROMCONNO).append(")")
            }

            holder.setText(R.id.tv_myPointChild_name, text.toString())
                    .setText(R.id.tv_myPointChild_remark, item.mREMARK + "(余额" + item.mBALANCE + ")")
                    .setText(R.id.tv_myPointChild_data, item.mCREATEDT)

            // Only a strictly positive quantity gets the red colour and a "+" sign: 5 shows "+5",
            // while -3 shows "-3" and 0 shows "0", both in green.
            val points = if (item.mPOINTSQTY > 0) {
                holder.setTextColor(R.id.tv_myPointChild_points, ContextCompat.getColor(mContext, R.color
                        .yslp_new_profit_red))
                "+" + item.mPOINTSQTY
            } else {
                holder.setTextColor(R.id.tv_myPointChild_points, ContextCompat.getColor(mContext, R.color.yslp_new_green))
                item.mPOINTSQTY.toString()
            }
            holder.setText(R.id.tv_myPointChild_points, points)
        }
    }
}
