/*
 * Connects the Disawar screen to navigation. It takes the phone number from the back stack entry
 * and gets a DisawarViewModel through ViewModelFactory. It also builds three callbacks that turn
 * screen events into navController calls, each ending its route with the phone number.
 */
package com.ralmero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.DisawarScreen
import com.ralmero.viewmodel.DisawarViewModel

class DisawarRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""

        val disawarViewModel: DisawarViewModel = viewModel(factory =
            ViewModelFactory(RetrofitClient.gameRepository))

        val handleBack = remember(navController) {
            { navController.popBackStack(); Unit }
        }

        // For example, selecting game "X" with phone "123" opens "disawar_game_menu/X/123". Keying
        // on phoneNumber rebuilds the lambda if that argument changes.
        val handleGameSelect = remember(navController, phoneNumber) {
            { gameName: String -> navController.navigate("disawar_game_menu/$gameName/$phoneNumber"); Unit }
        }

        // Only the four listed action strings navigate; any other string matches no branch and
        // does nothing.
        val handleMenuAction = remember(navController, phoneNumber) {
            { route: String ->
                when (route) {
                    "winning_history" -> navController.navigate("disawar_winning_history/$phoneNumber")
                    "charts" -> navController.navigate("disawar_charts/$phoneNumber")
                    "game_rates" -> navController.navigate("disawar_rates/$phoneNumber")
                    "bid_history" -> navController.navigate("disawar_bid_history/$phoneNumber")
                }
                // The explicit Unit gives the lambda type (String) -> Unit, because a when without
                // else cannot be the lambda's result value.
                Unit
            }
        }

        DisawarScreen(
            viewModel = disawarViewModel,
            phoneNumber = phoneNumber,
            onBack = handleBack,
            onGameClick = { handleGameSelect(it.name) },
            onNavigateMenu = handleMenuAction
        )
    }
}
