/*
 * Orders MovieDBInfo entries ascending by name with a Chinese-locale Collator built anew on every
 * comparison; a null entry throws through the !! operator.
 */
package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.db.MovieDBInfo
import java.text.Collator
import java.util.Locale

object MovieNameAscComparator : Comparator<MovieDBInfo> {
    override fun compare(info: MovieDBInfo?, info1: MovieDBInfo?): Int {

        val collator: Collator = Collator.getInstance(Locale.CHINESE)
        //compare 比较两个String的大小,返回一个整数int
        return collator.compare(info!!.name, info1!!.name)
    }
}
