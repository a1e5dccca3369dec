/*
 * Shows the bid history for the phone number in the navigation entry, using a factory-built
 * HistoryViewModel, and gives BidHistoryScreen two callbacks: one pops the back stack, the other
 * opens the disawar winning history for the same number.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.BidHistoryScreen
import com.ralmero.viewmodel.HistoryViewModel

class DisawarBidHistoryDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val factory = ViewModelFactory(RetrofitClient.apiService)
        val viewModel: HistoryViewModel = viewModel(factory = factory)
        // remember keeps one lambda across recompositions, so the screen sees a stable callback
        // until navController changes.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        // Also keyed on phoneNumber so the captured route is rebuilt when the number changes; an
        // empty number yields a route ending in a slash.
        val onNavigateWins = remember(navController, phoneNumber) { { navController.navigate("disawar_winning_history/$phoneNumber") } }
        BidHistoryScreen(viewModel, phoneNumber, false, true, onBack, onNavigateWins)
    }
}
