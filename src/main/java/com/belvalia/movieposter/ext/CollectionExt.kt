package com.belvalia.movieposter.ext

import java.util.HashMap
import java.util.LinkedList

//get elements which is not in the new collection
fun <T> Collection<T>.getDeleteElements(newCollection : Collection<T>) : Collection<T>{
    // Elements of this collection absent from newCollection, kept in this collection's order,
    // duplicates included.
    val list = LinkedList<T>()
    // Map keys give constant-time lookups instead of scanning newCollection for every element.
    val map = HashMap<T,Int>(newCollection.size)
    newCollection.forEach {
        map[it] = 1
    }
    this.forEach {
        if(!map.containsKey(it))
            list.add(it)
    }
    return list
}

//return elements which is not in the originalCollection
fun <T> Collection<T>.getAddElements(newCollection : Collection<T>) : Collection<T>{
    // Elements of newCollection absent from this collection, kept in newCollection's order.
    val list = LinkedList<T>()
    val map = HashMap<T,Int>(this.size)
    this.forEach {
        map[it] = 1
    }
    newCollection.forEach {
        if(!map.containsKey(it))
            list.add(it)
    }
    return list
}
