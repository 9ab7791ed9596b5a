/*
 * One effect parameter: an integer code and a mutable value.
 */
package com.dortazo.recorderapp.data.model

data class DSPParam(
    val type: Int,
    var value: Float
)
