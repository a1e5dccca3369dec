/*
 * The single digit bid screen: the user picks the session, enters one digit (0-9) and points, adds
 * it to the pending list and submits the list from the bottom bar. It is the shared BidEntryForm
 * with one "Digit" field.
 */
package com.ralmero.ui.screens

import androidx.compose.runtime.Composable
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

@Composable
fun SingleDigitScreen(
    gameName: String,
    sessionStatus: String,
    phoneNumber: String,
    biddingViewModel: BiddingViewModel,
    walletViewModel: WalletViewModel,
    onBack: () -> Unit,
) {
    BidEntryForm(
        title = "Single Digit",
        gameType = "Single Digit",
        gameName = gameName,
        sessionStatus = sessionStatus,
        phoneNumber = phoneNumber,
        biddingViewModel = biddingViewModel,
        walletViewModel = walletViewModel,
        onBack = onBack,
        fields = listOf(BidField("Digit", 1, BidRules::isDigit, "Please enter a valid digit (0-9)")),
    )
}
