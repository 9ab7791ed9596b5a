/*
 * Shows a web page inside the app, with JavaScript enabled and every link kept in the same
 * WebView. The "action_intent" extra picks the title and URL. Only "policy" loads a page; any
 * other value leaves the view blank and the title as the layout sets it. The back icon goes
 * through onClick to the back dispatcher.
 */
package com.dortazo.recorderapp.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.databinding.ActivityWebBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.DeviceHelper

class WebActivity : BaseActivity<ActivityWebBinding>(), View.OnClickListener {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceHelper.translucentStatusBar(this@WebActivity)
        binding.ivBack.setOnClickListener(this)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {

            // Returning true cancels the original navigation after loadUrl has started it in this
            // view, so links never leave the app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null && view != null) {
                    view.loadUrl(url) // Load URL trong WebView
                }
                return true // Không mở ứng dụng khác
            }
        }
        // A missing extra becomes "", which matches no branch below.
        val actionIntent = intent.getStringExtra("action_intent") ?: ""

        when (actionIntent) {
            "policy" -> {
                binding.tvTitle.text = this@WebActivity.resources.getString(R.string.text_privacy_policy)
                binding.webView.loadUrl("https://policy.example/privacy")
            }
        }
    }

    override fun getViewBinding(): ActivityWebBinding {
        return ActivityWebBinding.inflate(layoutInflater)
    }

    /**
     * Only ivBack registers this listener, so the ivBack branch is the only one that acts.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.ivBack.id -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
