/*
 * Mutable feedback form state. Every field has a default, so FeedbackData() starts with rate 0 and
 * empty text.
 */
package com.fenvano.baseapp.data.model

data class FeedbackData(
    var rate: Int = 0,
    var tag: String = "",
    var contentFeedback: String = "",
    var others: String = ""
)
