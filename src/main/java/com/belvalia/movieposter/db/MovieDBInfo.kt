package com.belvalia.movieposter.db

// True for disc-image formats
fun MovieDBInfo.isIso(): Boolean {
    // Matching is exact and case-sensitive; any other value, including lowercase, gives false.
    return when (format_type) {
        "BD", "DVD", "UHD", "3DBD" -> true
        else -> false
    }
}
