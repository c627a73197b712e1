package com.belvalia.movieposter.utils

import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the update address from the settings file res/xml/update.xml (`<update url="…"/>`).
 */
object UpdateXmlParser {

    /** The address of the update JSON, or null when none is set (then nothing is checked). */
    fun parse(): String? {
        val parser = App.AppContext.resources.getXml(R.xml.update)
        try {
            // Stops at the first update tag, and later ones are ignored; a file without one gives
            // null.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "update") {
                    // A missing or blank url attribute counts as unset.
                    return parser.getAttributeValue(null, "url")?.takeIf { it.isNotBlank() }
                }
            }
        } finally {
            // Runs on every exit, including the early return and an exception.
            parser.close()
        }
        return null
    }
}
