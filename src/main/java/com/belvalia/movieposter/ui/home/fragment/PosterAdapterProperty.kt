/*
 * Lets code read and write AllPosterFragment.posterAdapter through a Kotlin property reference.
 * get and set cast the held receiver to AllPosterFragment, and set also casts the value to
 * PosterAdapter, so a null value or another type throws. name, owner and signature describe the
 * property to Kotlin reflection.
 */
package com.belvalia.movieposter.ui.home.fragment

import com.belvalia.movieposter.ui.home.adapter.PosterAdapter
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to the fragment's posterAdapter property
class PosterAdapterProperty(fragment: AllPosterFragment) : MutablePropertyReference0(fragment) {
    override fun get(): Any? {
        return (receiver as AllPosterFragment).posterAdapter
    }

    override fun set(value: Any?) {
        (receiver as AllPosterFragment).posterAdapter = value as PosterAdapter
    }

    override val name: String get() = "posterAdapter"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(AllPosterFragment::class.java)

    override fun getSignature(): String =
        "getPosterAdapter()Lcom/belvalia/movieposter/ui/home/adapter/PosterAdapter;"
}
