/*
 * Orders entries ascending by date_published with compareValues, so null dates sort first.
 */
package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.db.MovieDBInfo

class SortByDatePublished : Comparator<MovieDBInfo> {
    override fun compare(o: MovieDBInfo, o1: MovieDBInfo): Int {
        return compareValues(o.date_published, o1.date_published)
    }
}
