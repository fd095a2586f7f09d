/*
 * Shows a fixed, caller-supplied fragment list as pager pages: page n is fragmentList[n], and the
 * page count is the list size.
 */
package com.obnoria.app.adpter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainVPAdapter(
    fm: FragmentManager,
    var fragmentList: List<Fragment>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        // The position must lie within the list, or the lookup throws.
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }


}
