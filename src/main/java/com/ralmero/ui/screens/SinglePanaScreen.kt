/*
 * The single pana bid screen: the user picks the session, enters a single pana (three different digits, e.g. 123 or 190, written
 * in non-decreasing order with 0 as the highest digit) and points, adds it to the pending list and
 * submits the list from the bottom bar. It is the shared BidEntryForm with one "Pana" field.
 */
package com.ralmero.ui.screens

import androidx.compose.runtime.Composable
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

@Composable
fun SinglePanaScreen(
    gameName: String,
    sessionStatus: String,
    phoneNumber: String,
    viewModel: BiddingViewModel,
    walletViewModel: WalletViewModel,
    onBackClick: () -> Unit,
) {
    BidEntryForm(
        title = "Single Pana",
        gameType = "Single Pana",
        gameName = gameName,
        sessionStatus = sessionStatus,
        phoneNumber = phoneNumber,
        biddingViewModel = viewModel,
        walletViewModel = walletViewModel,
        onBack = onBackClick,
        fields = listOf(BidField("Pana", 3, BidRules::isSinglePana, "Please enter a valid single pana")),
    )
}
