/*
 * Shows the winning history for the phone number carried in the navigation entry, handing
 * WinningHistoryScreen a HistoryViewModel built over the shared API service, the flag false, and a
 * retry callback that returns to the previous destination.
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

class WinningHistoryDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing arguments bundle or key becomes an empty string, so the screen never receives
        // null.
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val factory = ViewModelFactory(RetrofitClient.apiService)
        // The factory is used only when the owner's store holds no HistoryViewModel yet; later
        // recompositions get the stored instance, and viewModel() throws IllegalStateException
        // when no owner is provided.
        val viewModel: HistoryViewModel = viewModel(factory = factory)
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        WinningHistoryScreen(viewModel, phoneNumber, false, onBack)
    }
}
