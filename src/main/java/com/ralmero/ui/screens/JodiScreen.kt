/*
 * The jodi bid screen: two digits 00-99 and points. A jodi joins the open and close results, so it
 * is played only while the open session is still open; afterwards Add is refused with a message.
 * It is the shared BidEntryForm with one "Jodi" field.
 */
package com.ralmero.ui.screens

import androidx.compose.runtime.Composable
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

@Composable
fun JodiScreen(
    gameName: String,
    sessionStatus: String,
    phoneNumber: String,
    biddingViewModel: BiddingViewModel,
    walletViewModel: WalletViewModel,
    onBack: () -> Unit,
) {
    BidEntryForm(
        title = "Jodi",
        gameType = "Jodi",
        gameName = gameName,
        sessionStatus = sessionStatus,
        phoneNumber = phoneNumber,
        biddingViewModel = biddingViewModel,
        walletViewModel = walletViewModel,
        onBack = onBack,
        fields = listOf(BidField("Jodi", 2, BidRules::isJodi, "Please enter a valid jodi (00-99)")),
        openSessionOnly = true,
    )
}
