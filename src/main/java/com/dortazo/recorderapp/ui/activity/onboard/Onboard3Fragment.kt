/*
 * One onboarding page whose view is the FragmentOnboard3Binding layout, inflated from the
 * fragment's own layoutInflater.
 */
package com.dortazo.recorderapp.ui.activity.onboard

import com.dortazo.recorderapp.databinding.FragmentOnboard3Binding
import com.dortazo.recorderapp.ui.BaseFragment

class Onboard3Fragment : BaseFragment<FragmentOnboard3Binding>() {
    override fun getViewBinding(): FragmentOnboard3Binding {
        return FragmentOnboard3Binding.inflate(layoutInflater)
    }
}
