/*
 * Suspend refresh action that returns at once without doing any work.
 */
package com.alnonia.module_member.main2.viewmodel

internal suspend fun refreshOpeningHkCpAction() {
    // do nothing
}
