/*
 * Renders the game rates destination by getting a GameRatesViewModel through a ViewModelFactory
 * built on the shared Retrofit API service and handing it to GameRatesScreen, along with a fixed
 * label and a back callback.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.GameRatesScreen
import com.ralmero.viewmodel.GameRatesViewModel

// NavHost destination content for the game rates screen
class DisawarRatesRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""

        // viewModel() scopes the instance to this back stack entry, so recompositions reuse it and
        // the factory runs only on first creation.
        val ratesViewModel: GameRatesViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.apiService))
        
        // Remembering the lambda keeps one callback identity across recompositions, and the
        // trailing Unit discards popBackStack's Boolean result.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }

        GameRatesScreen(
            ratesViewModel,
            true,
            "₹0",
            onBack
        )
    }
}
