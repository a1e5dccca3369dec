/*
 * Renders the single pana bidding screen for one navigation destination. It pulls three string
 * arguments from the back stack entry and obtains a bidding view model and a wallet view model. It
 * hands all of these to the screen, along with a back action that pops the navigation stack.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.SinglePanaScreen
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

internal class SinglePanaDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Each argument falls back to an empty string when the entry has no arguments bundle or
        // lacks the key, so the screen never receives null.
        val gameName = backStackEntry.arguments?.getString("gameName") ?: ""
        val sessionStatus = backStackEntry.arguments?.getString("sessionStatus") ?: ""
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        // The factory is used only when no BiddingViewModel is already stored for the current
        // owner, so existing state survives recomposition.
        val viewModel: BiddingViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.gameRepository))
        val walletViewModel: WalletViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.apiService))
        SinglePanaScreen(
            gameName,
            sessionStatus,
            phoneNumber,
            viewModel,
            walletViewModel,
            onBackClick = remember(navController) { {
                // Keyed on navController, the remembered lambda keeps its identity across
                // recompositions and is rebuilt only if the controller instance changes; the
                // Boolean result of popping is ignored.
                navController.popBackStack()
            } }
        )
    }
}
