/*
 * Add funds screen: shows the balance and an amount field; Add Funds sends add_amount. An empty or
 * zero amount is refused with a message; on success the server's message and the new balance are
 * shown, on failure the server's message.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralmero.viewmodel.WalletViewModel

@Composable
fun AddFundsScreen(
    phoneNumber: String,
    viewModel: WalletViewModel,
    onBack: () -> Unit
) {
    // These values come from WalletViewModel flows and recompose the screen whenever the view
    // model updates them.
    val balance by viewModel.walletBalance.collectAsState()
    val newBalance by viewModel.updatedAmount.collectAsState()
    val serverMessage by viewModel.message.collectAsState()
    val serverError by viewModel.error.collectAsState()
    val loading by viewModel.isLoading.collectAsState()

    // amount and localError live only in this composition and reset when the screen leaves and
    // returns.
    var amount by remember { mutableStateOf("") }
    var localError by remember { mutableStateOf<String?>(null) }

    // Keyed on phoneNumber, the wallet is fetched once on entry and again only when the phone
    // number changes, not on every recomposition.
    LaunchedEffect(phoneNumber) { viewModel.fetchWallet(phoneNumber) }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F6FA))) {
        ScreenHeader("Add Funds", onBack)
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            BalanceCard("Current Balance", balance)
            // Each edit clears localError, so an earlier refusal disappears as soon as the user
            // types.
            AmountField(amount) { amount = it; localError = null }
            SubmitButton("Add Funds", loading) {
                // Text that does not parse counts as 0.0, so "", "abc", "0" and "-5" are refused
                // and "50.5" passes. Only a passing amount is sent to addFunds, trimmed.
                localError = if ((amount.toDoubleOrNull() ?: 0.0) <= 0.0) "Please enter an amount above zero" else null
                if (localError == null) viewModel.addFunds(phoneNumber, amount.trim())
            }
            // A local refusal takes priority over serverError, so the server's error stays hidden
            // while a local message is showing.
            AmountResult(localError ?: serverError, newBalance, serverMessage, "Amount added")
        }
    }
}
