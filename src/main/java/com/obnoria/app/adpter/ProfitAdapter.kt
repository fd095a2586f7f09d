/*
 * Supplies three profit pages, each a ProfitSecondFragment built from a one-character key. Saved
 * pager state is discarded.
 */
package com.obnoria.app.adpter

import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.obnoria.app.fragment.ProfitSecondFragment

class ProfitAdapter(
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Returning null stores nothing for the pages, so after recreation they are built again
     * through getItem.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun getItem(position: Int): Fragment {
        // The keys map by position: 0 gets 'b', 1 gets 'a', and 2 gets 'c'.
        return when (position) {
            0 -> {
                ProfitSecondFragment.newInstance('b')
            }
            1 -> {
                ProfitSecondFragment.newInstance('a')
            }
            else -> {
                ProfitSecondFragment.newInstance('c')
            }
        }
    }

    override fun getCount(): Int {
        return 3
    }

}
