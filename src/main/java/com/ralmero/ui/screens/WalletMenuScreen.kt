/*
 * Wallet menu screen: the current balance, then one card per wallet action (add fund, withdraw,
 * withdraw method, deposit and withdraw history). A card tap passes its destination key to
 * onNavigate; back (arrow or system back) calls onBack.
 */
package com.ralmero.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralmero.viewmodel.WalletViewModel

/**
 * Shows the balance from WalletViewModel and hands each card's destination key to onNavigate
 * without checking it.
 */
@Composable
fun WalletMenuScreen(
    phoneNumber: String,
    viewModel: WalletViewModel,
    onNavigate: (String) -> Unit,
    onBack: () -> Unit
) {
    // Collected from the view model's flow, so the card redraws whenever a fetch updates the
    // balance.
    val balance by viewModel.walletBalance.collectAsState()
    // Runs on entry and again only if phoneNumber changes, not on every recomposition.
    LaunchedEffect(phoneNumber) { viewModel.fetchWallet(phoneNumber) }
    // System back calls the same onBack as the header arrow.
    BackHandler(onBack = onBack)

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F6FA))) {
        ScreenHeader("My Wallet", onBack)
        LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            item {
                // The extra bottom padding adds to the list's 4 dp item spacing, so the balance
                // card stands apart from the action cards.
                BalanceCard("Available Balance", balance, Modifier.fillMaxWidth().padding(bottom = 8.dp))
            }
            // Each card is an object built with onNavigate, and its invoke draws it. The order of
            // these items is the order on screen.
            item { with(WalletAddFundItem(onNavigate)) { invoke() } }
            item { with(WalletWithdrawFundItem(onNavigate)) { invoke() } }
            item { with(WalletWithdrawMethodItem(onNavigate)) { invoke() } }
            item { with(WalletDepositHistoryItem(onNavigate)) { invoke() } }
            item { with(WalletWithdrawHistoryItem(onNavigate)) { invoke() } }
        }
    }
}
