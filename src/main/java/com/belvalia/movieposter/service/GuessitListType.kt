/*
 * Captures the generic type ArrayList<Guessit> so that Gson can deserialize a JSON array into it.
 */
package com.belvalia.movieposter.service

import com.belvalia.movieposter.data.Guessit
import com.google.gson.reflect.TypeToken

class GuessitListType : TypeToken<ArrayList<Guessit>>() {
}
