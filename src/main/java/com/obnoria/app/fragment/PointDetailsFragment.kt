/*
 * Hosts a tab strip over a pager of points detail pages, with a top bar whose back icon leaves the
 * screen. onViewCreated colours the status bar white and gives the pager a PointDetailAdapter
 * built on childFragmentManager, so its pages are child fragments of this one. It then links the
 * tab strip to that pager.
 */
package com.obnoria.app.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.jaeger.library.StatusBarUtil
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.obnoria.app.R
import com.obnoria.app.adpter.PointDetailAdapter
import com.obnoria.app.customview.NoScrollViewPager
import com.obnoria.app.init

class PointDetailsFragment : Fragment (R.layout.fragment_point_details){
    private lateinit var mContext: Context
    lateinit var mSegmentTabLayout: QMUITabSegment
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is kept for the casts below, which need the host to be an AppCompatActivity
        // and otherwise throw ClassCastException.
        mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setColor(mContext as AppCompatActivity,ContextCompat.getColor(mContext, R.color.white))
        mSegmentTabLayout  = requireView().findViewById(R.id.Point_Details_Tab)
        requireView().findViewById<NoScrollViewPager>(R.id.FL_container_11).adapter =
            PointDetailAdapter(childFragmentManager)
        // Each call looks up the same pager by id.
        requireView().findViewById<NoScrollViewPager>(R.id.FL_container_11).setNoScroll(true)

        mSegmentTabLayout.setupWithViewPager(requireView().findViewById<NoScrollViewPager>(R.id.FL_container_11))
        // The back icon passes control to the activity's own back handling.
        requireView().findViewById<QMUITopBar>(R.id.Details_point_Top).init("积分详情",R.drawable.iocn_fanhui){
            (mContext as AppCompatActivity).onBackPressed()
        }
    }
}
