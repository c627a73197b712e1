/*
 * Keeps the home navigation's filter lists as JSON strings in preferences, with defaults built
 * from string resources. Each default is a list of name/value records that Gson turns into a JSON
 * array. The parse functions read those arrays back by the keys "name" and "isKeep", so the data
 * class field names and these keys must stay in step. The current list holds string values and is
 * read with getStringListFromJson. The format, type and region lists hold booleans and are read
 * with getPairListFromJson.
 */
package com.belvalia.movieposter.ui.home

import com.belvalia.movieposter.R
import com.belvalia.movieposter.base.App
import com.belvalia.movieposter.utils.Preference
import com.google.gson.Gson
import org.json.JSONArray

object NavigationType {

    /**
     * Every entry starts at "-1". The values are strings, so this list must go through
     * getStringListFromJson, not the boolean parser.
     */
    private val currentDefault by lazy {
        toJson(arrayListOf<TypeCurrentData<String, String>>(
            TypeCurrentData(App.AppContext.getString(R.string.navigation_titles_file), "-1"),
            TypeCurrentData(App.AppContext.getString(R.string.current_type_keep), "-1"),
            TypeCurrentData(App.AppContext.getString(R.string.current_type_play_history), "-1"),
            TypeCurrentData(App.AppContext.getString(R.string.current_type_all), "-1"),
            TypeCurrentData(App.AppContext.getString(R.string.current_type_collection), "-1"),
            TypeCurrentData(App.AppContext.getString(R.string.current_type_tv), "-1"),
            TypeCurrentData(App.AppContext.getString(R.string.current_type_iso), "-1"),
            TypeCurrentData(App.AppContext.getString(R.string.current_type_4k), "-1"),
            TypeCurrentData(App.AppContext.getString(R.string.current_type_3d), "-1"),
            TypeCurrentData(App.AppContext.getString(R.string.navigation_titles_unknown), "-1"),
        ))
    }

    /**
     * There are eight entries, and all start true except the bd and uhd entries, which start
     * false.
     */
    private val formatDefault by lazy {
        toJson(arrayListOf<TypeData<String, Boolean>>(
            TypeData(App.AppContext.getString(R.string.current_type_collection), true),
            TypeData(App.AppContext.getString(R.string.current_type_tv), true),
            TypeData(App.AppContext.getString(R.string.current_type_4k), true),
            TypeData(App.AppContext.getString(R.string.current_type_3d), true),
            TypeData(App.AppContext.getString(R.string.current_type_bd), false),
            TypeData(App.AppContext.getString(R.string.current_type_uhd), false),
            TypeData(App.AppContext.getString(R.string.current_type_iso), true),
            TypeData(App.AppContext.getString(R.string.navigation_titles_unknown), true),
        ))
    }

    /**
     * Every genre entry starts false.
     */
    private val typeDefault by lazy {
        toJson(arrayListOf<TypeData<String, Boolean>>(
            TypeData(App.AppContext.getString(R.string.current_type_drama), false),
            TypeData(App.AppContext.getString(R.string.current_type_thriller), false),
            TypeData(App.AppContext.getString(R.string.current_type_comedy), false),
            TypeData(App.AppContext.getString(R.string.current_type_love), false),
            TypeData(App.AppContext.getString(R.string.current_type_action), false),
            TypeData(App.AppContext.getString(R.string.current_type_terrorist), false),
            TypeData(App.AppContext.getString(R.string.current_type_animation), false),
            TypeData(App.AppContext.getString(R.string.current_type_suspense), false),
            TypeData(App.AppContext.getString(R.string.current_type_musical), false),
            TypeData(App.AppContext.getString(R.string.current_type_biography), false),
            TypeData(App.AppContext.getString(R.string.current_type_history), false),
            TypeData(App.AppContext.getString(R.string.current_type_science), false),
            TypeData(App.AppContext.getString(R.string.current_type_crime), false),
            TypeData(App.AppContext.getString(R.string.current_type_music), false),
        ))
    }

    /**
     * Like typeDefault, every entry starts false. The labels come from resources, so the JSON
     * holds text in whichever locale is active when it is built.
     */
    private val regionDefault by lazy {
        toJson(arrayListOf<TypeData<String, Boolean>>(
            TypeData(App.AppContext.getString(R.string.current_type_china), false),
            TypeData(App.AppContext.getString(R.string.current_type_usa), false),
            TypeData(App.AppContext.getString(R.string.current_type_hongkong), false),
            TypeData(App.AppContext.getString(R.string.current_type_taiwang), false),
            TypeData(App.AppContext.getString(R.string.current_type_uk), false),
            TypeData(App.AppContext.getString(R.string.current_type_fr), false),
            TypeData(App.AppContext.getString(R.string.current_type_in), false),
            TypeData(App.AppContext.getString(R.string.current_type_thai), false),
            TypeData(App.AppContext.getString(R.string.current_type_spain), false),
            TypeData(App.AppContext.getString(R.string.current_type_italy), false),
            TypeData(App.AppContext.getString(R.string.current_type_gu), false),
            TypeData(App.AppContext.getString(R.string.current_type_iran), false),
            TypeData(App.AppContext.getString(R.string.current_type_canada), false),
            TypeData(App.AppContext.getString(R.string.current_type_sk), false),
            TypeData(App.AppContext.getString(R.string.current_type_jp), false),
        ))
    }

    /**
     * Each property below passes a key and a default to Preference. Passing the default evaluates
     * the lazy value above when the object initializes, not on first read, so App.AppContext must
     * be set before NavigationType is first touched.
     */
    var current by Preference("current", currentDefault)

    /**
     * This defaults to an empty string, which both parse functions turn into null rather than an
     * empty list.
     */
    var local by Preference("local", "")

    var format by Preference("format", formatDefault)

    var type by Preference("type", typeDefault)

    var region by Preference("region", regionDefault)

    /**
     * Rebuilds a boolean list from a JSON array of objects. An empty string returns null.
     * Malformed JSON or a missing "name" or "isKeep" key makes org.json throw JSONException. For
     * example, the format default parses to eight entries, the first with isKeep true.
     */
    fun getPairListFromJson(json: String): ArrayList<TypeData<String, Boolean>>? {
        if (json.isEmpty()) return null
        val datas = ArrayList<TypeData<String, Boolean>>()
        val items = JSONArray(json)
        for (i in 0 until items.length()) {
            val item = items.getJSONObject(i)
            val name = item.getString("name")
            val isKeep = item.getBoolean("isKeep")
            datas.add(TypeData(name, isKeep))
        }
        return datas
    }

    /**
     * Walks the array the same way as getPairListFromJson but reads isKeep as a string, which
     * matches the "-1" values in the current default. A null result means the input was empty.
     */
    fun getStringListFromJson(json: String): ArrayList<TypeCurrentData<String, String>>? {
        if (json.isEmpty()) return null
        val datas = ArrayList<TypeCurrentData<String, String>>()
        val items = JSONArray(json)
        for (i in 0 until items.length()) {
            val item = items.getJSONObject(i)
            val name = item.getString("name")
            val isKeep = item.getString("isKeep")
            datas.add(TypeCurrentData(name, isKeep))
        }
        return datas
    }

    /**
     * Creates a new Gson on each call. For these lists it writes [{"name":...,"isKeep":...},...],
     * the shape both parsers expect.
     */
    fun toJson(value: Any): String = Gson().toJson(value)
}
