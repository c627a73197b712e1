/*
 * Orders entries descending by rating_num with swapped compareValues arguments, so null ratings
 * sort last.
 */
package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.db.MovieDBInfo

class SortByRatingNumDescending : Comparator<MovieDBInfo> {
    override fun compare(o: MovieDBInfo, o1: MovieDBInfo): Int {
        return compareValues(o1.rating_num, o.rating_num)
    }
}
