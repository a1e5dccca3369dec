/*
 * Builds the bidding screen for one navigation destination. It reads the game name, session status
 * and phone number from the back stack entry, gets a BiddingViewModel and a WalletViewModel
 * through ViewModelFactory, and passes them with a back callback to RedBracketScreen.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.RedBracketScreen
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

class RedBracketRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing argument, or a null arguments bundle, becomes an empty string rather than
        // null.
        val gameName = backStackEntry.arguments?.getString("gameName") ?: ""
        val sessionStatus = backStackEntry.arguments?.getString("sessionStatus") ?: ""
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""

        // viewModel() reuses the instance held by the current ViewModelStoreOwner, so the factory
        // runs only when none exists yet.
        val biddingViewModel: BiddingViewModel = viewModel(factory =
            ViewModelFactory(RetrofitClient.gameRepository))

        val walletViewModel: WalletViewModel = viewModel(factory =
            ViewModelFactory(RetrofitClient.apiService))

        // remember keeps one lambda across recompositions; the trailing Unit makes it () -> Unit
        // instead of returning popBackStack's Boolean.
        val handleBack = remember(navController) {
            { navController.popBackStack(); Unit }
        }

        RedBracketScreen(
            gameName = gameName,
            sessionStatus = sessionStatus,
            phoneNumber = phoneNumber,
            biddingViewModel = biddingViewModel,
            walletViewModel = walletViewModel,
            onBack = handleBack
        )
    }
}
