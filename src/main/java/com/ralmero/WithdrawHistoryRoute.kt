/*
 * Shows the wallet history destination fixed to withdraw transactions. It takes the phone number
 * from the route arguments, resolves a WalletHistoryViewModel through a ViewModelFactory over
 * RetrofitClient.apiService, and hands them to WalletHistoryScreen along with a back callback.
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

class WithdrawHistoryRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val factory = ViewModelFactory(RetrofitClient.apiService)
        // viewModel() returns the instance already held by the current ViewModelStoreOwner when
        // one exists, so the factory only matters on first creation and recomposition keeps the
        // same ViewModel.
        val walletHistoryViewModel: WalletHistoryViewModel = viewModel(factory = factory)
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack(); Unit } }
        WalletHistoryScreen(
            viewModel = walletHistoryViewModel,
            phoneNumber = phoneNumber,
            historyType = "withdraw",
            onBack = onBack
        )
    }
}
