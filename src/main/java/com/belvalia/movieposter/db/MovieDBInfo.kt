/*
 * Defines the stored movie record and a check of its disc format. MovieDBInfo carries the file
 * location, scraped metadata, mount identifiers and display fields, plus three nested lists of
 * further MovieDBInfo entries. Identity rests only on file_path: equals and hashCode both use it,
 * so collections deduplicate records by path. The isIso extension classifies a record by its
 * format_type string.
 */
package com.belvalia.movieposter.db

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates parceling for every constructor property, including the three nested
 * ArrayLists, so each contained MovieDBInfo is written along with its parent. Nullable fields such
 * as video_codec and guess_season can still hold null, despite their non-null defaults.
 */
@Parcelize
data class MovieDBInfo(var autoid: Int = 0,
                       var file_path: String = "",
                       var root_path: String = "",
                       var file_name: String = "",
                       var name: String = "",
                       var format_type: String = "",
                       var is_keep: Boolean = false,
                       var is_collection: Boolean = false,
                       var is_unknown: Boolean = false,
                       var type: Int = 0,
                       var cover_url: String = "",
                       var bg_url: String = "",
                       var genre: String = "",
                       var year: String = "",
                       var director: String = "",
                       var countries: String = "",
                       var time: String = "",
                       var actor: String = "",
                       var introduce: String = "",
                       var last_modified: Long = 0,
                       var rating_num: String = "",
                       var date_published: Long = 0,
                       var video_codec: String? = "",
                       var audio_codec: String? = "",
                       var audio_channels: String? = "",
                       var guess_name: String? = "",
                       var guess_season: Int? = -1,
                       var douban_id: String? = "",
                       var imdb_id: String? = "",
                       var tmdb_id: Int = -1,
                       var air_date: String = "",
                       var seasons_number: Int = -1,
                       var belongs_to_collection_id: Int = -1,
                       var belongs_to_collection_name: String = "",
                       var belongs_to_collection_poster: String = "",
                       var belongs_to_collection_bg: String = "",
                       var uuid: String = "",
                       var unMount: Int = 0,
                       var pinyinName: String = "",
                       var show_poster_url: String = "",
                       var show_bg_url: String = "",
                       var show_name: String = "",
                       var show_collection_name: String = "",
                       var movie_collection: ArrayList<MovieDBInfo> = ArrayList(),
                       var season_collection: ArrayList<MovieDBInfo> = ArrayList(),
                       var set_collection: ArrayList<MovieDBInfo> = ArrayList()) : Parcelable {
    // Replaces the generated data-class equals: two records with the same file_path are equal even
    // when every other field, the nested lists included, differs.
    override fun equals(other: Any?): Boolean {
        if (other !is MovieDBInfo) {
            return false
        } else if (this === other) {
            return true
        }
        // The is-check above smart-casts other to MovieDBInfo.
        return this.file_path == other.file_path
    }

    // Hashes only file_path, matching equals, so HashSet and HashMap lookups agree with it.
    override fun hashCode(): Int {
        return this.file_path.hashCode()
    }
}

// True for disc-image formats
fun MovieDBInfo.isIso(): Boolean {
    // Matching is exact and case-sensitive: "BD" returns true, while "bd" or "Blu-ray" fall
    // through to else and return false.
    return when (format_type) {
        "BD", "DVD", "UHD", "3DBD" -> true
        else -> false
    }
}
