/*
 * Shows the same WinningHistoryScreen as the plain winning-history destination, with the flag
 * true, for the phone number in the navigation entry, backed by a factory-built HistoryViewModel
 * and a retry callback that pops the back stack.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.WinningHistoryScreen
import com.ralmero.viewmodel.HistoryViewModel

class DisawarWinningHistoryDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Falls back to an empty string when the argument is absent, so the screen always receives
        // a non-null value.
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val factory = ViewModelFactory(RetrofitClient.apiService)
        val viewModel: HistoryViewModel = viewModel(factory = factory)
        // Remembered per navController so recompositions pass the same callback instance to the
        // screen.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        WinningHistoryScreen(viewModel, phoneNumber, true, onBack)
    }
}
