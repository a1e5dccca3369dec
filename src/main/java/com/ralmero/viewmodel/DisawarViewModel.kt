/*
 * The gali-disawar games: loadGames fetches them from GameRepository and uiState shows Loading,
 * the games (Success) or the failure message (Error).
 */
package com.ralmero.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralmero.data.api.GameRepository
import com.ralmero.data.models.DisawarGameModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Success wraps the list exactly as GameRepository returns it, so an empty list is still Success,
 * not Error.
 */
sealed class DisawarUiState {
    object Loading : DisawarUiState()
    data class Success(val games: List<DisawarGameModel>) : DisawarUiState()
    data class Error(val message: String) : DisawarUiState()
}

class DisawarViewModel(private val gameRepository: GameRepository) : ViewModel() {
    /**
     * The state starts as Loading, so an observer collecting before loadGames is called sees the
     * loading state rather than an empty list.
     */
    private val _uiState = MutableStateFlow<DisawarUiState>(DisawarUiState.Loading)
    val uiState: StateFlow<DisawarUiState> = _uiState

    /**
     * Every call first resets the state to Loading. Earlier calls are not cancelled, so when calls
     * overlap, the one that finishes last decides the state.
     */
    fun loadGames(phoneNumber: String) {
        _uiState.value = DisawarUiState.Loading
        viewModelScope.launch {
            // A failure without a message falls back to "Could not load games".
            gameRepository.getDisawarGames(phoneNumber).fold(
                onSuccess = { _uiState.value = DisawarUiState.Success(it) },
                onFailure = { _uiState.value = DisawarUiState.Error(it.message ?: "Could not load games") }
            )
        }
    }
}
