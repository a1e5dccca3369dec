/*
 * Shows the regular charts list: the phone number comes from the back stack entry, a HomeViewModel
 * is obtained through a factory built on the shared game repository, and the screen gets callbacks
 * to pop back or open a chart table.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.ChartsListScreen
import com.ralmero.viewmodel.HomeViewModel

class HomeChartsListRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val factory = ViewModelFactory(RetrofitClient.gameRepository)
        val homeViewModel: HomeViewModel = viewModel(factory = factory)
        val onBack: () -> Unit = { navController.popBackStack() }
        // Appends false as the last path segment, which ChartTableRoute reads back as its
        // isDisawar argument.
        val onGameSelected = { name: String ->
            navController.navigate("chart_table/$name/$phoneNumber/false")
        }
        ChartsListScreen(phoneNumber, false, homeViewModel, null, onBack, onGameSelected)
    }
}
