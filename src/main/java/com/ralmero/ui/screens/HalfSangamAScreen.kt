/*
 * The half sangam A bid screen: an open pana and a close digit, sent as one number "pana-digit"
 * (e.g. "123-6"), with points. It needs the open session. It is the shared BidEntryForm with an
 * "Open Pana" and a "Close Digit" field.
 */
package com.ralmero.ui.screens

import androidx.compose.runtime.Composable
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

@Composable
fun HalfSangamAScreen(
    selectedGame: String,
    selectedSessionType: String,
    phoneNumber: String,
    biddingViewModel: BiddingViewModel,
    walletViewModel: WalletViewModel,
    onBack: () -> Unit,
) {
    BidEntryForm(
        title = "Half Sangam A",
        gameType = "Half Sangam A",
        gameName = selectedGame,
        sessionStatus = selectedSessionType,
        phoneNumber = phoneNumber,
        biddingViewModel = biddingViewModel,
        walletViewModel = walletViewModel,
        onBack = onBack,
        fields = listOf(
            BidField("Open Pana", 3, BidRules::isPana, "Please enter a valid open pana"),
            BidField("Close Digit", 1, BidRules::isDigit, "Please enter a valid close digit (0-9)"),
        ),
        openSessionOnly = true,
    )
}
