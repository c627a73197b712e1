/*
 * Mutable holder for two positions, an offset and a path; the empty constructor leaves zeros and
 * an empty path.
 */
package com.belvalia.movieposter.data

class RvPositionModel {
    var position = 0

    var offsetPosition = 0

    var offset = 0

    var path = ""

    constructor()

    constructor(position: Int, offsetPosition: Int, offset: Int, path: String) {
        this.position = position
        this.offsetPosition = offsetPosition
        this.offset = offset
        this.path = path
    }
}
