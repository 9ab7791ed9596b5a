/*
 * Base fragment that creates its binding once in onCreate through getViewBinding and returns
 * binding.root from onCreateView. After the view exists, it runs the setUpViews, observeData and
 * observeView hooks in that order.
 */
package com.dortazo.recorderapp.ui.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VBinding : ViewBinding, ViewModel : BaseViewModel> : Fragment() {
    /**
     * Created once per fragment instance, so view recreations reuse the same binding object.
     */
    lateinit var binding: VBinding

    lateinit var mViewModel: ViewModel

    open var useSharedViewModel = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    open fun observeView() {}

    open fun observeData() {}

    open fun setUpViews() {}

    private fun init() {
        binding = getViewBinding()
    }

    abstract fun getViewBinding(): VBinding

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        observeData()
        observeView()
    }

}
