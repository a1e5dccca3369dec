/*
 * The red bracket bid screen: a jodi from the red bracket set (the doubles 11..99, 00 and the
 * bracket jodis 05, 16, 27, 38, 49, 50, 61, 72, 83, 94) and points. Like a jodi it needs the open
 * session. It is the shared BidEntryForm with one "Jodi" field checked against that set.
 */
package com.ralmero.ui.screens

import androidx.compose.runtime.Composable
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

@Composable
fun RedBracketScreen(
    gameName: String,
    sessionStatus: String,
    phoneNumber: String,
    biddingViewModel: BiddingViewModel,
    walletViewModel: WalletViewModel,
    onBack: () -> Unit,
) {
    BidEntryForm(
        title = "Red Bracket",
        // A red bracket bid is a jodi bid on one of the bracket jodis, so it is judged as a jodi.
        gameType = "Jodi",
        gameName = gameName,
        sessionStatus = sessionStatus,
        phoneNumber = phoneNumber,
        biddingViewModel = biddingViewModel,
        walletViewModel = walletViewModel,
        onBack = onBack,
        fields = listOf(BidField("Jodi", 2, BidRules::isRedBracket, "Please enter a valid red bracket jodi")),
        openSessionOnly = true,
        hint = "Red bracket jodis: " + BidRules.RED_BRACKET.joinToString(", "),
    )
}
