/*
 * Shows either a paged list of profit orders or, when the argument char is 'c', a ranking of SKU
 * entries, in a RecyclerView built in code. onCreateView picks the adapter from that char and
 * gives both adapters load-more listeners that ask the presenter for the shared page number. The
 * callbacks addList and addSkuList append each batch and move the page counter forward only after
 * a full batch of ten. initView requests page 1 and sets up the logistics button, which pushes a
 * LogisticsListFragment onto the activity's back stack.
 */
package com.obnoria.app.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.basemvp.BaseFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.obnoria.app.R
import com.obnoria.app.bean.ProfitListBean
import com.obnoria.app.bean.SkuListBean
import com.obnoria.app.bean.list
import com.obnoria.app.bean.skuList
import com.obnoria.app.mvp.presenter.ProfitSecondPresenter
import com.obnoria.app.mvp.view.IProfitSecondView

class ProfitSecondFragment :
    BaseFragment<IProfitSecondView, ProfitSecondPresenter>(), IProfitSecondView {
    companion object {
        /**
         * Bundle key under which newInstance stores the list type char.
         */
        const val TYPE = "com.obnoria.profitTtype"
        /**
         * 'c' selects the SKU ranking; any other char selects the order list.
         */
        fun newInstance(type: Char): Fragment {
            return ProfitSecondFragment().apply {
                arguments = Bundle().apply { putChar(TYPE, type) }
            }
        }
    }

    private val mAdapter by lazy {
        OrderAdapter()
    }
    private val mSkuAdapter by lazy {
        SkuListAdapter()
    }
    /**
     * Next page for load-more to request. It stays 1 until a full first batch arrives, so the
     * first load-more then asks for page 2. Both adapters share it, but only one is attached.
     */
    private var page = 1

    /**
     * onCreateView below builds the view in code rather than inflating a layout id.
     */
    override fun getLayoutId(): Int = 0

    override fun createPresenter(): ProfitSecondPresenter = ProfitSecondPresenter()

    /**
     * Nothing is done here; the first request is made in initView.
     */
    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return RecyclerView(mContext).apply {
            setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.yslp_new_background_white
                )
            )
            // A missing bundle or key yields 'a', which falls through to the order adapter.
            adapter = when (arguments?.getChar(TYPE, 'a')) {
                'c' -> mSkuAdapter
                else -> mAdapter
            }
            layoutManager = LinearLayoutManager(mContext)
            //上拉加载
            mSkuAdapter.loadMoreModule.apply {
                isEnableLoadMore = true
                setOnLoadMoreListener {
                    mPresenter.getList(page, arguments?.getChar(TYPE, 'a') ?: 'a')
                }
            }
            mAdapter.loadMoreModule.apply {
                isEnableLoadMore = true
                setOnLoadMoreListener {
                    mPresenter.getList(page, arguments?.getChar(TYPE, 'a') ?: 'a')
                }
            }
        }
    }

    override fun addList(mList: ProfitListBean) {
        mAdapter.addData(mList.mList)
        // A batch of exactly 10 counts as a full page, so page advances and the footer can load
        // again. Any other size, including 0, ends loading; false keeps the end footer visible.
        when (mList.mList.size) {
            10 -> {
                page++
                mAdapter.loadMoreModule.loadMoreComplete()
            }
            else -> {
                mAdapter.loadMoreModule.loadMoreEnd(false)
            }
        }
    }

    override fun addSkuList(mList: SkuListBean) {
        mSkuAdapter.addData(mList.mList)
        // Same full-page rule as addList, applied to the SKU adapter.
        when (mList.mList.size) {
            10 -> {
                page++
                mSkuAdapter.loadMoreModule.loadMoreComplete()
            }
            else -> {
                mSkuAdapter.loadMoreModule.loadMoreEnd(false)
            }
        }
    }

    override fun initView() {
        // The first page is passed as a literal; page only changes once a full batch comes back.
        mPresenter.getList(1, arguments?.getChar(TYPE, 'a') ?: 'a')
        // Here the lambda's position is the row index, not the page.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as list
            //fragment管理类
            val ft = (mContext as AppCompatActivity).supportFragmentManager.beginTransaction()
            // Adds on top of the container instead of replacing it, and the back-stack entry lets
            // Back return to this list. The address line joins province, city, district and street
            // with tabs, then puts recipient and mobile on a new line.
            ft.add(
                R.id.fl_fragment_container_01,
                LogisticsListFragment.newInstance(
                    data.mID,
                    ("${data.mPROVINCE}\t${data.mCITY}\t${data.mDISTRICT}\t${data.mADDRESS}\n${data.mRECIPIENTS}\t${data.mMOBILE}")
                )
            ).addToBackStack("2")
            ft.commit()
        }
    }

    override fun showDataError() {
        // The explicit super<IProfitSecondView> picks the interface's implementation, since both
        // supertypes supply one.
        super<IProfitSecondView>.showDataError()
    }

    override fun showError(errorData: String) {
        super<IProfitSecondView>.showError(errorData)
    }

    inner class OrderAdapter :
        BaseQuickAdapter<list, BaseViewHolder>(R.layout.item_profit_sencond, null), LoadMoreModule {
        /**
         * Only the logistics button reports child clicks, which is the case initView's listener
         * handles.
         */
        init {
            addChildClickViewIds(R.id.tv_profit_wl)
        }

        override fun convert(holder: BaseViewHolder, item: list) {
            // setGone hides a view when its condition is true. For example, mISREORDER 0 shows the
            // first-buy tag and 1 shows the reorder tag. The paid amount adds EXTEND_POINTS to
            // mORDERTOTAL. Names longer than five chars keep the first two and the last char:
            // "Abcdefg" becomes "Ab**g".
            holder.setGone(R.id.tv_profit_again, item.mISREORDER == 0)
                .setGone(R.id.tv_profit_firstbuy, item.mISREORDER == 1)
                .setGone(R.id.tv_profit_appbuy, item.mCHANNEL == 1)
                .setGone(R.id.tv_profit_wl, item.mSTATUS == 2 || item.mSTATUS == 3)
                .setGone(R.id.tv_super_vip, item.vipOrder == 0)
                .setText(R.id.tv_profit_status, item.getStatusString())
                .setText(R.id.tv_profit_time, item.mCREATEDT)
                .setText(
                    R.id.tv_profit_totalPrice,
                    "实付：${(item.mORDERTOTAL + item.EXTEND_POINTS)}"
                )
                .setText(R.id.tv_profit_getPoint, "积分获取：${item.mREBATEAMOUNT}")
                .setText(
                    R.id.tv_profit_userName,
                    "${if (item.mCONNAME.length > 5) item.mCONNAME.replaceRange(2, item.mCONNAME.length - 1, "**") else item.mCONNAME}(${item.mCONNO})"
                )
                .getView<GridLayout>(R.id.gl_profit).apply {
                    // Holders are recycled, so without clearing, thumbnails from earlier rows
                    // would pile up in the grid.
                    removeAllViews()
                    item.mITEMS.forEach { goods ->
                        val fl = FrameLayout(mContext)
                        val lp = GridLayout.LayoutParams()
                        // Cells are 86dp tall. The left margin of 4 is raw pixels, while the right
                        // margin is converted from 3dp.
                        lp.height = QMUIDisplayHelper.dpToPx(86)//dp
                        lp.setMargins(4, 0, QMUIDisplayHelper.dpToPx(3), 0)//左上右下
                        fl.layoutParams = lp
                        ImageView(mContext).also {
                            // The request is tied to the ImageView and decoded at 59x72dp.
                            Glide.with(it)
                                .load(goods.mTHUMBURL)
                                .override(
                                    QMUIDisplayHelper.dpToPx(59),
                                    QMUIDisplayHelper.dpToPx(72)
                                ).into(it)
                            fl.addView(it)
                        }
                        TextView(mContext).also {
                            it.text = "x${goods.mQUANTITY}"
                            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
                            it.gravity = Gravity.CENTER_HORIZONTAL
                            val fllp = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            // Bottom gravity lays the full-width quantity label over the lower
                            // edge of the thumbnail.
                            fllp.gravity = Gravity.BOTTOM
                            it.layoutParams = fllp
                            fl.addView(it)
                        }
                        this.addView(fl)
                    }
                }
        }
    }

    inner class SkuListAdapter :
        BaseQuickAdapter<skuList, BaseViewHolder>(R.layout.item_profit_ranklist, null),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: skuList) {
            // Names are masked the same way as in the order rows.
            holder.setText(
                R.id.tv_rank_name,
                "${if (item.mCONNAME.length > 5) item.mCONNAME.replaceRange(2, item.mCONNAME.length - 1, "**") else item.mCONNAME}(${item.mCONNO})"
            )
                .setText(R.id.tv_rank_num, "${item.mSUBNUM}")
                .getView<ImageView>(R.id.iv_rank_level).apply {
                    // If getLevelImage's resource yields no drawable, the image is left unchanged.
                    ContextCompat.getDrawable(mContext, item.getLevelImage())?.let { setImageDrawable(it) }
                }

        }
    }
}
