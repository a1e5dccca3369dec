/*
 * The half sangam B bid screen: an open digit and a close pana, sent as one number "digit-pana"
 * (e.g. "6-123"), with points. It needs the open session. It is the shared BidEntryForm with an
 * "Open Digit" and a "Close Pana" field.
 */
package com.ralmero.ui.screens

import androidx.compose.runtime.Composable
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

@Composable
fun HalfSangamBScreen(
    selectedGame: String,
    selectedSessionType: String,
    phoneNumber: String,
    biddingViewModel: BiddingViewModel,
    walletViewModel: WalletViewModel,
    onBack: () -> Unit,
) {
    BidEntryForm(
        title = "Half Sangam B",
        gameType = "Half Sangam B",
        gameName = selectedGame,
        sessionStatus = selectedSessionType,
        phoneNumber = phoneNumber,
        biddingViewModel = biddingViewModel,
        walletViewModel = walletViewModel,
        onBack = onBack,
        fields = listOf(
            BidField("Open Digit", 1, BidRules::isDigit, "Please enter a valid open digit (0-9)"),
            BidField("Close Pana", 3, BidRules::isPana, "Please enter a valid close pana"),
        ),
        openSessionOnly = true,
    )
}
