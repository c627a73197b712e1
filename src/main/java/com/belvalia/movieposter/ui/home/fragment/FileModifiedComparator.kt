/*
 * Orders Files by lastModified, oldest first, and equal timestamps compare as 0. Files that do not
 * exist report 0 and sort first, and any non-File argument throws ClassCastException at the cast.
 */
package com.belvalia.movieposter.ui.home.fragment

import java.io.File
import java.util.Comparator

/**
 * 文件修改时间升序排列类
 */
class FileModifiedComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as File).lastModified(), (second as File).lastModified())
    }
}
