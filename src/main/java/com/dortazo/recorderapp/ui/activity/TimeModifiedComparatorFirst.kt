/*
 * Orders FileModel items by timeModified ascending through compareValues, a null value first;
 * non-FileModel items throw ClassCastException.
 */
package com.dortazo.recorderapp.ui.activity

import com.dortazo.recorderapp.data.model.FileModel
import kotlin.comparisons.compareValues

class TimeModifiedComparatorFirst<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val file1 = o1 as FileModel
        val file2 = o2 as FileModel
        return compareValues(file1.timeModified, file2.timeModified)
    }
}
