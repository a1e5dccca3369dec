/*
 * Connects a navigation destination to HalfSangamAScreen. The content lambda reads three string
 * arguments from the back stack entry, gets bidding and wallet view models through
 * ViewModelFactory, and passes everything to the screen.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.HalfSangamAScreen
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

class HalfSangamARoute(private val navController: NavHostController) {
    /**
     * A missing argument becomes an empty string, so the screen never receives null. viewModel()
     * scopes both models to this back stack entry, so recomposition reuses the same instances
     * until the entry is popped, and onBack pops it through the shared controller.
     */
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val gameName = backStackEntry.arguments?.getString("gameName") ?: ""
        val sessionStatus = backStackEntry.arguments?.getString("sessionStatus") ?: ""
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val biddingViewModel: BiddingViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.gameRepository))
        val walletViewModel: WalletViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.apiService))
        HalfSangamAScreen(
            selectedGame = gameName,
            selectedSessionType = sessionStatus,
            phoneNumber = phoneNumber,
            biddingViewModel = biddingViewModel,
            walletViewModel = walletViewModel,
            onBack = { navController.popBackStack() }
        )
    }
}
