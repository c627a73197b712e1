// Stand-in for DBFlow (com.raizlabs.android.dbflow 4.x API shape), written for this project:
// only the members the movieposter code uses, doing plain SQL on android.database.sqlite.
package com.raizlabs.android.dbflow.kotlinextensions

import com.raizlabs.android.dbflow.config.FlowManager

/** Updates the model's row if it exists, inserts it otherwise. */
fun <T : Any> T.save(): Boolean = FlowManager.getModelAdapter(javaClass).save(this)

/** Deletes the model's row (found by its primary key). */
fun <T : Any> T.delete(): Boolean = FlowManager.getModelAdapter(javaClass).delete(this)
