/*
 * Holds one record as eight non-null strings, compared field by field through data-class equality.
 */
package com.belvalia.movieposter.data

data class Douban (
    val episode: String,
    val id: String,
    val img: String,
    val sub_title: String,
    val title: String,
    val type: String,
    val url: String,
    val year: String
)
