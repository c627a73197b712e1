/*
 * Rebuilds the stored local navigation list from the mounts in the database. It reads the saved
 * name and isKeep pairs from NavigationType.local, lists each MountDBInfo whose unMount is 0, and
 * gives each mount its saved keep flag, or false if it is new. Names that are no longer mounted
 * drop out, and the list is written back as JSON.
 */
package com.belvalia.movieposter.service

import com.belvalia.movieposter.db.MountDBInfo
import com.belvalia.movieposter.db.MountDBInfo_Table
import com.belvalia.movieposter.ui.home.NavigationType
import com.belvalia.movieposter.ui.home.TypeData
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.jetbrains.anko.AnkoAsyncContext

internal object SaveLocalTask : (AnkoAsyncContext<ParseDataService>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<ParseDataService>) {
        val list = ArrayList<TypeData<String, Boolean>>()
        val pairList = NavigationType.getPairListFromJson(NavigationType.local)
        val retentionMap = HashMap<String, Boolean>()
        // A null pair list, for example when nothing has been saved yet, leaves the map empty, so
        // every mount starts with false.
        pairList?.forEach {
            retentionMap[it.name] = it.isKeep
        }
        val databaseList = SQLite.select()
                .from(MountDBInfo::class.java)
                .where(MountDBInfo_Table.unMount.eq(0))
                .queryList()
        databaseList.forEach {
            val name = it.name
            val typeData: TypeData<String, Boolean> = if (retentionMap.containsKey(name)) {
                TypeData(name, retentionMap[name]!!)
            } else {
                TypeData(name, false)
            }
            list.add(typeData)
        }
        NavigationType.local = NavigationType.toJson(list)
    }

}
