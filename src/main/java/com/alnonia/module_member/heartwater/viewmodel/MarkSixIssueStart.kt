/*
 * Marks a markSixIssue refresh as started, with no previous data attached.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState

/**
 * 刷新
 */
fun HeartWaterViewModel.markSixIssueStart() {
    markSixIssueLiveData.value = DataState.Start(null)
}
