/*
 * The double pana bid screen: the user picks the session, enters a double pana (exactly two equal digits, e.g. 112 or 100, written
 * in non-decreasing order with 0 as the highest digit) and points, adds it to the pending list and
 * submits the list from the bottom bar. It is the shared BidEntryForm with one "Pana" field.
 */
package com.ralmero.ui.screens

import androidx.compose.runtime.Composable
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

@Composable
fun DoublePanaScreen(
    gameName: String,
    sessionStatus: String,
    phoneNumber: String,
    viewModel: BiddingViewModel,
    walletViewModel: WalletViewModel,
    onBackClick: () -> Unit,
) {
    BidEntryForm(
        title = "Double Pana",
        gameType = "Double Pana",
        gameName = gameName,
        sessionStatus = sessionStatus,
        phoneNumber = phoneNumber,
        biddingViewModel = viewModel,
        walletViewModel = walletViewModel,
        onBack = onBackClick,
        fields = listOf(BidField("Pana", 3, BidRules::isDoublePana, "Please enter a valid double pana")),
    )
}
