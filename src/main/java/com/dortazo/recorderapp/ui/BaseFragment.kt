/*
 * Base fragment that owns its view binding only while the view exists. The subclass supplies the
 * binding through getViewBinding(), onCreateView stores it and returns its root, and onDestroyView
 * clears it so the fragment keeps no view references.
 */
package com.dortazo.recorderapp.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<B : ViewBinding> : Fragment() {
    var binding: B? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // getViewBinding gets no inflater or container, so the subclass must inflate the binding
        // on its own.
        binding = getViewBinding()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    abstract fun getViewBinding(): B
}
