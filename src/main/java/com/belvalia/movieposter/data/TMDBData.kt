/*
 * Paged TMDB response; results is nullable, so callers must handle its absence.
 */
package com.belvalia.movieposter.data

data class TMDBData(
    val page: Int,
    val results: List<Result>?,
    val total_pages: Int,
    val total_results: Int
)
