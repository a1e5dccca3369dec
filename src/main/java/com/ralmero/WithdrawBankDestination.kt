/*
 * Shows the bank-withdrawal form for a navigation entry and prefills it from profile data already
 * held by ProfileViewModel. It gets a ProfileViewModel and a WalletViewModel from the same factory
 * and reads the user data map. It then passes four bank fields, the phone number and the wallet
 * model to WithdrawBankScreen, whose back action pops the stack.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.WithdrawBankScreen
import com.ralmero.viewmodel.ProfileViewModel
import com.ralmero.viewmodel.WalletViewModel

class WithdrawBankDestination(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""
        val profileVm: ProfileViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.apiService))
        val walletVm: WalletViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.apiService))
        // If userData holds null, all four initial fields below become empty strings.
        val userData = profileVm.userData.value

        // Each entry is turned into text with toString, so a non-string value such as a number
        // arrives in its string form, and a missing key gives "".
        val initialBankName = userData?.get("bank_name")?.toString() ?: ""
        val initialAccount = userData?.get("bank_account")?.toString() ?: ""
        val initialIfsc = userData?.get("bank_ifsc")?.toString() ?: ""
        val initialHolder = userData?.get("bank_holder")?.toString() ?: ""

        WithdrawBankScreen(
            phoneNumber = phoneNumber,
            walletViewModel = walletVm,
            initialBankName = initialBankName,
            initialAccount = initialAccount,
            initialIfsc = initialIfsc,
            initialHolder = initialHolder,
            onNavigateBack = {
                navController.popBackStack()
            }
        )
    }
}
