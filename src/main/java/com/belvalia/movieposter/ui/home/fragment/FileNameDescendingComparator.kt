/*
 * Reverses name order by swapping the arguments, so "apple" comes before "Zoo" because the
 * comparison is case-sensitive. Non-File arguments throw ClassCastException.
 */
package com.belvalia.movieposter.ui.home.fragment

import java.io.File
import java.util.Comparator

/**
 * 文件名降序排列类
 */
class FileNameDescendingComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((second as File).name, (first as File).name)
    }
}
