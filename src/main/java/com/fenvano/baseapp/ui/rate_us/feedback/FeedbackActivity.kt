/*
 * A feedback screen: it adds a checkable chip for each string in feedbackTags, then on send packs
 * the rating, the chosen tags, the typed message and a device summary into a FeedbackData and
 * posts it through the form service from NetworkingTool. The locale is switched in
 * attachBaseContext, before any resource is read. A send marks the rating flow done and disables
 * the button, and the screen closes after the post whether it succeeds or fails.
 */
package com.fenvano.baseapp.ui.rate_us.feedback

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fenvano.baseapp.R
import com.fenvano.baseapp.data.model.ChipModel
import com.fenvano.baseapp.data.model.FeedbackData
import com.fenvano.baseapp.databinding.ActivityFeedbackBinding
import com.fenvano.baseapp.utils.BaseAppPreferences
import com.fenvano.baseapp.utils.PhoneInfo
import com.fenvano.baseapp.utils.setSafeOnClickListener
import com.fenvano.data.network.NetworkingTool
import com.google.android.material.chip.Chip
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Collects tags and a message, with the rating passed in RATE_KEY (0 when none was given), and
 * sends them to the form of the service given to FeedbackCollector.
 */
class FeedbackActivity : AppCompatActivity() {

  companion object {
    const val RATE_KEY = "rate"
    /**
     * Template passed to PhoneInfo.generatePhoneInfo to build the device summary that is sent as
     * others.
     */
    private const val PHONE_INFO =
      "%phone_model% | %screen% | %app_language% | %app_version% | %OS_version% | %install_days% | " +
        "%app_timezone% | %POST_NOTIFICATION% | %STORAGE_PERMISSION% | %RECORD_AUDIO%"
  }

  private lateinit var binding: ActivityFeedbackBinding

  override fun attachBaseContext(newBase: Context) {
    // The form reads in the language the app told this library; with none, the system's.
    val lang = BaseAppPreferences.lang ?: return super.attachBaseContext(newBase)
    // Starts from a copy of the current configuration, so only the locale changes.
    val configuration = Configuration(newBase.resources.configuration).apply { setLocale(Locale(lang)) }
    super.attachBaseContext(newBase.createConfigurationContext(configuration))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityFeedbackBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Both ChipModel arguments are the tag string, so the sent keys match the labels shown.
    val tags = resources.getStringArray(R.array.feedbackTags).map { ChipModel(it, it) }
    tags.forEach { tag ->
      binding.chipGroup.addView(Chip(this).apply {
        text = tag.title
        isCheckable = true
        // Each chip's checked state is copied into its model, which the send handler then filters.
        setOnCheckedChangeListener { _, checked -> tag.selected = checked }
      })
    }

    binding.btnSend.setSafeOnClickListener {
      // For example, with tags A and C checked, tag is "A,C"; with none checked, it is an empty
      // string. A missing RATE_KEY gives rate 0.
      val data = FeedbackData(
        rate = intent.getIntExtra(RATE_KEY, 0),
        tag = tags.filter { it.selected }.joinToString(",") { it.key },
        contentFeedback = binding.edtContent.text.toString(),
        others = PhoneInfo().generatePhoneInfo(this, PHONE_INFO)
      )
      BaseAppPreferences.doneRatingFlow = true
      // The button is disabled before the post starts, so a second send cannot begin while the
      // first runs; the safe click listener alone blocks only 500 ms.
      it.isEnabled = false
      // lifecycleScope cancels the post if the activity is destroyed first.
      lifecycleScope.launch {
        try {
          NetworkingTool.provideGoogleFormService()
            .logFeedback(data.rate.toString(), data.tag, data.contentFeedback, data.others)
        } catch (e: Exception) {
          e.printStackTrace()
        }
        // Runs after a success or a caught failure alike, so the user is never kept on this
        // screen.
        finish()
      }
    }
  }
}
