/*
 * Orders entries ascending by last_modified with compareValues, so null values sort first.
 */
package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.db.MovieDBInfo

class SortByLastModified : Comparator<MovieDBInfo> {
    override fun compare(o: MovieDBInfo, o1: MovieDBInfo): Int {
        return compareValues(o.last_modified, o1.last_modified)
    }
}
