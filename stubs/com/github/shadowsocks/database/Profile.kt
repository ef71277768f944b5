// Stand-in for shadowsocks' Profile (not served): a server profile with the fields the app sets.
package com.github.shadowsocks.database

class Profile {
    var id = 0L
    var name: String? = ""
    var host = ""
    var password = ""
    var remotePort = 0
    var method = ""
}
