/*
 * Supplies the point-detail pages to a state-saving pager, building a new fragment of one of three
 * kinds for each position.
 */
package com.obnoria.app.adpter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.obnoria.app.fragment.PointDetailsAddPointFragement
import com.obnoria.app.fragment.PointDetails_ManagePointFragment
import com.obnoria.app.fragment.PointDetails_VipPointFragment

/**
 * Three fixed point tabs. Each getItem position pairs with the getPageTitle title at the same index.
 */
class PointDetailAdapter(
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // A new fragment is created on each call. The state adapter calls this only when it has no
        // live or restored instance for the position.
        return when (position) {
            0 -> {
                PointDetails_VipPointFragment()
            }
            1 -> {
                PointDetails_ManagePointFragment()
            }
            2 -> {
                PointDetailsAddPointFragement()
            }
            else ->
                Fragment()

        }
    }

    override fun getCount(): Int {
        return 3
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // An unknown position gets an empty title instead of null.
        return when (position) {
            0 -> {
                "会员积分"
            }
            1 -> {
                "管理积分"
            }
            2 -> {
                "充值返利"
            }
            else -> ""
        }
    }
}
