package com.dortazo.recorderapp.viewmodel

import androidx.annotation.Keep

@Keep
class PassResponse(
    val pass: String
)
