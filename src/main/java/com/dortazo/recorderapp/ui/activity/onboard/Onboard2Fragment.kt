/*
 * One onboarding page whose view is the FragmentOnboard2Binding layout, inflated from the
 * fragment's own layoutInflater.
 */
package com.dortazo.recorderapp.ui.activity.onboard

import com.dortazo.recorderapp.databinding.FragmentOnboard2Binding
import com.dortazo.recorderapp.ui.BaseFragment

class Onboard2Fragment : BaseFragment<FragmentOnboard2Binding>() {
    override fun getViewBinding(): FragmentOnboard2Binding {
        return FragmentOnboard2Binding.inflate(layoutInflater)
    }
}
