/*
 * Name paired with a flag; its field names are the parsed keys.
 */
package com.belvalia.movieposter.ui.home

data class TypeData<S,B>(var name:S,var isKeep:B)
