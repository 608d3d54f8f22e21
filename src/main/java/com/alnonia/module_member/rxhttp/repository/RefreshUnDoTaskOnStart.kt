/*
 * Runs as the start hook of the unclaimed-rewards request; it does nothing.
 */
package com.alnonia.module_member.rxhttp.repository

internal suspend fun refreshUnDoTaskOnStart() {
    return
}
