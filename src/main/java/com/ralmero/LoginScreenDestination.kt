/*
 * Builds the login destination by creating an AuthViewModel through a ViewModelFactory made from
 * RetrofitClient.authRepository and the injected SessionManager. It connects LoginScreen's
 * callbacks to navigation: registering pushes the register route on top of login, and a successful
 * login opens the home route with the phone number in its path.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralmero.data.api.RetrofitClient
import com.ralmero.data.api.SessionManager
import com.ralmero.ui.screens.LoginScreen
import com.ralmero.viewmodel.AuthViewModel

class LoginScreenDestination(
    private val sessionManager: SessionManager,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val factory = ViewModelFactory(RetrofitClient.authRepository, sessionManager)
        val authViewModel: AuthViewModel = viewModel(factory = factory)
        // Remembered per navController so LoginScreen gets the same lambda on every recomposition.
        val onRegister: () -> Unit = remember(navController) { { navController.navigate("register") } }
        // After login, open home and drop the login screen from the back stack
        val onLoginSuccess: (String) -> Unit = remember(navController) {
            { phoneNumber ->
                navController.navigate("home/$phoneNumber") {
                    // For example, with a back stack of [login] and phone number 555, this leaves
                    // only [home/555], so pressing back from home leaves the graph instead of
                    // showing login again.
                    popUpTo("login") { inclusive = true }
                }
            }
        }
        LoginScreen(
            viewModel = authViewModel,
            onRegister = onRegister,
            onNavigateToHome = onLoginSuccess
        )
    }
}
