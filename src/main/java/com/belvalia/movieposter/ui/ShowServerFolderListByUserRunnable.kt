/*
 * A Runnable that also exposes the nickName, activity and credentials that the login and toast
 * runnables read.
 */
package com.belvalia.movieposter.ui

internal interface ShowServerFolderListByUserRunnable : Runnable {

    public val nickName: String

    public val activity: NetShareActivity

    public val username: String

    public val pass: String
}
