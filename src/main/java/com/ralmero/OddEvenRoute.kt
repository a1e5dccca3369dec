/*
 * Wires OddEvenScreen into navigation: string arguments come from the back stack entry, the
 * bidding and wallet view models come from viewModel() with ViewModelFactory, and a back callback
 * pops the stack. Because it is a composable function type, an instance can be handed to a
 * destination as its content.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.OddEvenScreen
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

class OddEvenRoute(private val navController: NavHostController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val gameName = backStackEntry.arguments?.getString("gameName") ?: ""
        val sessionStatus = backStackEntry.arguments?.getString("sessionStatus") ?: ""
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        // viewModel() scopes instances to the current ViewModelStoreOwner, so the factory is used
        // only on first creation and later recompositions get the same instance back.
        val vm: BiddingViewModel =
            viewModel(factory = ViewModelFactory(RetrofitClient.gameRepository))
        val walletVM: WalletViewModel =
            viewModel(factory = ViewModelFactory(RetrofitClient.apiService))
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        OddEvenScreen(gameName, sessionStatus, phoneNumber, vm, walletVM, onBack)
    }
}
