package com.fenvano.baseapp.data.remote

/**
 * The app extends this with the Retrofit annotations of its own form.
 */
interface GoogleFormService {
  suspend fun logFeedback(rate: String, tags: String, content: String, others: String)
}
