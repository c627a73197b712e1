/*
 * Orders entries descending by last_modified by swapping the compareValues arguments, so null
 * values sort last.
 */
package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.db.MovieDBInfo

class SortByLastModifiedDescending : Comparator<MovieDBInfo> {
    override fun compare(o: MovieDBInfo, o1: MovieDBInfo): Int {
        return compareValues(o1.last_modified, o.last_modified)
    }
}
