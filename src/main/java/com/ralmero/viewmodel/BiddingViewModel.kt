/*
 * The pending bids of a bidding screen and their submission. Screens add and remove BidEntry rows;
 * submitBids sends them all as one JSON list to GameRepository.setBid, or to setDisawarBid when
 * gameName is one of the gali-disawar games, and biddingState shows Loading, then Success with the
 * server's message (the pending list is cleared) or Error with the failure message.
 */
package com.ralmero.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralmero.data.api.GameRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.time.LocalDate

/** One pending bid: the number played, its points, the bid type and the session (OPEN/CLOSE). */
data class BidEntry(
    val digit: String,
    val points: String,
    val gameType: String,
    val session: String
)

sealed class BiddingState {
    object Idle : BiddingState()
    object Loading : BiddingState()
    data class Success(val message: String) : BiddingState()
    data class Error(val message: String) : BiddingState()
}

class BiddingViewModel(private val gameRepository: GameRepository) : ViewModel() {
    private val _pendingBids = MutableStateFlow<List<BidEntry>>(emptyList())
    val pendingBids: StateFlow<List<BidEntry>> = _pendingBids

    private val _biddingState = MutableStateFlow<BiddingState>(BiddingState.Idle)
    val biddingState: StateFlow<BiddingState> = _biddingState

    fun addBid(bid: BidEntry) {
        _pendingBids.value = _pendingBids.value + bid
    }

    fun removeBid(bid: BidEntry) {
        _pendingBids.value = _pendingBids.value - bid
    }

    fun clearBids() {
        _pendingBids.value = emptyList()
    }

    fun resetState() {
        _biddingState.value = BiddingState.Idle
    }

    fun submitBids(phoneNumber: String, gameName: String) {
        val bids = _pendingBids.value
        _biddingState.value = BiddingState.Loading
        viewModelScope.launch {
            val date = LocalDate.now().toString()
            val body: List<Map<String, Any>> = bids.map {
                mapOf(
                    "phone_number" to phoneNumber,
                    "game_name" to gameName,
                    "game_type" to it.gameType,
                    "session" to it.session,
                    "digit" to it.digit,
                    "points" to it.points,
                    "date" to date
                )
            }
            // The bid screens pass only the game name, so the market is told by the game list.
            val result = gameRepository.getDisawarGames(phoneNumber).mapCatching { games ->
                val isDisawar = games.any { it.name.equals(gameName, ignoreCase = true) }
                val placed = if (isDisawar) gameRepository.setDisawarBid(body) else gameRepository.setBid(body)
                placed.getOrThrow()
            }
            result.fold(
                onSuccess = {
                    clearBids()
                    _biddingState.value = BiddingState.Success(it)
                },
                onFailure = { _biddingState.value = BiddingState.Error(it.message ?: "Could not place bids") }
            )
        }
    }
}
