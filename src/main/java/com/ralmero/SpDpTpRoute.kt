/*
 * Builds the content of one navigation destination: it reads three string arguments from the back
 * stack entry, obtains bidding and wallet view models through ViewModelFactory, and passes them
 * with a back callback to SpDpTpScreen. Implementing the composable function type lets an instance
 * serve as a destination's content lambda.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.SpDpTpScreen
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

class SpDpTpRoute(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing argument becomes an empty string, so the screen never receives null.
        val gameName = backStackEntry.arguments?.getString("gameName") ?: ""
        val sessionStatus = backStackEntry.arguments?.getString("sessionStatus") ?: ""
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val vm: BiddingViewModel =
            viewModel(factory = ViewModelFactory(RetrofitClient.gameRepository))
        val walletVM: WalletViewModel =
            viewModel(factory = ViewModelFactory(RetrofitClient.apiService))
        // Remembered against navController so recompositions pass the same callback; the trailing
        // Unit discards the Boolean that popBackStack returns.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        SpDpTpScreen(gameName, sessionStatus, phoneNumber, vm, walletVM, onBack)
    }
}
