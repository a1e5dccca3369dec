/*
 * Supplies the registration destination: it builds an AuthViewModel from the auth repository and
 * session manager, then gives RegisterScreen one callback for a finished registration and one for
 * switching to login. Both callbacks are remembered against their inputs, so recompositions keep
 * the same lambdas.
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
import com.ralmero.ui.screens.RegisterScreen
import com.ralmero.viewmodel.AuthViewModel

class RegisterRoute(
    private val sessionManager: SessionManager,
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val vm: AuthViewModel = viewModel(
            factory = ViewModelFactory(RetrofitClient.authRepository, sessionManager)
        )
        val onRegisterSuccess = remember(sessionManager, navController) {
            {
                // Read when the callback runs, so it reflects the session at that moment; a null
                // number becomes an empty string.
                val phone = sessionManager.getPhoneNumber() ?: ""
                // Leave the register screen off the back stack once registered
                navController.navigate("home/" + phone) {
                    popUpTo("register") { inclusive = true }
                }
                Unit
            }
        }
        // A plain navigate pushes login on top and leaves the register entry on the back stack.
        val onNavigateToLogin = remember(navController) {
            { navController.navigate("login"); Unit }
        }
        RegisterScreen(vm, onRegisterSuccess, onNavigateToLogin)
    }
}
