/*
 * Sorts MovieDBInfo items newest last_modified first by swapping the arguments to compareValues,
 * so null values end up last.
 */
package com.belvalia.movieposter.service

import com.belvalia.movieposter.db.MovieDBInfo
import kotlin.comparisons.compareValues

class LastModifiedDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int =
            compareValues((o2 as MovieDBInfo).last_modified, (o1 as MovieDBInfo).last_modified)

}
