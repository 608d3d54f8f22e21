/*
 * Suspends the calling coroutine for 500 milliseconds without blocking its thread.
 */
package com.alnonia.module_member.main3.viewmodel

private suspend fun waitHalfSecond() {
        kotlinx.coroutines.delay(500)
    }
