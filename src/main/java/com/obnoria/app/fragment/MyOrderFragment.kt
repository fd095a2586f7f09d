/*
 * Shows the user's orders as ViewPager pages driven by a tab strip, under a white top bar whose
 * back button finishes the host activity. The current page lives in a view model scoped to the
 * activity. This lets newInstance's argument, or any fragment sharing that activity, move the
 * pager by setting position. LiveData hands the latest value to an observer when it becomes
 * active, so the pager reaches the requested page whether initData or initView runs first.
 */
package com.obnoria.app.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.lc.basemvp.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.obnoria.app.R
import com.obnoria.app.setClick
import com.obnoria.app.adpter.MyOrderAdapter
import com.obnoria.app.mvp.presenter.MyOrderPresenter
import com.obnoria.app.mvp.view.IMyOrderView
import com.obnoria.app.mvp.viewmodel.MyOrderViewModel

class MyOrderFragment : BaseFragment<IMyOrderView, MyOrderPresenter>(), IMyOrderView {

    /**
     * Scoped to the activity, so sibling fragments see and change the same position.
     */
    private val mOrderViewModel: MyOrderViewModel by activityViewModels()

    companion object {
        const val ORDER_POSITION = "com.obnoria.position"

        fun newInstance(position: Int): MyOrderFragment {
            val fragment = MyOrderFragment()
            val bundle = Bundle().apply {
                putInt(ORDER_POSITION, position)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_order
    }

    override fun createPresenter(): MyOrderPresenter {
        return MyOrderPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A position handed to newInstance moves the pager through the same view model.
        arguments?.let { mOrderViewModel.position.value = it.getInt(ORDER_POSITION) }
    }

    override fun initView() {
        val mTopBar = requireView().findViewById<QMUITopBar>(R.id.top_my_order)
        mTopBar.visibility = View.VISIBLE
        mTopBar.setTitle("我的订单")
        // The second argument is the id given to the created button.
        val mLeftBtnIcon = mTopBar.addLeftImageButton(R.drawable.iocn_fanhui, 0x02)
        mLeftBtnIcon.setClick { (mContext as AppCompatActivity).finish() }
        mTopBar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        //设置viewpager
        val mPagerOrder = requireView().findViewById<ViewPager>(R.id.vp_my_order)
        mPagerOrder.adapter = MyOrderAdapter(childFragmentManager)
        // 根据ViewModel中的位置切换页面
        mOrderViewModel.position.observe(this, Observer {
            // Passing false switches pages without the scroll animation.
            mPagerOrder.setCurrentItem(it, false)
        })
        // Keeps up to five pages on each side of the current one alive, so switching tabs doesn't
        // rebuild them.
        mPagerOrder.offscreenPageLimit = 5
        val mTabSegment = requireView().findViewById<QMUITabSegment>(R.id.tab_my_order)
        mTabSegment.setupWithViewPager(requireView().findViewById(R.id.vp_my_order))

    }
}
