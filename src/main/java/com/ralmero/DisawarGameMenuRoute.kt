/*
 * Shows the Disawar game menu and turns a chosen option into navigation to one of three game
 * routes. The gameName and phoneNumber route arguments are read from the back stack entry and
 * captured in a remembered click handler. navigateToGame then appends them as path segments of the
 * next route.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.ui.screens.DisawarGameMenuScreen

// NavHost destination content for the Disawar game menu
class DisawarGameMenuRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Absent arguments fall back to empty strings, which navigateToGame would then place as
        // empty path segments.
        val gameName = backStackEntry.arguments?.getString("gameName") ?: ""
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""

        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        // Keying on both arguments rebuilds the handler if either one changes, so navigation never
        // uses stale values.
        val onMenuOptionClick = remember(navController, gameName, phoneNumber) {
            { optionName: String ->
                navigateToGame(navController, gameName, phoneNumber, optionName)
                Unit
            }
        }

        DisawarGameMenuScreen(
            gameName = gameName,
            onBackClick = onBack,
            onMenuOptionClick = onMenuOptionClick
        )
    }

    // Maps a menu option to its route; unknown options are ignored
    private fun navigateToGame(
        navController: NavHostController,
        gameName: String,
        phoneNumber: String,
        type: String
    ) {
        // Labels must match exactly; for example, option "Jodi" with gameName "g" and phoneNumber
        // "p" navigates to "disawar_jodi/g/p".
        val route = when (type) {
            "Left Digit" -> "left_digit"
            "Right Digit" -> "right_digit"
            "Jodi" -> "disawar_jodi"
            else -> null
        }
        if (route != null) {
            navController.navigate("$route/$gameName/$phoneNumber")
        }
    }
}
