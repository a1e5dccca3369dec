/*
 * Turns a navigation back-stack entry into the single-digit bidding screen. It reads three route
 * arguments, obtains a BiddingViewModel and a WalletViewModel, and passes them with a back
 * callback to SingleDigitScreen. Each view model is built by ViewModelFactory from a shared
 * RetrofitClient dependency.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.SingleDigitScreen
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

class SingleDigitDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry : NavBackStackEntry) {

        // An absent arguments bundle or a missing key yields an empty string, so the screen always
        // gets non-null values.
        val gameName = backStackEntry.arguments?.getString("gameName") ?: ""
        val sessionStatus = backStackEntry.arguments?.getString("sessionStatus") ?: ""
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""

        // viewModel() returns the instance already stored for this owner and class, so the factory
        // runs only when none exists yet.
        val biddingViewModel: BiddingViewModel = viewModel(
            factory = ViewModelFactory(RetrofitClient.gameRepository)
        )
        val walletViewModel: WalletViewModel = viewModel(
            factory = ViewModelFactory(RetrofitClient.apiService)
        )

        // Remembered per navController so the screen gets a stable callback. It pops to whichever
        // destination opened this one and ignores the Boolean result.
        val onBack: () -> Unit = remember(navController) {{
            navController.popBackStack()
        }
        }

        SingleDigitScreen(
            gameName = gameName,
            sessionStatus = sessionStatus,
            phoneNumber = phoneNumber,
            biddingViewModel = biddingViewModel,
            walletViewModel = walletViewModel,
            onBack = onBack,
        )

    }
}
