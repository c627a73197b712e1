package com.belvalia.movieposter.data

/**
 * A poster cell of GridViewAdapter.
 */
class MovieData
