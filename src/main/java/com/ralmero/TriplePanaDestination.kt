/*
 * Shows the triple pana screen for a navigation destination. Three string arguments come from the
 * back stack entry, and two view models are fetched through the same factory type. A remembered
 * lambda lets the screen pop itself off the back stack.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.TriplePanaScreen
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

internal class TriplePanaDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Absent arguments, whether the whole bundle or a single key is missing, become empty
        // strings before they reach the screen.
        val gameName = backStackEntry.arguments?.getString("gameName") ?: ""
        val sessionStatus = backStackEntry.arguments?.getString("sessionStatus") ?: ""
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        // Each viewModel() call is keyed by its class within the current owner, so the bidding and
        // wallet models coexist, and each factory runs only when its model does not exist yet.
        val viewModel: BiddingViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.gameRepository))
        val walletViewModel: WalletViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.apiService))
        TriplePanaScreen(
            gameName,
            sessionStatus,
            phoneNumber,
            viewModel,
            walletViewModel,
            onBackClick = remember(navController) { {
                // Because the lambda is remembered per navController, recompositions pass an
                // unchanged callback; popping returns a Boolean that is discarded here.
                navController.popBackStack()
            } }
        )
    }
}
