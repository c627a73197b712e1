/*
 * Orders movies by name from A to Z using a Chinese-locale Collator, so names follow that locale's
 * collation rules rather than raw character codes.
 */
package com.belvalia.movieposter.service

import com.belvalia.movieposter.db.MovieDBInfo

import java.text.Collator
import java.util.Locale

object MovieNameAscComparator : Comparator<MovieDBInfo> {

    override fun compare(first: MovieDBInfo, second: MovieDBInfo): Int {
        val collator = Collator.getInstance(Locale.CHINESE)
        return collator.compare(first.name, second.name);
    }

}
