/*
 * Three nullable strings, all null until they are set.
 */
package com.alnonia.module_member.bean.local

/** A sport team found by a search: its name, league and logo. */
class SportTeamBean {
    var teamName: String? = null
    var leagueName: String? = null
    var logo: String? = null
}
