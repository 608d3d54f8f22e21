/*
 * The two kinds of game list, card and fishing.
 */
package com.alnonia.module_member.main3.viewmodel

/** The kinds of game lists: card games and fishing games. */
enum class GameType {
    POKER,
    FISH
}
