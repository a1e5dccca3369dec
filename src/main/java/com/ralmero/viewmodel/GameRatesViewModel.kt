/*
 * Game rates view model: loadRates reads get_rates, or get_galidisawar_rates for gali-disawar, and
 * turns each row into a RateItem (name, the "10 ka 95" rate text, the minimum bid and a badge
 * colour). uiState shows Loading, then Success with the rates or Error with the failure message.
 */
package com.ralmero.viewmodel

import androidx.compose.ui.graphics.Color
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

/** One rate row: maxRate is the rate text (e.g. "10 ka 95"), minRate the minimum bid (e.g. "10"). */
data class RateItem(
    val name: String,
    val maxRate: String,
    val minRate: String,
    val color: Color
)

sealed class GameRatesUiState {
    object Loading : GameRatesUiState()
    data class Success(val rates: List<RateItem>) : GameRatesUiState()
    data class Error(val message: String) : GameRatesUiState()
}

/** Badge colours, given to the rows in turn. */
private val rateColors = listOf(
    Color(0xFFF04A4F), Color(0xFF3B82F6), Color(0xFF10B981), Color(0xFFF59E0B),
    Color(0xFF8B5CF6), Color(0xFFEC4899), Color(0xFF14B8A6), Color(0xFF6366F1)
)

class GameRatesViewModel(private val apiService: ApiService) : ViewModel() {
    private val _uiState = MutableStateFlow<GameRatesUiState>(GameRatesUiState.Loading)
    val uiState: StateFlow<GameRatesUiState> = _uiState.asStateFlow()

    fun loadRates(isDisawar: Boolean) {
        _uiState.value = GameRatesUiState.Loading
        viewModelScope.launch {
            apiCall { if (isDisawar) apiService.getDisawarRates() else apiService.getRates() }.fold(
                onSuccess = { data ->
                    val rates = data.dataList().mapIndexed { i, row ->
                        RateItem(
                            name = row["name"].asText(),
                            maxRate = row["rate"].asText(),
                            minRate = row["bid"].asText(),
                            color = rateColors[i % rateColors.size]
                        )
                    }
                    _uiState.value = GameRatesUiState.Success(rates)
                },
                onFailure = { _uiState.value = GameRatesUiState.Error(it.message ?: "Could not load rates") }
            )
        }
    }
}
