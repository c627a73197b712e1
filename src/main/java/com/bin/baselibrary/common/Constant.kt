/*
 * Holds shared compile-time constants: a query endpoint, integer result codes for mounting a
 * share, string keys whose values spell their own names, and regular-expression sources that pick
 * resolution, container, audio, codec, source, effect, definition, year, episode and bit-rate
 * tokens out of media names. The patterns are plain strings, so the code that compiles them
 * decides case handling and whether they must match whole text or only be found in it.
 */
package com.bin.baselibrary.common

/**
 * A pure holder; all members sit in the companion object.
 */
class Constant {
    /**
     * Each const val is inlined at every use site at compile time, so a changed value reaches
     * other modules only once they are rebuilt.
     */
    companion object {
        /**
         * Carries scheme, port and path together as one complete endpoint.
         */
        const val ADDRESS_SERVER = "http://api.mediahost.example:8080/movie/api/queryMovie"
        /**
         * Failure codes are negative and success is 0; the four codes -6, -5, -1 and 0 must stay
         * distinct so a result can be told apart by value.
         */
        const val USER_OR_PASS_ERROR = -6
        const val SMBFILE = "SMBFILE"
        const val PARAMS_TITLE = "title"
        const val SHOW_FILE_MANAGER = "SHOW_FILE_MANAGER"
        const val SHOW_MOVIE_LIST = "SHOW_MOVIE_LIST"
        const val MOUNT_NET_ERROR = -5
        const val MOUNT_ERROR = -1
        const val MOUNT_SUCCESS = 0
        const val MOUNT_POINT = "MOUNT_POINT"
        const val WORK_PATH = "WORK_PATH"
        const val NICK_NAME = "NICK_NAME"
        const val SERVER_IP = "SERVER_IP"
        const val USERNAME = "USERNAME"
        const val PASSWORD = "PASSWORD"

        // 匹配分辨率
        const val RESOLUTION_FILTER = "(\\d{3,4}[p|i])|(\\d{3,4}[x*]\\d{3,4}[p|i]?)|(\\b[2|4|8]k\\b)"

        // 匹配媒体格式
        const val CONTAINER_FILTER =
            "\\bx264\\b|\\bavi\\b|\\bwmv\\b|\\bmkv\\b|\\bm4v\\b|\\bmov\\b|\\bmpg\\b|\\bflv\\b|\\bpmp\\b|\\bvob\\b|\\basf\\b|\\bpsr\\b|\\b3gp\\b|\\bmpeg\\b|\\bram\\b|\\bdivx\\b|\\bm4p\\b|\\bm4b\\b|\\bmp4\\b|\\bf4v\\b|\\b3gpp\\b|\\b3g2\\b|\\b3gpp2\\b|\\bwebm\\b|\\bts\\b|\\btp\\b|\\bm2ts\\b|\\bm2t\\b|\\blge\\b|\\b3dv\\b|\\b3dm\\b|\\biso\\b|\\brmvb\\b|\\brm\\b"

        // 匹配音轨和声道
        const val SOUND_TRACK_AND_CHANNEL_FILTER =
            "(pcm([\\s-_.]?\\d(\\.\\d{1,2})?)?)|(dts([\\s-_.]?x)?([\\s-_.]?hd)?([\\s-_.]?ma)?([\\s-_.]?\\d(\\.\\d{1,2})?)?)|((dolby|d[ou]bly)([\\s-_.]?(true[-_]?)?hd)?([\\s-_.]?\\d(\\.\\d{1,2})?)?)|((atmos[\\s-_.]?)?true[-_]?hd([\\s-_.]?\\d(\\.\\d{1,2})?)?([\\s-_.]?atmos)?)"

        // 匹配音频格式
        const val AUDIO_CODEC_FILTER =
            "\\baac\\b|\\bpcm\\b|\\bwav\\b|\\bmp3\\b|\\bogg\\b|\\bmpc\\b|\\bwma\\b|\\bra\\b|\\bape\\b|\\baiff\\b|\\baifc\\b|\\baif\\b|\\balac\\b"

        // 匹配视频编码
        const val VIDEO_CODEC_FILTER = "\\b((avc(hd)?)|([hx]\\.?26\\\\d)|(mpeg[\\-]?[124])|(vc[\\-]1)|(wmv[123a]?))\\b|divx|xvid|wvc1|hevc"

        // 匹配来源
        const val TER = "(blu[\\-_.]?ray)|(bd(mv|rip)?)|(web\\-dl)|((hd)?(hdtv|dvd)(rip)?)"

        // 匹配特效
        const val EFFECTS_FILTER = "3d|3dtv|sbs|hsbs|halfou|sidebyside|MVC|\u5bb8\ufe40\u5f78\u93cd\u714e\u7d21|\u6d93\u5a41\u7b05\u93cd\u714e\u7d21"

        // 匹配画质
        const val DEFINITION_FILTER = "(ultra\\s?hd)|(hr-hdtv)|sd|hd|fhd|uhd|hdtv"

        // 匹配年代
        const val YEAR_FILTER = "\\d{4}"

        // 匹配SxE
        const val TV_FILTER = "((s(e(ason)?)?\\d+)?[.x\\s]?e(p(isode)?)?\\d+)|(\u7ed7\u741c\u6d93\ufffd\u6d5c\u5c7c\u7b01\u9365\u6d97\u7c32\u934f\ue15d\u7af7\u934f\ue0a1\u7bc0\u9357\u4f7a\u6ae8\u95c6\ufffd0-9]+\u701b\ufffd)\u951b\ufffd(\u7ed7\u741c\u6d93\ufffd\u6d5c\u5c7c\u7b01\u9365\u6d97\u7c32\u934f\ue15d\u7af7\u934f\ue0a1\u7bc0\u9357\u4f7a\u6ae8\u95c6\ufffd0-9]+\u95c6\ufffd)"

        // 匹配码率
        const val LING_RATE_FILTER = "(\\d*\\.?)?[mk]?bps"

        // 匹配中文、英文和数字以外的字符
        const val CHINESE_AND_LETTERS_AND_NUMBERS = "[^\\u4e00-\\u9fa5a-zA-Z0-9]"
    }
}
