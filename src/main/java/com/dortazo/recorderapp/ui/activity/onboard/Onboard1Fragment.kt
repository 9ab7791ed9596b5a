/*
 * One onboarding page whose view is the FragmentOnboard1Binding layout, inflated from the
 * fragment's own layoutInflater.
 */
package com.dortazo.recorderapp.ui.activity.onboard

import com.dortazo.recorderapp.databinding.FragmentOnboard1Binding
import com.dortazo.recorderapp.ui.BaseFragment

class Onboard1Fragment : BaseFragment<FragmentOnboard1Binding>() {
    override fun getViewBinding(): FragmentOnboard1Binding {
        return FragmentOnboard1Binding.inflate(layoutInflater)
    }
}
