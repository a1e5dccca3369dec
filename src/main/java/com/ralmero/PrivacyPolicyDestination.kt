/*
 * Composes the privacy policy screen, whose only input is a back callback that pops this entry off
 * the navigation stack.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.ui.screens.PrivacyPolicyScreen

internal class PrivacyPolicyDestination(private val navController: NavHostController) {
  @Composable
  operator fun invoke(
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
  ) {
    // Back action is kept across recompositions until the controller changes.
    val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }

    // No view model or arguments are needed; the Unit-typed callback discards the Boolean that
    // popBackStack returns.
    PrivacyPolicyScreen(onBack)
  }
}
