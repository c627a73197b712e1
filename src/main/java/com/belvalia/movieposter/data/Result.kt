package com.belvalia.movieposter.data

/**
 * One entry of a TMDB result page.
 */
class Result
