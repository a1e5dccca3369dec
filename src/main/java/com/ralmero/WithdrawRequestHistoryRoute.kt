/*
 * Shows a withdraw-only wallet history destination. It reads the phone number argument, obtains a
 * WalletHistoryViewModel through a ViewModelFactory built on RetrofitClient.apiService, and
 * renders WalletHistoryScreen with a back callback that pops the navigation stack.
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

class WithdrawRequestHistoryRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val factory = ViewModelFactory(RetrofitClient.apiService)
        val walletHistoryViewModel: WalletHistoryViewModel = viewModel(factory = factory)
        // Because remember is keyed on navController, the back lambda stays the same across
        // recompositions and is rebuilt only for a different controller; the Boolean returned by
        // popBackStack is discarded.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack(); Unit } }
        WalletHistoryScreen(
            viewModel = walletHistoryViewModel,
            phoneNumber = phoneNumber,
            historyType = "withdraw",
            onBack = onBack
        )
    }
}
