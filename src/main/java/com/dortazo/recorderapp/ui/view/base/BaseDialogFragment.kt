package com.dortazo.recorderapp.ui.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * The binding is made in onCreateView, so it can be used from onViewCreated on; setUpViews runs
 * once the view exists.
 */
abstract class BaseDialogFragment<B : ViewBinding> : DialogFragment() {
    lateinit var binding: B

    abstract fun getViewBinding(): B

    open fun setUpViews() {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = getViewBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }
}
