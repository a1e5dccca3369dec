/*
 * Wallet view model: loads get_wallet (the balance under "wallet" plus the admin's settings such as
 * min_withdraw and admin_mobile), adds funds through add_amount and sends withdraw requests through
 * withdraw_request. After an add or a withdraw the balance follows the answer's "wallet".
 */
package com.ralmero.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralmero.data.api.ApiService
import com.ralmero.data.api.apiCall
import com.ralmero.data.api.asText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Response

class WalletViewModel(private val apiService: ApiService) : ViewModel() {

    /** The whole get_wallet answer; null until it has loaded. */
    private val _walletData = MutableStateFlow<Map<String, Any>?>(null)
    val walletData: StateFlow<Map<String, Any>?> = _walletData.asStateFlow()

    /** The balance as text, e.g. "1500". */
    private val _walletBalance = MutableStateFlow("0")
    val walletBalance: StateFlow<String> = _walletBalance.asStateFlow()

    /** The new balance after the last successful add or withdraw; null before one. */
    private val _updatedAmount = MutableStateFlow<String?>(null)
    val updatedAmount: StateFlow<String?> = _updatedAmount.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /** The server's message after a successful add or withdraw. */
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    /** The failure message of the last call. */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    fun fetchWallet(phone: String) {
        viewModelScope.launch {
            apiCall { apiService.getWallet(phone) }
                .onSuccess { data ->
                    _walletData.value = data
                    _walletBalance.value = data["wallet"].asText().ifEmpty { "0" }
                }
                .onFailure { _error.value = it.message }
        }
    }

    fun addFunds(phone: String, amount: String) {
        send { apiService.addAmount(mapOf("phone_number" to phone, "amount" to amount)) }
    }

    /** details carries the withdraw method's fields, e.g. bank_name and bank_account. */
    fun withdraw(phone: String, amount: String, details: Map<String, String>) {
        send { apiService.withdrawRequest(mapOf("phone_number" to phone, "amount" to amount) + details) }
    }

    private fun send(call: suspend () -> Response<Map<String, Any>>) {
        viewModelScope.launch {
            _isLoading.value = true
            _message.value = null
            _error.value = null
            _updatedAmount.value = null
            apiCall(call)
                .onSuccess { data ->
                    data["wallet"]?.let { wallet ->
                        val text = wallet.asText()
                        _walletBalance.value = text
                        _updatedAmount.value = text
                        _walletData.value = _walletData.value?.plus("wallet" to wallet)
                    }
                    _message.value = data["message"].asText()
                }
                .onFailure { _error.value = it.message }
            _isLoading.value = false
        }
    }
}
