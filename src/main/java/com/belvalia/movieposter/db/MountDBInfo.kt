/*
 * Describes a mount source with its connection settings and identity fields. Two instances count
 * as the same mount when path and uuid match, whatever their name, type or credentials, and
 * hashCode is built from the same two fields.
 */
package com.belvalia.movieposter.db

class MountDBInfo(
    var path: String = "",
    var name: String = "",
    var nikeName: String = "",
    var type: Int = 0,
    var server: String = "",
    var folder: String = "",
    var user: String = "",
    var pass: String = "",
    var uuid: String = "",
    var unMount: Int = 0,
    var autoid: Int = 0,
    var isHaveUuid: Boolean = false
) {

    /**
     * Every field except path and uuid is ignored, so a set keeps only one entry per path and uuid
     * pair.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (this === other) {
            return true
        }

        other as MountDBInfo

        return path == other.path && uuid == other.uuid
    }

    // Polynomial hash (base 131) over uuid + path, consistent with equals
    override fun hashCode(): Int {
        // Example: uuid "a" and path "b" give 97*131+98 = 12805; long keys overflow Int and wrap
        // around.
        val bizKey = uuid + path
        var hash = 0
        val n = bizKey.length
        for (i in 0 until n) {
            hash = hash * 131 + bizKey[i].toInt()
        }
        return hash
    }

    override fun toString(): String {
        return "MountDBInfo(path='$path', name='$name', nikeName='$nikeName', type=$type, server='$server', folder='$folder', user='$user', pass='$pass', uuid='$uuid', unMount=$unMount)"
    }
}
