/*
 * Renders the home destination of the navigation graph. It reads the phone number from the
 * back-stack entry and obtains three view models through a shared factory. It then builds
 * remembered click callbacks that turn screen events into routes carrying that number, and hands
 * everything to MainNavigationScreen. The logout callback clears the session before leaving, and
 * the support callback reads wallet data only at click time.
 */
package com.ralmero

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.ralmero.data.api.RetrofitClient
import com.ralmero.data.api.SessionManager
import com.ralmero.ui.screens.MainNavigationScreen
import com.ralmero.viewmodel.HomeViewModel
import com.ralmero.viewmodel.WalletHistoryViewModel
import com.ralmero.viewmodel.WalletViewModel

// Content of the home destination: builds the view models and wires navigation callbacks
// for the main navigation screen.
class HomeRoute(
    private val navController: NavHostController,
    private val sessionManager: SessionManager,
    private val activity: MainActivity
) {
    /**
     * Being an operator invoke, an instance is called like a composable function, receiving the
     * animation scope and the entry whose arguments supply the phone number.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing bundle or argument yields an empty string, so every route below still builds,
        // with an empty final segment.
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber") ?: ""

        // viewModel() stores each instance in the current ViewModelStoreOwner. Recompositions
        // therefore reuse the same objects instead of calling the factory again.
        val homeViewModel: HomeViewModel =
            viewModel(
                factory = ViewModelFactory(RetrofitClient.gameRepository)
            )
        val walletViewModel: WalletViewModel =
            viewModel(
                factory = ViewModelFactory(RetrofitClient.apiService)
            )
        val historyViewModel: WalletHistoryViewModel =
            viewModel(
                factory = ViewModelFactory(RetrofitClient.apiService)
            )

        // Keying remember on navController and phoneNumber keeps the lambda identity stable across
        // recompositions and rebuilds it only when a key changes. For example, ("A", "open") with
        // number 123 navigates to "bidding_menu/A/open/123".
        val onGameClick = remember(navController, phoneNumber) {
            { gameName: String, sessionStatus: String ->
                navController.navigate("bidding_menu/$gameName/$sessionStatus/${phoneNumber}")
            }
        }

        val onLogout = remember(sessionManager, navController, phoneNumber) {
            {
                // The session is cleared before navigating, so the login destination starts with
                // no stored session.
                sessionManager.clearSession()
                navController.navigate("login") {
                    // Inclusive popUpTo removes the home entry and everything above it, so
                    // pressing back from login cannot return to home.
                    popUpTo("home/${phoneNumber}") { inclusive = true }
                }
            }
        }
        // walletViewModel is a key because the support branch reads its walletData when clicked.
        // Route names not listed fall to the empty else branch and are ignored.
        val onBottomNavClick = remember(navController, phoneNumber, activity, walletViewModel) {
            { route: String ->
                when (route) {
                    "bid_history" -> navController.navigate("bid_history/${phoneNumber}")
                    "winning_history" -> navController.navigate("winning_history/${phoneNumber}")
                    "wallet" -> navController.navigate("wallet_menu/${phoneNumber}")
                    "rates" -> navController.navigate("rates/${phoneNumber}")
                    "charts" -> navController.navigate("charts/${phoneNumber}")
                    "profile" -> navController.navigate("profile/${phoneNumber}")
                    "privacy" -> navController.navigate("privacy")
                    "add_fund" -> navController.navigate("add_funds/${phoneNumber}")
                    "withdraw_fund" -> navController.navigate("withdraw_fund/${phoneNumber}")
                    "withdraw_method" -> navController.navigate("withdraw_method/${phoneNumber}")
                    "withdraw_history" -> navController.navigate("withdraw_history/${phoneNumber}")
                    "offers" -> navController.navigate("offers")
                    "deposit_history" -> navController.navigate("deposit_history/${phoneNumber}")
                    "support" -> {
                        // Prefer a non-empty admin mobile, then the admin WhatsApp number, then a fallback.
                        val adminMob = walletViewModel.walletData.value?.get("admin_mobile")?.toString()?.takeIf { it.isNotEmpty() }
                            ?: walletViewModel.walletData.value?.get("admin_wp")?.toString()?.takeIf { it.isNotEmpty() }
                            ?: "+910000000000"
                        // An empty value fails takeIf, so the next one is used instead. A value
                        // such as "+12345" becomes "12345" here.
                        val cleanWp = adminMob.replace("+", "")
                        val url = "https://wa.me/$cleanWp?text=Hello, I need support"
                        try {
                            // Any exception from starting the activity, such as no app able to
                            // open the link, shows a short toast instead of crashing.
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: Exception) {
                            Toast.makeText(
                                activity,
                                "WhatsApp is not installed",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    "share" -> activity.shareApp()
                    "disawar_dashboard" -> navController.navigate("disawar_dashboard/${phoneNumber}")
                    else -> {}
                }
                // An explicit Unit fixes the lambda's return type whatever the when branches
                // produce.
                Unit
            }
        }

        // Only the game name and number vary; the last route segment is always "false".
        val onChartClick = remember(navController, phoneNumber) {
            { gameName: String ->
                navController.navigate("chart_table/$gameName/${phoneNumber}/false")
            }
        }

        MainNavigationScreen(
            phoneNumber = phoneNumber,
            homeViewModel = homeViewModel,
            walletViewModel = walletViewModel,
            historyViewModel = historyViewModel,
            onGameClick = onGameClick,
            onLogout = onLogout,
            onNavigateOutside = onBottomNavClick,
            onChartClick = onChartClick
        )
    }
}
