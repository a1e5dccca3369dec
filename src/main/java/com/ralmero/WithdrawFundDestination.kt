/*
 * Shows the withdraw-funds screen for a navigation entry. It reads the phone number argument, gets
 * a WalletViewModel through ViewModelFactory backed by RetrofitClient.apiService, and passes both
 * to WithdrawFundScreen, whose back action pops the navigation stack.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.WithdrawFundScreen
import com.ralmero.viewmodel.WalletViewModel

class WithdrawFundDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If the bundle or the phoneNumber argument is missing, the screen gets an empty string
        // rather than null.
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val walletVm: WalletViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.apiService))
        
        WithdrawFundScreen(
            phoneNumber = phoneNumber,
            walletViewModel = walletVm,
            onNavigateBack = {
                navController.popBackStack()
            }
        )
    }
}
