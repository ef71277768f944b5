/*
 * Describes one server node: its name, country, host, port, password, method, icon, remark and
 * numeric id. Equality and hashing cover all nine fields, the same set a data class would use.
 */
package com.galnenex.metranslate.bean

data class ServerBean(
    var nodeName: String,
    var nodeLocatedCountryName: String,
    var host: String,
    var password: String,
    var remotePort: Int,
    var method: String,
    var icon: String,
    var remark: String,
    var id: Long
) {

    companion object {
        const val JP = "JP"
        const val US = "US"
        const val UK = "UK"
        const val DE = "DE"
        const val SG = "SG"
        const val AU = "AU"
    }

    /**
     * Every property is a var. Changing any of them after the bean is stored in a hash set or used
     * as a map key changes its hash, and the entry can no longer be found.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerBean) return false

        if (nodeName != other.nodeName) return false
        if (nodeLocatedCountryName != other.nodeLocatedCountryName) return false
        if (host != other.host) return false
        if (password != other.password) return false
        if (remotePort != other.remotePort) return false
        if (method != other.method) return false
        if (icon != other.icon) return false
        if (remark != other.remark) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 and adds the next field's hash, letting
        // Int overflow wrap. For example, remotePort.hashCode() is the port value itself, such as
        // 443.
        var result = nodeName.hashCode()
        result = 31 * result + nodeLocatedCountryName.hashCode()
        result = 31 * result + host.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + remotePort.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + remark.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    /**
     * Prints every field, password included, in constructor order.
     */
    override fun toString(): String {
        return "ServerBean(nodeName=$nodeName, nodeLocatedCountryName=$nodeLocatedCountryName, host=$host," +
                " password=$password, remotePort=$remotePort, method=$method, icon=$icon, remark=$remark, id=$id)"
    }
}
