/*
 * Builds the full sangam destination. It pulls the same three arguments as the half sangam routes
 * and supplies bidding and wallet view models created by ViewModelFactory to FullSangamScreen.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.FullSangamScreen
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

class FullSangamRoute(private val navController: NavHostController) {
    /**
     * sessionStatus feeds the screen's sessionType parameter and gameName its gameName parameter,
     * unlike the half sangam screens' selected-prefixed names. Missing arguments become empty
     * strings, and onBack pops the back stack.
     */
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val gameName = backStackEntry.arguments?.getString("gameName") ?: ""
        val sessionStatus = backStackEntry.arguments?.getString("sessionStatus") ?: ""
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val biddingViewModel: BiddingViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.gameRepository))
        val walletViewModel: WalletViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.apiService))
        FullSangamScreen(
            gameName = gameName,
            sessionType = sessionStatus,
            phoneNumber = phoneNumber,
            biddingViewModel = biddingViewModel,
            walletViewModel = walletViewModel,
            onBack = { navController.popBackStack() }
        )
    }
}
