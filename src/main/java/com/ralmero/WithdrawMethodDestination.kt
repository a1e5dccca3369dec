/*
 * Shows the withdraw-method screen for a navigation entry, giving it the phone number argument and
 * a ProfileViewModel. Choosing the bank option navigates to the withdraw_bank route with the same
 * phone number appended, which hands the number on to the bank destination as its argument. Back
 * pops the stack.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.WithdrawMethodScreen
import com.ralmero.viewmodel.ProfileViewModel

class WithdrawMethodDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If the argument is absent, the empty string is used and the bank route becomes
        // "withdraw_bank/" with nothing after the slash.
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val profileVm: ProfileViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.apiService))
        
        WithdrawMethodScreen(
            phoneNumber = phoneNumber,
            profileViewModel = profileVm,
            onNavigateToBank = {
                navController.navigate("withdraw_bank/$phoneNumber")
            },
            onNavigateBack = {
                navController.popBackStack()
            }
        )
    }
}
