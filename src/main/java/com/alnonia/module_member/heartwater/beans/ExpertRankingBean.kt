/*
 * Three separate Win lists plus a count, each list starting empty rather than null.
 */
package com.alnonia.module_member.heartwater.beans

/** The three expert rankings: by profit rate, win rate and streak. */
class ExpertRankingBean {
    var expertNumber: Int = 0
    var profit: ArrayList<Win> = arrayListOf()
    var win: ArrayList<Win> = arrayListOf()
    var even: ArrayList<Win> = arrayListOf()
}
