/*
 * Opens the bidding menu for one game and session, reading the game name, session status and phone
 * number from the back stack entry and sharing a WalletViewModel built over
 * RetrofitClient.apiService. When the user picks a bid type, its label is turned into a route
 * prefix and all three arguments are appended in a fixed order, so the destination route must
 * declare them as game name, session status, phone number.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.BiddingMenuScreen
import com.ralmero.viewmodel.WalletViewModel

class BiddingMenuRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Each missing argument becomes an empty string, independently of the others.
        val gameName = backStackEntry.arguments?.getString("gameName") ?: ""
        val sessionStatus = backStackEntry.arguments?.getString("sessionStatus") ?: ""
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""

        // Scoped to the current ViewModelStoreOwner, so it survives recomposition.
        val walletViewModel: WalletViewModel = viewModel(
            factory = ViewModelFactory(RetrofitClient.apiService)
        )

        BiddingMenuScreen(
            gameName = gameName,
            sessionStatus = sessionStatus,
            phoneNumber = phoneNumber,
            walletViewModel = walletViewModel,
            onBack = { navController.popBackStack() },
            onNavigate = { gameType ->
                // Maps the bid type label to its route prefix; unknown labels are ignored
                val route = when (gameType) {
                    "Single Digit" -> "single_digit"
                    "Single Pana" -> "single_pana"
                    "Double Pana" -> "double_pana"
                    "Triple Pana" -> "triple_pana"
                    "SP DP TP" -> "sp_dp_tp"
                    "Jodi" -> "jodi"
                    "Half Sangam A" -> "half_sangam_a"
                    "Half Sangam B" -> "half_sangam_b"
                    "Full Sangam" -> "full_sangam"
                    "Red Bracket" -> "red_bracket"
                    "Odd Even" -> "odd_even"
                    else -> null
                }
                if (route != null) {
                    // For example "Jodi" with game X, status open and phone 123 navigates to
                    // "jodi/X/open/123".
                    navController.navigate("$route/$gameName/$sessionStatus/$phoneNumber")
                }
            }
        )
    }
}
