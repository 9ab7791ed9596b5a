/*
 * Same ordering as TimeModifiedComparatorFirst: each item cast to FileModel, smallest timeModified
 * first.
 */
package com.dortazo.recorderapp.ui.activity

import com.dortazo.recorderapp.data.model.FileModel
import kotlin.comparisons.compareValues

class TimeModifiedComparatorSecond<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val file1 = a as FileModel
        val file2 = b as FileModel
        return compareValues(file1.timeModified, file2.timeModified)
    }
}
