/*
 * Builds the bid history destination. It reads the phone number, gets a HistoryViewModel through
 * ViewModelFactory backed by RetrofitClient.apiService, and passes it to BidHistoryScreen with
 * callbacks for going back and for opening winning history.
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

class BidHistoryRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // With no phoneNumber argument this is an empty string, so the winning history route below
        // becomes "winning_history/".
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""

        val historyViewModel: HistoryViewModel = viewModel(factory =
            ViewModelFactory(RetrofitClient.apiService))

        val handleBack = remember(navController) {
            { navController.popBackStack(); Unit }
        }

        // navigate with no options pushes "winning_history/<phone>" on top of this entry, so going
        // back returns here.
        val handleNavigateToWinning = remember(navController, phoneNumber) {
            { navController.navigate("winning_history/$phoneNumber"); Unit }
        }

        BidHistoryScreen(
            viewModel = historyViewModel,
            phoneNumber = phoneNumber,
            false,
            false,
            onBack = handleBack,
            onNavigateWins = handleNavigateToWinning
        )
    }
}
