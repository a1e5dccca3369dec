/*
 * Bid and winning history view model. loadHistory reads one of four lists for a date range
 * (yyyy-MM-dd): main bids (get_bid_history), gali-disawar bids (get_galidisawar_bid_history),
 * main wins (get_win_report) or gali-disawar wins (get_galidisawar_winning), and publishes it in
 * the matching flow: bidState, disawarBidState, winState or disawarWinState. Each shows Loading,
 * then Success with the rows as BidHistoryModel or Error with the failure message.
 */
package com.ralmero.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralmero.data.api.ApiService
import com.ralmero.data.api.apiCall
import com.ralmero.data.api.asText
import com.ralmero.data.api.dataList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * One bid or win. gameType and session are display text ("Single Pana", "Open"); status is
 * pending, win or loss (always win for winning rows). The digit fields hold the played number split
 * by the bid type; a field that does not apply is "NA", except on main-market winning rows, where
 * it is "N/A" as WinningCard expects.
 */
data class BidHistoryModel(
    val id: String,
    val gameName: String,
    val gameType: String,
    val session: String,
    val digit: String,
    val amount: String,
    val winAmount: String,
    val status: String,
    val date: String,
    val time: String,
    val openDigit: String,
    val closeDigit: String,
    val openPana: String,
    val closePana: String,
    val leftDigit: String,
    val rightDigit: String
)

sealed class HistoryUiState {
    object Loading : HistoryUiState()
    data class Success(val bids: List<BidHistoryModel>) : HistoryUiState()
    data class Error(val message: String) : HistoryUiState()
}

class HistoryViewModel(private val apiService: ApiService) : ViewModel() {
    private val _bidState = MutableStateFlow<HistoryUiState>(HistoryUiState.Loading)
    val bidState: StateFlow<HistoryUiState> = _bidState.asStateFlow()

    private val _disawarBidState = MutableStateFlow<HistoryUiState>(HistoryUiState.Loading)
    val disawarBidState: StateFlow<HistoryUiState> = _disawarBidState.asStateFlow()

    private val _winState = MutableStateFlow<HistoryUiState>(HistoryUiState.Loading)
    val winState: StateFlow<HistoryUiState> = _winState.asStateFlow()

    private val _disawarWinState = MutableStateFlow<HistoryUiState>(HistoryUiState.Loading)
    val disawarWinState: StateFlow<HistoryUiState> = _disawarWinState.asStateFlow()

    fun loadHistory(phone: String, fromDate: String, toDate: String, isWinning: Boolean, isDisawar: Boolean) {
        val target = when {
            isDisawar && isWinning -> _disawarWinState
            isDisawar -> _disawarBidState
            isWinning -> _winState
            else -> _bidState
        }
        target.value = HistoryUiState.Loading
        viewModelScope.launch {
            apiCall {
                when {
                    isDisawar && isWinning -> apiService.getDisawarWinningHistory(phone, fromDate, toDate)
                    isDisawar -> apiService.getDisawarBidHistory(phone, fromDate, toDate)
                    isWinning -> apiService.getWinningHistory(phone, fromDate, toDate)
                    else -> apiService.getBidHistory(phone, fromDate, toDate)
                }
            }.fold(
                onSuccess = { data -> target.value = HistoryUiState.Success(data.dataList().map { toModel(it, isWinning, isDisawar) }) },
                onFailure = { target.value = HistoryUiState.Error(it.message ?: "Could not load history") }
            )
        }
    }

    /** The winning-history form of loadHistory: status "1" loads wins, isDisawar is "1" or "0". */
    fun getBetHistory(mobileNo: String, fromDate: String, toDate: String, status: String, isDisawar: String) {
        loadHistory(mobileNo, fromDate, toDate, isWinning = status == "1", isDisawar = isDisawar == "1")
    }

    private fun toModel(row: Map<String, Any>, isWinning: Boolean, isDisawar: Boolean): BidHistoryModel {
        val type = row.text("type", "game_type").lowercase()
        val session = row.text("session").lowercase()
        val digit = row.text("digit")
        val na = if (isWinning && !isDisawar) "N/A" else "NA"
        var openDigit = na; var closeDigit = na; var openPana = na; var closePana = na
        var leftDigit = na; var rightDigit = na
        if (isDisawar) {
            when {
                type.contains("left") -> leftDigit = digit
                type.contains("right") -> rightDigit = digit
                type.contains("jodi") && digit.length == 2 -> { leftDigit = digit.take(1); rightDigit = digit.drop(1) }
                else -> openDigit = digit
            }
        } else if (type.contains("sangam")) {
            // Sangam digits come as "open-close", or run together (full and half A split after the
            // open pana, half B after the open digit).
            var parts = digit.split(Regex("[^0-9]+")).filter { it.isNotEmpty() }
            if (parts.size < 2) {
                val at = if (!type.contains("full") && type.endsWith("b")) 1 else 3
                parts = if (digit.length > at) listOf(digit.take(at), digit.drop(at)) else listOf(digit)
            }
            val open = parts.getOrElse(0) { "" }
            val close = parts.getOrElse(1) { "" }
            if (open.length == 3) openPana = open else if (open.isNotEmpty()) openDigit = open
            if (close.length == 3) closePana = close else if (close.isNotEmpty()) closeDigit = close
        } else if ((type.contains("jodi") || type.contains("bracket")) && digit.length == 2) {
            openDigit = digit.take(1)
            closeDigit = digit.drop(1)
        } else {
            val close = session.startsWith("close")
            if (digit.length == 3) { if (close) closePana = digit else openPana = digit }
            else { if (close) closeDigit = digit else openDigit = digit }
        }
        return BidHistoryModel(
            id = row.text("id"),
            gameName = row.text("game", "game_name", "games_name"),
            gameType = label(type),
            session = label(session).ifEmpty { "-" },
            digit = digit,
            amount = row.text("points", "amount"),
            winAmount = row.text("win_amount"),
            status = if (isWinning) "win" else row.text("bid_status", "status"),
            date = row.text("date"),
            time = row.text("time"),
            openDigit = openDigit,
            closeDigit = closeDigit,
            openPana = openPana,
            closePana = closePana,
            leftDigit = leftDigit,
            rightDigit = rightDigit
        )
    }

    /** "single_pana" -> "Single Pana". */
    private fun label(s: String) = s.split('_', ' ').filter { it.isNotEmpty() }
        .joinToString(" ") { it.replaceFirstChar(Char::uppercase) }

    private fun Map<String, Any>.text(vararg keys: String): String =
        keys.map { this[it].asText() }.firstOrNull { it.isNotEmpty() } ?: ""
}
