/*
 * The home tab's main-market games: loadGames fetches them from GameRepository and homeState shows
 * Loading, the games (Success) or the failure message (Error).
 */
package com.ralmero.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralmero.data.api.GameRepository
import com.ralmero.data.models.GameModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * An empty games list still arrives as Success, so the screen must handle showing no games itself.
 */
sealed class HomeState {
    object Loading : HomeState()
    data class Success(val games: List<GameModel>) : HomeState()
    data class Error(val message: String) : HomeState()
}

class HomeViewModel(private val gameRepository: GameRepository) : ViewModel() {
    /**
     * The state begins as Loading, so the tab shows a loading state until the first loadGames call
     * completes.
     */
    private val _homeState = MutableStateFlow<HomeState>(HomeState.Loading)
    val homeState: StateFlow<HomeState> = _homeState

    /**
     * Each call sets Loading before fetching. Overlapping calls are not cancelled, so the last one
     * to finish sets homeState.
     */
    fun loadGames(phoneNumber: String) {
        _homeState.value = HomeState.Loading
        viewModelScope.launch {
            // If the failure's exception carries no message, the error shown is "Could not load
            // games".
            gameRepository.getGames(phoneNumber).fold(
                onSuccess = { _homeState.value = HomeState.Success(it) },
                onFailure = { _homeState.value = HomeState.Error(it.message ?: "Could not load games") }
            )
        }
    }
}
