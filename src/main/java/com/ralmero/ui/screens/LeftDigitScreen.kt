/*
 * The gali-disawar left digit bid screen: one digit 0-9 (the first digit of the result jodi) and
 * points. It is the shared BidEntryForm with one "Digit" field and no session choice; the submit
 * goes through BiddingViewModel.submitBids, which sends bids of a gali-disawar game to the
 * gali-disawar bid call.
 */
package com.ralmero.ui.screens

import androidx.compose.runtime.Composable
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

@Composable
fun LeftDigitScreen(
    gameName: String,
    phoneNumber: String,
    viewModel: BiddingViewModel,
    walletViewModel: WalletViewModel,
    onBackClick: () -> Unit,
) {
    BidEntryForm(
        title = "Left Digit",
        gameType = "Left Digit",
        gameName = gameName,
        sessionStatus = "",
        phoneNumber = phoneNumber,
        biddingViewModel = viewModel,
        walletViewModel = walletViewModel,
        onBack = onBackClick,
        fields = listOf(BidField("Digit", 1, BidRules::isDigit, "Please enter a valid digit (0-9)")),
        openSessionOnly = true,
    )
}
