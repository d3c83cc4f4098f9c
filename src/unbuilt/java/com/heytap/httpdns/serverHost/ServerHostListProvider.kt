/*
 * Supplies every stored server host entry from the manager's database, or an empty list.
 */
package com.heytap.httpdns.serverHost

internal class ServerHostListProvider(private val manager: ServerHostManager) : () -> List<ServerHostInfo> {
    override fun invoke(): List<ServerHostInfo> {
        return manager.databaseHelper.queryAllServerHosts().orEmpty()
    }
}
