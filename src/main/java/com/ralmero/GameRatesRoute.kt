/*
 * Shows the game rates screen, backed by a GameRatesViewModel from a factory over the API service,
 * with a callback that pops the back stack.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.GameRatesScreen
import com.ralmero.viewmodel.GameRatesViewModel

class GameRatesRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // This route and ChartTableRoute build their factory from apiService, while the chart list
        // routes use gameRepository.
        val factory = ViewModelFactory(RetrofitClient.apiService)
        val ratesViewModel: GameRatesViewModel = viewModel(
            factory = factory
        )
        val onBack: () -> Unit = { navController.popBackStack() }
        // The false flag and the "₹0" text are fixed here rather than taken from the route
        // arguments.
        GameRatesScreen(ratesViewModel, false, "₹0", onBack)
    }
}
