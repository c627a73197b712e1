/*
 * Within this package, `a to b` builds TypeData rather than Pair.
 */
@file:JvmName("NavigationTypeKt")

package com.belvalia.movieposter.ui.home

infix fun <S,B> S.to(that: B)= TypeData(this,that)
