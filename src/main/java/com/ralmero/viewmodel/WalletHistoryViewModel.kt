/*
 * Wallet history view model: loadHistory reads deposit_history for "deposit", get_request_history
 * (withdraw requests) for "withdraw" and get_wallet_history for any other type (the passbook), over
 * a yyyy-MM-dd date range. uiState shows Loading, then Success with the rows as WalletHistoryModel
 * or Error with the failure message.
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
 * One wallet row. type is "credit" or "debit" (deposits are credits, withdraw requests debits);
 * updatedAmount is the balance after the row, where the server gives one.
 */
data class WalletHistoryModel(
    val id: String,
    val amount: String,
    val updatedAmount: String,
    val type: String,
    val status: String,
    val remark: String,
    val message: String,
    val date: String,
    val time: String
) {
    fun isCredit(): Boolean = type.equals("credit", ignoreCase = true)
}

sealed class WalletHistoryUiState {
    object Loading : WalletHistoryUiState()
    data class Success(val transactions: List<WalletHistoryModel>) : WalletHistoryUiState()
    data class Error(val message: String) : WalletHistoryUiState()
}

class WalletHistoryViewModel(private val apiService: ApiService) : ViewModel() {
    private val _uiState = MutableStateFlow<WalletHistoryUiState>(WalletHistoryUiState.Loading)
    val uiState: StateFlow<WalletHistoryUiState> = _uiState.asStateFlow()

    /** historyType: "deposit", "withdraw" or "passbook". */
    fun loadHistory(phoneNumber: String, fromDate: String, toDate: String, historyType: String) {
        _uiState.value = WalletHistoryUiState.Loading
        viewModelScope.launch {
            apiCall {
                when (historyType) {
                    "deposit" -> apiService.getDepositHistory(phoneNumber, fromDate, toDate)
                    "withdraw" -> apiService.getWithdrawHistory(phoneNumber, fromDate, toDate)
                    else -> apiService.getWalletHistory(phoneNumber, fromDate, toDate)
                }
            }.fold(
                onSuccess = { data ->
                    val defaultType = when (historyType) {
                        "deposit" -> "credit"
                        "withdraw" -> "debit"
                        else -> ""
                    }
                    _uiState.value = WalletHistoryUiState.Success(data.dataList().map { row ->
                        WalletHistoryModel(
                            id = row["id"].asText(),
                            amount = row["amount"].asText(),
                            updatedAmount = row["balance"].asText().ifEmpty { row["updated_amount"].asText() },
                            type = row["type"].asText().ifEmpty { defaultType },
                            status = row["status"].asText(),
                            remark = row["remark"].asText(),
                            message = row["message"].asText(),
                            date = row["date"].asText(),
                            time = row["time"].asText()
                        )
                    })
                },
                onFailure = { _uiState.value = WalletHistoryUiState.Error(it.message ?: "Could not load history") }
            )
        }
    }
}
