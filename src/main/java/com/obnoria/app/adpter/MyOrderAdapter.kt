/*
 * Supplies five order-list pages to a pager, each paired by index with a tab title from
 * getPageTitle.
 */
package com.obnoria.app.adpter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.obnoria.app.fragment.MyOrderListFragment

class MyOrderAdapter(
    fm: FragmentManager,
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                // Position 0 is built with no status argument, while positions 1–4 pass "1", "2",
                // "6" and "7" in that order.
                MyOrderListFragment()
            }
            1 -> {
                MyOrderListFragment.newInstance("1")
            }
            2 -> {
                MyOrderListFragment.newInstance("2")
            }
            3 -> {
                MyOrderListFragment.newInstance("6")
            }
            4 -> {
                MyOrderListFragment.newInstance("7")
            }
            else -> {
                Fragment()
            }
        }
    }

    override fun getCount(): Int {
        return 5
    }

    /**
     * Returns the tab title for each index, matching the page built by getItem at that index. Any
     * other index gets an empty string.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> {
                "全部"
            }
            1 -> {
                "待付款"
            }
            2 -> {
                "待发货"
            }
            3 -> {
                "待收货"
            }
            4 -> {
                "待评价"
            }
            else -> ""
        }
    }
}
