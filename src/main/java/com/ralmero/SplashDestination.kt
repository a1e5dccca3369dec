/*
 * Connects the splash route to SplashScreen. invoke gives the screen a callback that reads the
 * session and moves on to home or registration. Both branches pop "splash" inclusively, so Back
 * from the next screen never returns to the splash.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.ralmero.data.api.SessionManager
import com.ralmero.ui.screens.SplashScreen

class SplashDestination(private val sessionManager: SessionManager, private val navController: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {

        // Leaves the splash for home when a session exists, otherwise for registration
        val onSplashDone = remember(sessionManager, navController) {
            {
                // The login state is read when the callback runs, not when the screen is composed.
                when {
                    sessionManager.isLoggedIn() -> {
                        // A session with no stored phone number still navigates, to "home/" with
                        // an empty last segment.
                        val phone = sessionManager.getPhoneNumber() ?: ""

                        navController.navigate("home/$phone") {
                            popUpTo("splash") { inclusive = true }
                        }
                    }

                    else -> {
                        navController.navigate("register") {
                            popUpTo("splash") { inclusive = true }
                        }
                    }
                }
            }
        }


        SplashScreen(
            onSplashDone
        )
    }
}
