/*
 * Hosts the left digit game destination. It reads gameName and phoneNumber from the route and gets
 * a BiddingViewModel backed by the game repository and a WalletViewModel backed by the API
 * service. It passes both view models, with a back callback, to LeftDigitScreen.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.LeftDigitScreen
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

// NavHost destination content for the left digit game
class LeftDigitDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Missing arguments become empty strings rather than null, so LeftDigitScreen always
        // receives non-null values.
        val gameName = backStackEntry.arguments?.getString("gameName") ?: ""
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""

        // Each viewModel call is scoped to this back stack entry and keyed by type, so the two
        // instances stay distinct and survive recomposition, while each factory is consulted only
        // on first creation.
        val biddingViewModel: BiddingViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.gameRepository))
        val walletViewModel: WalletViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.apiService))

        // Remembered per navController so the back callback keeps a single identity across
        // recompositions.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }

        LeftDigitScreen(
            gameName = gameName,
            phoneNumber = phoneNumber,
            viewModel = biddingViewModel,
            walletViewModel = walletViewModel,
            onBackClick = onBack
        )
    }
}
