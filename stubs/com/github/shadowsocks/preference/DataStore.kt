// Stand-in for shadowsocks' DataStore (not served): the selected profile's id.
package com.github.shadowsocks.preference

object DataStore {
    var profileId = 0L
}
