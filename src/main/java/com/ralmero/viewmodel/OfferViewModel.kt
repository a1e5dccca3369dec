/*
 * The offers list (get_offer): loadOffers fills offers with the answer's data entries, isLoading
 * is true while the call runs and error holds the failure message.
 */
package com.ralmero.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralmero.data.api.ApiService
import com.ralmero.data.api.apiCall
import com.ralmero.data.api.dataList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class OfferViewModel(private val apiService: ApiService) : ViewModel() {
    private val _offers = MutableStateFlow<List<Map<String, Any>>>(emptyList())
    val offers: StateFlow<List<Map<String, Any>>> = _offers

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    fun loadOffers() {
        _isLoading.value = true
        _error.value = null
        viewModelScope.launch {
            apiCall { apiService.getOffers() }.fold(
                onSuccess = { _offers.value = it.dataList() },
                onFailure = { _error.value = it.message ?: "Could not load offers" }
            )
            _isLoading.value = false
        }
    }
}
