/*
 * The number rules of the main-market bid types, shared by the bidding screens. A pana is three
 * digits written in non-decreasing order with 0 counted as the highest digit (so 123, 190, 112,
 * 100, 550 and 000 are panas, 321 and 001 are not). A single pana has three distinct digits, a
 * double pana exactly two equal ones and a triple pana three equal ones. The session helpers read
 * the session status handed over by the home screen: any status that says "close" means the open
 * session has closed and only the close session can still be played.
 */
package com.ralmero.ui.screens

internal object BidRules {
    const val OPEN = "OPEN"
    const val CLOSE = "CLOSE"

    // The red bracket set: the ten doubles and the ten "bracket" jodis.
    val RED_BRACKET: List<String> = listOf(
        "11", "22", "33", "44", "55", "66", "77", "88", "99", "00",
        "05", "16", "27", "38", "49", "50", "61", "72", "83", "94",
    )

    val ODD_DIGITS = listOf("1", "3", "5", "7", "9")
    val EVEN_DIGITS = listOf("0", "2", "4", "6", "8")

    /** True when the status says the open session is over ("close", "closed", "Close Running"...). */
    fun isOpenSessionClosed(sessionStatus: String): Boolean =
        sessionStatus.trim().lowercase().contains("close")

    /** The sessions still open for bids: both, or only the close session. */
    fun availableSessions(sessionStatus: String): List<String> =
        if (isOpenSessionClosed(sessionStatus)) listOf(CLOSE) else listOf(OPEN, CLOSE)

    fun isDigit(s: String) = s.length == 1 && s[0].isDigit()

    fun isJodi(s: String) = s.length == 2 && s.all { it.isDigit() }

    fun isRedBracket(s: String) = s in RED_BRACKET

    // 0 ranks above 9 in the pana order.
    private fun rank(c: Char) = if (c == '0') 10 else c - '0'

    /** Any valid pana (single, double or triple). */
    fun isPana(s: String): Boolean {
        if (s.length != 3 || !s.all { it.isDigit() }) return false
        val r = s.map { rank(it) }
        return r[0] <= r[1] && r[1] <= r[2]
    }

    fun isSinglePana(s: String) = isPana(s) && s.toSet().size == 3
    fun isDoublePana(s: String) = isPana(s) && s.toSet().size == 2
    fun isTriplePana(s: String) = isPana(s) && s.toSet().size == 1

    /** Every pana, in the usual order. */
    val ALL_PANAS: List<String> by lazy {
        val order = "1234567890"
        val out = mutableListOf<String>()
        for (i in order.indices) for (j in i until order.length) for (k in j until order.length) {
            out.add("${order[i]}${order[j]}${order[k]}")
        }
        out
    }

    /** The pana's digit (ank): the last digit of its digit sum. */
    fun panaDigit(pana: String): Int = pana.sumOf { it - '0' } % 10
}
