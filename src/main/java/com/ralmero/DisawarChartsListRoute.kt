/*
 * Shows the Disawar charts list the same way as the home variant, but passes true to the screen
 * and fills only the DisawarViewModel slot, leaving the home view model null.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.ChartsListScreen
import com.ralmero.viewmodel.DisawarViewModel

class DisawarChartsListRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val factory = ViewModelFactory(RetrofitClient.gameRepository)
        val disawarViewModel: DisawarViewModel = viewModel(factory = factory)
        val onBack: () -> Unit = { navController.popBackStack() }
        // Builds chart_table/name/phone/true, so a table opened from here always receives
        // isDisawar as true; a missing phone number is sent as an empty segment.
        val onGameSelected = { name: String ->
            navController.navigate("chart_table/$name/$phoneNumber/true")
        }
        ChartsListScreen(phoneNumber, true, null, disawarViewModel, onBack, onGameSelected)
    }
}
