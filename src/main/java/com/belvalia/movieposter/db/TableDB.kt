package com.belvalia.movieposter.db

object TableDB {
    /**
     * Raising this number is how a schema change is signalled to the database.
     */
    const val VERSION = 10 //DB 版本

}
