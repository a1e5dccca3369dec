/*
 * Shows the add-funds screen for the phone number in the back stack entry, backed by a
 * WalletViewModel from ViewModelFactory over RetrofitClient.apiService, and pops the back stack on
 * back.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.AddFundsScreen
import com.ralmero.viewmodel.WalletViewModel

class AddFundsRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        // viewModel() keeps one instance per ViewModelStoreOwner, so recompositions reuse it
        // instead of calling the factory again.
        val walletViewModel: WalletViewModel = viewModel(
            factory = ViewModelFactory(RetrofitClient.apiService)
        )
        AddFundsScreen(
            phoneNumber = phoneNumber,
            viewModel = walletViewModel,
            onBack = { navController.popBackStack() }
        )
    }
}
