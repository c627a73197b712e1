/*
 * Sorts movies by rating_num from high to low by swapping the arguments to compareValues, so any
 * null ratings come last.
 */
package com.belvalia.movieposter.service

import com.belvalia.movieposter.db.MovieDBInfo

import kotlin.comparisons.compareValues

object RatingNumDescComparator : Comparator<MovieDBInfo> {

    override fun compare(first: MovieDBInfo, second: MovieDBInfo): Int {
        return compareValues(second.rating_num, first.rating_num);
    }

}
