/*
 * Renders the wallet menu for the phone number taken from the back stack entry, with a
 * WalletViewModel built through ViewModelFactory over RetrofitClient.apiService, and turns the
 * screen's destination keys into navigation routes that carry the same phone number.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.WalletMenuScreen
import com.ralmero.viewmodel.WalletViewModel

class WalletMenuRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing argument bundle or key yields an empty string rather than null.
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val walletViewModel: WalletViewModel = viewModel(
            factory = ViewModelFactory(RetrofitClient.apiService)
        )
        // Each known key maps to a route suffixed with the phone number, e.g. "add_fund" with 123
        // becomes "add_funds/123"; unknown keys navigate nowhere.
        WalletMenuScreen(
            phoneNumber = phoneNumber,
            viewModel = walletViewModel,
            onNavigate = { destination ->
                when (destination) {
                    "add_fund" -> navController.navigate("add_funds/$phoneNumber")
                    "withdraw_fund" -> navController.navigate("withdraw_fund/$phoneNumber")
                    "deposit_history" -> navController.navigate("deposit_history/$phoneNumber")
                    "withdraw_history" -> navController.navigate("withdraw_history/$phoneNumber")
                    "withdraw_method" -> navController.navigate("withdraw_method/$phoneNumber")
                }
            },
            onBack = { navController.popBackStack() }
        )
    }
}
