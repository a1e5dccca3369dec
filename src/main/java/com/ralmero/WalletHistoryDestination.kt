/*
 * Shows the wallet history for the phone number in the navigation entry, giving
 * WalletHistoryScreen a WalletHistoryViewModel built over the shared API service, the fixed
 * "passbook" value, and a retry callback that pops the back stack.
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

class WalletHistoryDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing bundle or key becomes an empty string instead of null.
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val factory = ViewModelFactory(RetrofitClient.apiService)
        // A new ViewModelFactory is created on each recomposition but only consulted when the
        // owner's store has no WalletHistoryViewModel yet.
        val viewModel: WalletHistoryViewModel = viewModel(factory = factory)
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        WalletHistoryScreen(viewModel, phoneNumber, "passbook", onBack)
    }
}
