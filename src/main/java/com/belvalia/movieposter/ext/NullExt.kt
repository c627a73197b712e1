package com.belvalia.movieposter.ext

import java.util.ArrayList

//確認陣列<T>不為空值且有資料
fun <T> ArrayList<T>?.isNotNullorEmpty() : Boolean = this != null && this.size > 0
