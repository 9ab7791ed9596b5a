/*
 * A chip with a title and key. selected is a body property, so equals, hashCode and copy ignore
 * it.
 */
package com.fenvano.baseapp.data.model

data class ChipModel(
    var title: String,
    val key: String
) {
    var selected = false
}
