package com.belvalia.movieposter.base

import android.app.Application

/**
 * Must be assigned before first read, or access throws UninitializedPropertyAccessException.
 */
private lateinit var INSTANCE: Application
