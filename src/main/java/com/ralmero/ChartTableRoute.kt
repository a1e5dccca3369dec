/*
 * Opens the chart table for one game: it reads the game name, phone number and Disawar flag from
 * the route arguments, builds a ChartViewModel through a factory wrapping the API service, and
 * passes these to the screen with a back callback.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.ChartTableScreen
import com.ralmero.viewmodel.ChartViewModel

class ChartTableRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val gameName = backStackEntry.arguments?.getString("gameName") ?: ""
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        // toBoolean gives true only for a case-insensitive "true", so any other text yields false,
        // as does a missing argument.
        val isDisawar = backStackEntry.arguments?.getString("isDisawar")?.toBoolean() ?: false
        val factory = ViewModelFactory(RetrofitClient.apiService)
        val chartViewModel: ChartViewModel = viewModel(factory = factory)
        val onBack: () -> Unit = { navController.popBackStack() }
        ChartTableScreen(chartViewModel, phoneNumber, gameName, isDisawar, onBack)
    }
}
