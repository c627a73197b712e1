/*
 * Holds seventeen nullable properties with no defaults, so every constructor call must pass each
 * one, null included.
 */
package com.belvalia.movieposter.data

data class Guessit(
        val container: Any?,
        val episode: Any?,
        val episode_title: Any?,
        val alternative_title: Any?,
        val mimetype: Any?,
        val release_group: Any?,
        val source: Any?,
        val streaming_service: Any?,
        val year: Any?,
        val screen_size: Any?,
        val other: Any?,
        val season: Int?,
        val video_codec: Any?,
        val type: String?,
        val audio_channels: Any?,
        val title: String?,
        val audio_codec: Any?
)
