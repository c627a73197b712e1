@file:JvmName("MessageEventKt")

package com.belvalia.movieposter.base

/**
 * Event codes for MessageEvent.code; every value must stay unique, since receivers branch on the
 * number alone.
 */
const val REFRESH = 0//提交刷新
const val ADD_NEW_DATA = 1// 提交添加新数据
const val DELETE = 2// 提交删除
const val LOAD_START = 3
const val LOAD_END = 4//数据加载完成
const val LOAD_END_ALL = 5//数据加载完成 all
const val LOAD_END_COLLECTION = 6//数据加载完成 collection
const val LOAD_END_FAVORITE = 7//数据加载完成 favorite
const val LOAD_END_FILE = 8//数据加载完成 file
const val LOAD_END_FOURK = 9//数据加载完成 fourK
const val LOAD_END_HISTORY = 10//数据加载完成 history
const val LOAD_END_ISO = 11//数据加载完成 ISO
const val LOAD_END_SERIES = 12//数据加载完成 series
const val LOAD_END_THREED = 13//数据加载完成 3D
const val LOAD_END_UNKNOW = 14//数据加载完成 unknow
const val TO_NAVIGATION = 15
const val NOTIFY_ITEM = 16
const val CHANGE_NAVIGATION = 17
const val REFRESH_FILE = 18
const val REFRESH_NAVIGATION = 19
/**
 * FORCED_REFRESH differs from REFRESH_ALL_DATA by reloading everything, as the splash screen
 * forced refresh does.
 */
const val REFRESH_ALL_DATA = 20// MainActivity内所有数据刷新
const val FORCED_REFRESH = 21// MainActivity内所有数据强制刷新(重新加载,闪屏强制数据刷新)
