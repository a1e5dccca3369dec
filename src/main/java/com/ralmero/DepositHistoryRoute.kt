/*
 * Shows the wallet history destination fixed to deposit transactions. It reads the phone number
 * from the navigation entry and gets a WalletHistoryViewModel through a ViewModelFactory built on
 * RetrofitClient.apiService. It then passes both to WalletHistoryScreen with a callback that pops
 * the back stack.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.WalletHistoryScreen
import com.ralmero.viewmodel.WalletHistoryViewModel

class DepositHistoryRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing phoneNumber argument becomes an empty string instead of null, so
        // WalletHistoryScreen always receives a String.
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val factory = ViewModelFactory(RetrofitClient.apiService)
        val walletHistoryViewModel: WalletHistoryViewModel = viewModel(factory = factory)
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack(); Unit } }
        WalletHistoryScreen(
            viewModel = walletHistoryViewModel,
            phoneNumber = phoneNumber,
            historyType = "deposit",
            onBack = onBack
        )
    }
}
