/*
 * Orders entries ascending by rating_num with compareValues, so null ratings sort first.
 */
package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.db.MovieDBInfo

class SortByRatingNum: Comparator<MovieDBInfo> {
    override fun compare(o: MovieDBInfo, o1: MovieDBInfo): Int {
        return compareValues(o.rating_num, o1.rating_num)
    }
}
