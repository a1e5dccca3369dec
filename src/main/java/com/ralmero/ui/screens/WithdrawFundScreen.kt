/*
 * Withdraw funds screen: the balance, the withdrawal rules, an amount field and the admin contact.
 * An amount below the rules' minimum or above the balance is refused with a message; otherwise a
 * withdraw_request is sent with the bank details saved in the profile (set on the withdraw method
 * pages), and the server's message and the new balance are shown.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ralmero.ViewModelFactory
import com.ralmero.data.api.RetrofitClient
import com.ralmero.data.api.asDouble
import com.ralmero.data.api.asText
import com.ralmero.viewmodel.ProfileViewModel
import com.ralmero.viewmodel.WalletViewModel

/**
 * The wallet state comes from the walletViewModel passed in, but the ProfileViewModel is obtained
 * here. The Withdraw check uses whatever walletData, balance and profile hold at the moment of the
 * tap, even if the loads below have not finished.
 */
@Composable
fun WithdrawFundScreen(
    phoneNumber: String,
    walletViewModel: WalletViewModel,
    onNavigateBack: () -> Unit
) {
    // The context is only handed on to WithdrawFundContactContent at the bottom of the screen.
    val context = LocalContext.current
    // The profile holds the withdraw method's bank details.
    val profileViewModel: ProfileViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.apiService))
    val profile by profileViewModel.profile.collectAsState()
    val walletData by walletViewModel.walletData.collectAsState()
    val balance by walletViewModel.walletBalance.collectAsState()
    val newBalance by walletViewModel.updatedAmount.collectAsState()
    val serverMessage by walletViewModel.message.collectAsState()
    val serverError by walletViewModel.error.collectAsState()
    val loading by walletViewModel.isLoading.collectAsState()

    // The amount is kept as the raw typed text. It is parsed only on submit, and the trimmed text,
    // not the parsed number, is what goes to withdraw.
    var amount by remember { mutableStateOf("") }
    // This holds the local validation message. Each edit of the amount clears it, so a stale local
    // message never hides a later server reply.
    var localError by remember { mutableStateOf<String?>(null) }

    // Keyed on phoneNumber, both loads run when the screen enters composition and again only if
    // the phone number changes, not on every recomposition.
    LaunchedEffect(phoneNumber) {
        walletViewModel.fetchWallet(phoneNumber)
        profileViewModel.loadProfile(phoneNumber)
    }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F6FA))) {
        ScreenHeader("Withdraw Funds", onNavigateBack)
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            BalanceCard("Available Balance", balance)
            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = Color.White, shadowElevation = 1.dp) {
                WithdrawRules(walletData)
            }
            AmountField(amount) { amount = it; localError = null }
            SubmitButton("Withdraw", loading) {
                // Text that does not parse, such as "" or "12a", becomes 0.0, so it fails the
                // minimum check unless the minimum is zero or less.
                val value = amount.toDoubleOrNull() ?: 0.0
                // Without a "min_withdraw" entry, including before walletData loads, the minimum
                // falls back to "10". The minimum is tested first, so with amount "5", minimum 10
                // and balance 3 only the minimum message appears.
                val minimum = (walletData?.get("min_withdraw") ?: "10").asDouble()
                localError = when {
                    value < minimum -> "Minimum withdrawal is ₹${minimum.asText()}"
                    // An amount equal to the balance passes. For example, balance 100 and amount
                    // "100" leave localError null and the request is sent.
                    value > balance.asDouble() -> "Insufficient balance"
                    else -> null
                }
                if (localError == null) {
                    // Bank fields whose text comes out empty are dropped. A profile without saved
                    // bank details yields an empty map, and the request is still sent.
                    val details = listOf("bank_name", "bank_account", "bank_ifsc", "bank_holder")
                        .associateWith { profile?.get(it).asText() }
                        .filterValues { it.isNotEmpty() }
                    walletViewModel.withdraw(phoneNumber, amount.trim(), details)
                }
            }
            // localError takes precedence, so while a local check has failed, any server error
            // from an earlier request stays hidden.
            AmountResult(localError ?: serverError, newBalance, serverMessage, "Withdraw request submitted")
            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = Color.White, shadowElevation = 1.dp) {
                WithdrawFundContactContent(walletData, context)
            }
        }
    }
}
