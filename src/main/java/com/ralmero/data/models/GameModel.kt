/* A main-market game of get_games: its times, today's result and whether bids are taken. */
package com.ralmero.data.models

data class GameModel(
    val name: String,
    val openTime: String,
    val closeTime: String,
    val result: String,
    val open: Boolean,
    val session: String?
) {
    fun isOpen(): Boolean = open

    /** "open" while the open session takes bids, "close" once only the close session does. */
    fun sessionStatus(): String? = session
}
