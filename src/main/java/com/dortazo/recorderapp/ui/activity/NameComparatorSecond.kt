/*
 * Same as NameComparatorFirst: casts both items to FileModel and orders by name ascending, a null
 * name first.
 */
package com.dortazo.recorderapp.ui.activity

import com.dortazo.recorderapp.data.model.FileModel
import kotlin.comparisons.compareValues

class NameComparatorSecond<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val file1 = a as FileModel
        val file2 = b as FileModel
        return compareValues(file1.name, file2.name)
    }
}
