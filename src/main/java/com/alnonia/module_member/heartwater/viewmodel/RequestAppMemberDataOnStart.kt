package com.alnonia.module_member.heartwater.viewmodel

// Nothing is shown while the member data request starts.
internal suspend fun requestAppMemberDataOnStart() {
}
