package com.alnonia.module_member.heartwater.beans

/** A lottery draw period, named by its issue number. */
data class IssueBean(val issue: String)
