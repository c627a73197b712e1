/*
 * Parcelable key pairing a type string with an integer id, where equality and hashing use both
 * fields.
 */
package com.belvalia.movieposter.db

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class NavigationDBInfo(
        var typeString: String = "",
        var id : Int = 0
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        return (this === other) || (other is NavigationDBInfo && this.typeString == other.typeString && this.id == other.id)
    }

    override fun hashCode(): Int {
        var result = typeString.hashCode()
        // Standard 31-multiplier combine: a typeString hash of 5 and an id of 2 give 157, and any
        // Int overflow just wraps.
        result = 31 * result + id
        return result
    }

    override fun toString(): String {
        return "NavigationDBInfo(typeString=$typeString, id=$id)"
    }
}
