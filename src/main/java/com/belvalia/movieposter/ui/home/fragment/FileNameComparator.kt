/*
 * Compares File names with String ordering, which is case-sensitive by UTF-16 code unit, so "Zoo"
 * sorts before "apple". Non-File arguments throw ClassCastException.
 */
package com.belvalia.movieposter.ui.home.fragment

import java.io.File
import java.util.Comparator

/**
 * 文件名升序排列类
 */
class FileNameComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as File).name, (second as File).name)
    }
}
