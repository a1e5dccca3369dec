/*
 * Shows the profile screen for the phone number in the back stack entry, with a ProfileViewModel
 * built by ViewModelFactory over RetrofitClient.apiService; back pops the navigation stack.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.ProfileScreen
import com.ralmero.viewmodel.ProfileViewModel

class ProfileRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Falls back to an empty string when the argument bundle or key is absent, so
        // ProfileScreen always gets a non-null number.
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val profileViewModel: ProfileViewModel = viewModel(
            factory = ViewModelFactory(RetrofitClient.apiService)
        )
        ProfileScreen(
            phoneNumber = phoneNumber,
            viewModel = profileViewModel,
            onBack = { navController.popBackStack() }
        )
    }
}
