/*
 * Chart view model: loadChart reads get_game_chart for a main-market game, or get_galidisawar_chart
 * for a gali-disawar game (whose rows hold one jodi per game name, picked here by gameName), and
 * turns each day into a ChartEntry. uiState shows Loading, then Success with the entries or Error
 * with the failure message.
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
 * One chart day. date is yyyy-MM-dd and formattedDate its short "dd/MM" form; jodiDisplay is the
 * jodi or "**" when there is none; leftDigit and rightDigit are the jodi's two digits.
 */
data class ChartEntry(
    val date: String,
    val formattedDate: String,
    val openPana: String,
    val jodi: String,
    val closePana: String,
    val jodiDisplay: String,
    val leftDigit: String,
    val rightDigit: String
)

sealed class ChartUiState {
    object Loading : ChartUiState()
    data class Success(val entries: List<ChartEntry>) : ChartUiState()
    data class Error(val message: String) : ChartUiState()
}

class ChartViewModel(private val apiService: ApiService) : ViewModel() {
    private val _uiState = MutableStateFlow<ChartUiState>(ChartUiState.Loading)
    val uiState: StateFlow<ChartUiState> = _uiState.asStateFlow()

    fun loadChart(phoneNumber: String, gameName: String, isDisawar: Boolean) {
        _uiState.value = ChartUiState.Loading
        viewModelScope.launch {
            val result = if (isDisawar) apiCall { apiService.getDisawarChart(phoneNumber) }
            else apiCall { apiService.getGameChart(phoneNumber, gameName) }
            result.fold(
                onSuccess = { data ->
                    val entries = data.dataList().mapNotNull { row ->
                        if (isDisawar) {
                            // Gali-disawar rows are keyed by game name; days without this game are skipped.
                            val jodi = row.entries.firstOrNull { it.key.equals(gameName, ignoreCase = true) }
                                ?.value.asText().ifEmpty { return@mapNotNull null }
                            entry(row["date"].asText(), "", jodi, "")
                        } else {
                            entry(row["date"].asText(), row["open_pana"].asText(), row["jodi"].asText(), row["close_pana"].asText())
                        }
                    }
                    _uiState.value = ChartUiState.Success(entries)
                },
                onFailure = { _uiState.value = ChartUiState.Error(it.message ?: "Could not load chart") }
            )
        }
    }

    private fun entry(date: String, openPana: String, jodi: String, closePana: String) = ChartEntry(
        date = date,
        formattedDate = if (date.length >= 10) "${date.substring(8, 10)}/${date.substring(5, 7)}" else date,
        openPana = openPana,
        jodi = jodi,
        closePana = closePana,
        jodiDisplay = jodi.ifEmpty { "**" },
        leftDigit = jodi.take(1),
        rightDigit = jodi.drop(1).take(1)
    )
}
