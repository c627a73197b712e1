/*
 * Parcelable record pairing a file path and file name with a movie name.
 */
package com.belvalia.movieposter.db

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CollectionDBInfo(var filePath: String = "", var fileName: String = "", var movieName: String = "") : Parcelable
