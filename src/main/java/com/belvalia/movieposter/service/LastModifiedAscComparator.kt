/*
 * Sorts MovieDBInfo items oldest last_modified first; compareValues puts null values first, and
 * any non-MovieDBInfo item fails the cast.
 */
package com.belvalia.movieposter.service

import com.belvalia.movieposter.db.MovieDBInfo
import kotlin.comparisons.compareValues

class LastModifiedAscComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int =
            compareValues((o1 as MovieDBInfo).last_modified, (o2 as MovieDBInfo).last_modified)

}
