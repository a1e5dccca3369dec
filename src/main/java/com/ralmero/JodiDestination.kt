/*
 * Builds the Jodi screen from a navigation back-stack entry, the same way as the single-digit
 * route. It takes gameName, sessionStatus and phoneNumber from the route, gets bidding and wallet
 * view models, and passes them with a back callback to JodiScreen.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.JodiScreen
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

class JodiDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {

        // Any argument that is missing from the route becomes an empty string instead of null.
        val gameName = backStackEntry.arguments?.getString("gameName") ?: ""
        val sessionStatus = backStackEntry.arguments?.getString("sessionStatus") ?: ""
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""

        // The bidding model gets gameRepository and the wallet model gets apiService. Both come
        // from RetrofitClient, and an instance already held by the current owner is reused.
        val biddingViewModel: BiddingViewModel = viewModel(
            factory = ViewModelFactory(RetrofitClient.gameRepository)
        )
        val walletViewModel: WalletViewModel = viewModel(
            factory = ViewModelFactory(RetrofitClient.apiService)
        )

        // remember keeps one lambda per navController across recompositions. Calling it pops this
        // destination off the back stack.
        val onBack: () -> Unit = remember(navController) {
            {
                navController.popBackStack()
            }
        }

        // The screen receives only the extracted strings, the two models and onBack. The scope and
        // entry are not forwarded.
        JodiScreen(
            gameName = gameName,
            sessionStatus = sessionStatus,
            phoneNumber = phoneNumber,
            biddingViewModel = biddingViewModel,
            walletViewModel = walletViewModel,
            onBack = onBack,
        )

    }
}
