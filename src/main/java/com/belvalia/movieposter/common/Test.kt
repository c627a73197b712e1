/*
 * Top-level main entry point; its body is empty, so running it does nothing.
 */
package com.belvalia.movieposter.common

fun main(args: Array<String>) {
}
