/*
 * Serves a fixed list of prebuilt fragments to a ViewPager2, one page per fragment in insertion
 * order.
 */
package com.dortazo.recorderapp.ui.activity.onboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    /**
     * Fragments must be added before pages are requested; the same stored instance is returned
     * each time.
     */
    private val fragmentList: MutableList<Fragment> = mutableListOf()

    fun addFragment(fragment: Fragment) {
        fragmentList.add(fragment)
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Position must lie in 0 until size, or the list throws.
        return fragmentList[position]
    }
}
