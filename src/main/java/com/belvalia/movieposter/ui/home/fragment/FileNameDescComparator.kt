/*
 * Orders MovieDBInfo entries descending by file_name by passing the two names to a Chinese-locale
 * Collator in swapped order; null entries throw.
 */
package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.db.MovieDBInfo
import java.text.Collator
import java.util.Locale

object FileNameDescComparator : Comparator<MovieDBInfo> {
    override fun compare(info: MovieDBInfo?, info1: MovieDBInfo?): Int {

        val collator: Collator = Collator.getInstance(Locale.CHINESE)
        //compare 比较两个String的大小,返回一个整数int
        return collator.compare(info1!!.file_name, info!!.file_name)
    }
}
