/*
 * The full sangam bid screen: an open pana and a close pana, sent as one number "pana-pana"
 * (e.g. "123-456"), with points. It needs the open session. It is the shared BidEntryForm with an
 * "Open Pana" and a "Close Pana" field.
 */
package com.ralmero.ui.screens

import androidx.compose.runtime.Composable
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

@Composable
fun FullSangamScreen(
    gameName: String,
    sessionType: String,
    phoneNumber: String,
    biddingViewModel: BiddingViewModel,
    walletViewModel: WalletViewModel,
    onBack: () -> Unit,
) {
    BidEntryForm(
        title = "Full Sangam",
        gameType = "Full Sangam",
        gameName = gameName,
        sessionStatus = sessionType,
        phoneNumber = phoneNumber,
        biddingViewModel = biddingViewModel,
        walletViewModel = walletViewModel,
        onBack = onBack,
        fields = listOf(
            BidField("Open Pana", 3, BidRules::isPana, "Please enter a valid open pana"),
            BidField("Close Pana", 3, BidRules::isPana, "Please enter a valid close pana"),
        ),
        openSessionOnly = true,
    )
}
