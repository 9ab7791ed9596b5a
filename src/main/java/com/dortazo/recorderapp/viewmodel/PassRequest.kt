package com.dortazo.recorderapp.viewmodel

import androidx.annotation.Keep

@Keep
data class PassRequest (
    val app: String,
    val sign: String,
)
