package com.belvalia.movieposter.data

/**
 * One row of the network-share list: a host, a share or export, or a folder of a mount.
 * type 1 is SMB, 2 is NFS.
 */
class NetSharerData {
    var nickName = ""
    var serverName = ""
    var infos = ""
    /**
     * Stays 0 until set; only 1 and 2 name a protocol.
     */
    var type = 0
    var parentPath = ""
    var serverIp = ""
    var workPath = ""
    var mountPoint = ""
}
