/*
 * Orders entries descending by date_published by swapping the compareValues arguments, so null
 * dates sort last.
 */
package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.db.MovieDBInfo

class SortByDatePublishedDescending : Comparator<MovieDBInfo> {
    override fun compare(o: MovieDBInfo, o1: MovieDBInfo): Int {
        return compareValues(o1.date_published, o.date_published)
    }
}
