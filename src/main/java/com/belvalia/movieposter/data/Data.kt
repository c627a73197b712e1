package com.belvalia.movieposter.data

/**
 * A search result as SearchEditAdapter shows it.
 */
data class Data(
    val cover: String?,
    val title: String?,
    val fileName: String,
    val years: String?,
    val date_published: String?
)
