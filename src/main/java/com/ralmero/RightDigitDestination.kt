/*
 * Composes the right-digit screen for one navigation entry. It pulls the game name and phone
 * number from the entry's arguments and hands them to RightDigitScreen, along with bidding and
 * wallet view models and a back callback. Every step reruns on each recomposition.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.RightDigitScreen
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

internal class RightDigitDestination(private val navController: NavHostController) {
  @Composable
  operator fun invoke(
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
  ) {
    // A missing bundle or key becomes an empty string, so the screen never receives null.
    val gameName: String = backStackEntry.arguments?.getString("gameName") ?: ""
    val phoneNumber: String = backStackEntry.arguments?.getString("phoneNumber") ?: ""
    // The view model comes from the current owner's store, so the factory builds it only on the
    // first request.
    val biddingViewModel: BiddingViewModel = viewModel<BiddingViewModel>(
        factory = ViewModelFactory(RetrofitClient.gameRepository))
    val walletViewModel: WalletViewModel = viewModel<WalletViewModel>(
        factory = ViewModelFactory(RetrofitClient.apiService))
    // Back action is kept across recompositions until the controller changes.
    val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }

    RightDigitScreen(gameName, phoneNumber, biddingViewModel, walletViewModel, onBack)
  }
}
