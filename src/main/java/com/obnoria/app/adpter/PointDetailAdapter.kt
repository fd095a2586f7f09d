package com.obnoria.app.adpter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.obnoria.app.fragment.PointDetails_ManagePointFragment
import com.obnoria.app.fragment.PointDetails_VipPointFragment

/**
 * Two fixed point tabs. Each getItem position pairs with the getPageTitle title at the same index.
 */
class PointDetailAdapter(
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                PointDetails_VipPointFragment()
            }
            1 -> {
                PointDetails_ManagePointFragment()
            }
            else ->
                Fragment()

        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> {
                "会员积分"
            }
            1 -> {
                "管理积分"
            }
            else -> ""
        }
    }
}
