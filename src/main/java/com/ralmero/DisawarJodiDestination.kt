/*
 * Composes the Disawar jodi screen for one navigation entry. It forwards the entry's game name and
 * phone number to DisawarJodiScreen, along with bidding and wallet view models and a back
 * callback. Its steps mirror the right-digit destination.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.DisawarJodiScreen
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

internal class DisawarJodiDestination(private val navController: NavHostController) {
  @Composable
  operator fun invoke(
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
  ) {
    // Both arguments fall back to an empty string when the entry has no bundle or no such key.
    val gameName: String = backStackEntry.arguments?.getString("gameName") ?: ""
    val phoneNumber: String = backStackEntry.arguments?.getString("phoneNumber") ?: ""
    val biddingViewModel: BiddingViewModel = viewModel<BiddingViewModel>(
        factory = ViewModelFactory(RetrofitClient.gameRepository))
    // The wallet model is built from the API service while the bidding model uses the game
    // repository. Repeat calls return the instance already stored.
    val walletViewModel: WalletViewModel = viewModel<WalletViewModel>(
        factory = ViewModelFactory(RetrofitClient.apiService))
    // Back action is kept across recompositions until the controller changes.
    val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }

    DisawarJodiScreen(gameName, phoneNumber, biddingViewModel, walletViewModel, onBack)
  }
}
