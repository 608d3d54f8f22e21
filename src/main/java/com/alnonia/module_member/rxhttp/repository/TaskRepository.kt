/*
 * Holds one shared flag that marks the unclaimed-rewards request as in flight.
 */
package com.alnonia.module_member.rxhttp.repository

object TaskRepository : BaseRepository() {

    /** True while the unclaimed-rewards request is on its way. */
    var isRequestUnDoTask = false
}
