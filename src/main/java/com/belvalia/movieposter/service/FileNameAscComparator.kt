/*
 * Sorts MovieDBInfo items by file_name in ascending order using a Chinese-locale Collator, which
 * is fetched anew on each comparison.
 */
package com.belvalia.movieposter.service

import com.belvalia.movieposter.db.MovieDBInfo
import java.text.Collator
import java.util.Locale

internal object FileNameAscComparator : Comparator<MovieDBInfo> {
    override fun compare(o1: MovieDBInfo, o2: MovieDBInfo): Int {
        val collator = Collator.getInstance(Locale.CHINESE)
        return collator.compare(o1.file_name, o2.file_name)
    }

}
