/*
 * Swaps the arguments to compareValues so newer files come first. Missing files report
 * lastModified 0 and sort last, and non-File arguments throw ClassCastException.
 */
package com.belvalia.movieposter.ui.home.fragment

import java.io.File
import java.util.Comparator

/**
 * 文件修改时间降序排列类
 */
class FileModifiedDescendingComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((second as File).lastModified(), (first as File).lastModified())
    }
}
