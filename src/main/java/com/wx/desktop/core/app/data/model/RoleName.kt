/*
 * Pairs a role id with a name; equality requires both fields to match, and the hash is 31 * id +
 * name.hashCode().
 */
package com.wx.desktop.core.app.data.model

data class RoleName(val id: Int, val name: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoleName) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        return result
    }


}
