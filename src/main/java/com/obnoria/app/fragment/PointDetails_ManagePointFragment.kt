/*
 * Shows management points per month: a RecyclerView strip of month chips lets the user pick a
 * month, and that month's figures fill two text fields. initData builds the month list with the
 * current month first and checked, followed by each month from a fixed start up to the one before
 * now. onActivityCreated attaches the adapter, asks the presenter for the first entry's points and
 * wires the click handler. A tap moves the isCheck flag to the tapped bean, reloads points through
 * the presenter, scrolls to the item and restyles whichever chip views are laid out. Unbound chips
 * are styled by the adapter's convert; results come back through setText and errors through
 * showErrorData.
 */
package com.obnoria.app.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.mtjsoft.www.shapeview.ShapeTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.basemvp.BaseFragment
import com.obnoria.app.R
import com.obnoria.app.bean.ControllTimeBean
import com.obnoria.app.bean.MonthPointBean
import com.obnoria.app.customview.LooperLayoutManager
import com.obnoria.app.mvp.presenter.PointDetails_ManagePointPresenter
import com.obnoria.app.mvp.view.IPointDetails_ManagePointView

import es.dmoral.toasty.Toasty

import java.util.Calendar
import java.util.Date

class PointDetails_ManagePointFragment :
    BaseFragment<IPointDetails_ManagePointView, PointDetails_ManagePointPresenter>(), IPointDetails_ManagePointView {

    /**
     * Created on first use; it must be filled by initData before onActivityCreated attaches it and
     * reads mDataList.
     */
    private val mAdapter: Adapter by lazy {
        Adapter(R.layout.just_text_item)
    }

    private var mCurrent = 0
    /**
     * The list is lateinit, so any read before initData assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDataList: ArrayList<ControllTimeBean>

    lateinit var mTvPoint: TextView
    lateinit var mTvShowPoint: ShapeTextView
    lateinit var mRecyclerView: RecyclerView

    override fun createPresenter(): PointDetails_ManagePointPresenter =
        PointDetails_ManagePointPresenter()

    /**
     * requireView throws IllegalStateException if called before the fragment's view exists, so
     * these lookups need the view already created.
     */
    override fun initView() {
        mTvShowPoint = requireView().findViewById(R.id.tv_showPoint)
        mTvPoint = requireView().findViewById(R.id.tv_manager_point)
        mRecyclerView = requireView().findViewById(R.id.recyclerView)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mRecyclerView.adapter = mAdapter
        // Index 0 is always the current month, which initData marks as checked, so the first
        // request loads this month's points.
        val bean = mDataList[0]
        mPresenter.getMonthPoint(bean.year, bean.month)

        val llm = LinearLayoutManager(context)
        llm.orientation = LinearLayoutManager.HORIZONTAL

        // LooperLayoutManager drives the strip, and the scroll below starts it at position 0, the
        // current month.
        val looperLayoutManager = LooperLayoutManager()
        mRecyclerView.layoutManager = looperLayoutManager

        looperLayoutManager.smoothScrollToPosition(mRecyclerView, RecyclerView.State(), 0)

        mAdapter.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>, _: View, i: Int ->
            mAdapter.data.forEach {
                it.isCheck = false
            }
            val bean = mAdapter.data[i]
            bean.isCheck = true
            mPresenter.getMonthPoint(bean.year, bean.month)
            looperLayoutManager.smoothScrollToPosition(mRecyclerView, RecyclerView.State(), i)

            // Restyle the item views that are currently laid out
            for (j in 0 until mDataList.size) {
                // findViewByPosition returns null for positions not currently laid out, so those
                // are skipped here; their isCheck flags are already updated, so convert styles
                // them correctly when they next bind.
                val itemView = looperLayoutManager.findViewByPosition(j)
                if (mDataList[j].isCheck) {
                    itemView?.let {
                        itemView.findViewById<TextView>(R.id.tv_textView)
                            ?.apply {
                                setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.black
                                    )
                                )
                                background = ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.oval_text_view_choice,
                                    null
                                )
                            }
                    }
                } else {
                    itemView?.let {
                        itemView.findViewById<TextView>(R.id.tv_textView)
                            ?.apply {
                                setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.yslp_new_grey
                                    )
                                )
                                background = ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.oval_text_view,
                                    null
                                )
                            }
                    }
                }
            }

        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        // The capacity of 10 is only a sizing hint, and the list grows with the number of months.
        mDataList = ArrayList(10)
        val calendar = Calendar.getInstance()

        // This sets a fixed start year and zero-based month on day 1; Calendar months run 0 to 11,
        // so every label adds 1.
        calendar[2018, 8] = 1

        var startYear = calendar.get(Calendar.YEAR)
        var startMonth = calendar.get(Calendar.MONTH)

        val currentCal = Calendar.getInstance()
        currentCal.time = Date()
        val year = currentCal.get(Calendar.YEAR)
        val month = currentCal.get(Calendar.MONTH)
        // Current month first, then every month from the start date up to before the current one
        val data = ControllTimeBean(
            "$year", "${if ((month + 1).toString().length == 1) "0${month + 1}" else "${month + 1}"}", true
        )
        // The label pads the one-based month to two digits: month index 2 gives 3, whose string
        // has length 1, so "03"; index 10 gives "11". The current month goes in first, already
        // checked.
        mDataList.add(data)
        // Each pass labels the month the calendar is on, then advances the calendar one month and
        // reloads startYear and startMonth from it. The ++startMonth inside the label therefore
        // only shifts that string, and the loop stops as soon as the calendar reaches the current
        // month, which was already added and is not added again.
        while (!(startYear == year && startMonth == month)) {
            val mData = ControllTimeBean(
                "$startYear", "${if ((startMonth + 1).toString().length == 1) "0${++startMonth}" else "${++startMonth}"}", false
            )
            calendar.add(Calendar.MONTH, 1)
            startYear = calendar.get(Calendar.YEAR)
            startMonth = calendar.get(Calendar.MONTH)
            mDataList.add(mData)
        }
        calendar.add(Calendar.MONTH, 1)

        val mYear = calendar.get(Calendar.YEAR)
        val mMonth = calendar.get(Calendar.MONTH)

        val mOfMonData = ControllTimeBean("$mYear", "$mMonth", true)

        mDataList[0].isCheck = true
        // The adapter receives the finished list, with its first item styled as selected.
        mAdapter.setList(mDataList)

    }

    /**
     * tv_manager_point gets mMMATOTAL and tv_showPoint gets mAMOUNTMONTH.
     */
    override fun setText(data: MonthPointBean) {
        mTvPoint.text = data.mMMATOTAL.toString()
        mTvShowPoint.text = data.mAMOUNTMONTH.toString()
    }

    override fun showErrorData(errorData: String) {
        Toasty.error(mContext, errorData).show()
    }

    override fun getLayoutId(): Int = R.layout.fragment_manage_point

    /**
     * It is an inner class so convert can reach the fragment's mContext for colors.
     */
    inner class Adapter(layoutResId: Int) :
        BaseQuickAdapter<ControllTimeBean, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: ControllTimeBean) {

            // The label is the bean's string form with surrounding whitespace trimmed.
            holder.setText(R.id.tv_textView, item.toString().trim())

            val view = holder.getView<TextView>(R.id.tv_textView)
            // Both branches set the text color and the background together, so a recycled view
            // never keeps the other state's style.
            if (item.isCheck) {
                holder.setTextColor(R.id.tv_textView, ContextCompat.getColor(mContext, R.color.black))
                holder.setBackgroundResource(R.id.tv_textView, R.drawable.oval_text_view_choice)
            } else {
                holder.setTextColor(R.id.tv_textView, ContextCompat.getColor(mContext, R.color.yslp_new_grey))
                holder.setBackgroundResource(R.id.tv_textView, R.drawable.oval_text_view)
            }
        }
    }
}
