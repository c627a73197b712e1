/*
 * Sorts movies by rating_num from low to high with compareValues, which puts a null before any
 * value.
 */
package com.belvalia.movieposter.service

import com.belvalia.movieposter.db.MovieDBInfo

import kotlin.comparisons.compareValues

object RatingNumAscComparator : Comparator<MovieDBInfo> {

    override fun compare(first: MovieDBInfo, second: MovieDBInfo): Int {
        return compareValues(first.rating_num, second.rating_num);
    }

}
