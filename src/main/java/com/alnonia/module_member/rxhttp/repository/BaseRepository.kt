package com.alnonia.module_member.rxhttp.repository

/**
 * Base of the repositories: the parameters every request of an API carries.
 */
open class BaseRepository {

    /** What every FB sports request carries: the language of the answer. */
    fun getFBBaseParams(): MutableMap<String, Any> = mutableMapOf("languageType" to "CMN")
}
