/*
 * Orders movies by name in reverse, using the same Chinese-locale Collator as the ascending
 * comparator with its two arguments swapped.
 */
package com.belvalia.movieposter.service

import com.belvalia.movieposter.db.MovieDBInfo

import java.text.Collator
import java.util.Locale

object MovieNameDescComparator : Comparator<MovieDBInfo> {

    override fun compare(first: MovieDBInfo, second: MovieDBInfo): Int {
        return Collator.getInstance(Locale.CHINESE).compare(second.name, first.name);
    }

}
