/*
 * Supplies two point pages whose titles line up with getItem by index.
 */
package com.obnoria.app.adpter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.obnoria.app.fragment.MyPointChildFragment

class MyPointAdapter(
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // Position 0 gets "1", and every other position, meaning 1 within the count of 2, gets
        // "0".
        return if (position == 0) MyPointChildFragment.newInstance("1") else MyPointChildFragment.newInstance(
            "0"
        )
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0) "已确认" else "未确认"
    }
}
