/*
 * Hosts the double pana screen for one navigation destination. It reads the string arguments from
 * the back stack entry and supplies a bidding view model, a wallet view model and a back callback
 * that pops the navigation stack.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.DoublePanaScreen
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

internal class DoublePanaDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing arguments bundle or missing key yields an empty string rather than null, and
        // that is what the screen receives.
        val gameName = backStackEntry.arguments?.getString("gameName") ?: ""
        val sessionStatus = backStackEntry.arguments?.getString("sessionStatus") ?: ""
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        // viewModel() returns the instance already held by the current ViewModelStoreOwner and
        // uses the factory only on first creation; the wallet model below follows the same rule
        // with its own source.
        val viewModel: BiddingViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.gameRepository))
        val walletViewModel: WalletViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.apiService))
        DoublePanaScreen(
            gameName,
            sessionStatus,
            phoneNumber,
            viewModel,
            walletViewModel,
            onBackClick = remember(navController) { {
                // Because remember is keyed on navController, the screen gets the same lambda on
                // every recomposition, and a new one is made only when the controller changes.
                navController.popBackStack()
            } }
        )
    }
}
