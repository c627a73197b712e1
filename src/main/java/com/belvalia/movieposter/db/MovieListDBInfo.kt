/*
 * Parcelable record of a movie collection's name, poster and background, whose identity rests on
 * the name alone.
 */
package com.belvalia.movieposter.db

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MovieListDBInfo(
        var belongs_to_collection_name: String = "",
        var belongs_to_collection_poster : String? = "",
        var belongs_to_collection_bg : String? = ""
) : Parcelable {
    override fun equals(other: Any?): Boolean {

        if(other == null)
            return false
        if(this === other)
            return true
        // Entries with the same name but a different poster or background compare equal, so a set
        // or map keeps only one of them.
        return other is MovieListDBInfo && this.belongs_to_collection_name == other.belongs_to_collection_name
    }

    override fun hashCode(): Int {
        // Hashes the name only, matching equals.
        return belongs_to_collection_name.hashCode()
    }

    override fun toString(): String {
        return "MovieListDBInfo(belongs_to_collection_name=$belongs_to_collection_name, belongs_to_collection_poster=$belongs_to_collection_poster, belongs_to_collection_bg=$belongs_to_collection_bg)"
    }
}
