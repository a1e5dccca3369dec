/*
 * The gali-disawar jodi bid screen: two digits 00-99 and points. It is the shared BidEntryForm
 * with one "Jodi" field and no session choice; the submit goes through BiddingViewModel.submitBids,
 * which sends bids of a gali-disawar game to the gali-disawar bid call.
 */
package com.ralmero.ui.screens

import androidx.compose.runtime.Composable
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

@Composable
fun DisawarJodiScreen(
    gameName: String,
    phoneNumber: String,
    viewModel: BiddingViewModel,
    walletViewModel: WalletViewModel,
    onBackClick: () -> Unit,
) {
    BidEntryForm(
        title = "Jodi",
        gameType = "Jodi",
        gameName = gameName,
        sessionStatus = "",
        phoneNumber = phoneNumber,
        biddingViewModel = viewModel,
        walletViewModel = walletViewModel,
        onBack = onBackClick,
        fields = listOf(BidField("Jodi", 2, BidRules::isJodi, "Please enter a valid jodi (00-99)")),
        openSessionOnly = true,
    )
}
