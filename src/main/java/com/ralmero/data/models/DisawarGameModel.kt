/* A gali-disawar game of get_galidisawar_games: its closing time, result and open state. */
package com.ralmero.data.models

data class DisawarGameModel(
    val name: String,
    val closeTime: String,
    val result: String,
    val open: Boolean
) {
    fun isOpen(): Boolean = open
}
