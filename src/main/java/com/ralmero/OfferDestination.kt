/*
 * Composes the offer screen, giving it one offer view model and a back callback; it reads no
 * navigation arguments.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.OfferScreen
import com.ralmero.viewmodel.OfferViewModel

internal class OfferDestination(private val navController: NavHostController) {
  @Composable
  operator fun invoke(
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
  ) {
    // Obtained from the current view model store, so the same instance survives recomposition; the
    // factory receives the API service.
    val offerViewModel: OfferViewModel = viewModel<OfferViewModel>(
        factory = ViewModelFactory(RetrofitClient.apiService))

    // Back action is kept across recompositions until the controller changes.
    val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }

    // Back presses pop this entry, which reveals whichever destination was below it.
    OfferScreen(offerViewModel, onBack)
  }
}
