/*
 * Holds three nullable strings that default to empty, so omitted arguments become empty rather
 * than null.
 */
package com.belvalia.movieposter.data

data class MountPathData(
        val name: String? = "",
        val path: String? = "",
        val nikeName: String? = ""
)
