/*
 * Update notice with two-language descriptions, a download URL, an update type and a version code.
 */
package com.belvalia.movieposter.data

data class UpdateData(
    val descripton_cn: String,
    val descripton_en: String,
    val download_url: String,
    val updatetype: Int,
    val version_code: Int
)
