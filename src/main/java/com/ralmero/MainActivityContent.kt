/*
 * The app's whole Compose content: one NavController and one NavHost that starts at the splash
 * and registers every destination under the route the code navigates to. Path arguments carry
 * the names that each destination reads from its back-stack entry.
 */
package com.ralmero

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.ralmero.data.api.SessionManager

/**
 * Each destination object is built with the shared navController and then invoked with `this`, the
 * composable's scope, and `it`, the NavBackStackEntry that holds the path arguments. Only the
 * splash, login, register and home destinations receive sessionManager, and only home receives the
 * activity.
 */
@Composable
fun MainActivityContent(sessionManager: SessionManager, activity: MainActivity) {
    // rememberNavController keeps the same controller across recompositions, so every destination
    // navigates and pops on one back stack.
    val navController = rememberNavController()
    // Shared argument tail of the twelve bidding routes below: "jodi/$bid" becomes
    // "jodi/{gameName}/{sessionStatus}/{phoneNumber}", so navigate("jodi/X/open/123") gives
    // gameName=X, sessionStatus=open, phoneNumber=123; each value fills one path segment, so it
    // must not contain "/".
    val bid = "{gameName}/{sessionStatus}/{phoneNumber}"
    // MaterialTheme with no arguments gives every screen the default color scheme, typography and
    // shapes.
    MaterialTheme {
        // No navArgument types are declared on any route, so every {placeholder} reaches its
        // destination as a String, including isDisawar.
        NavHost(navController = navController, startDestination = "splash") {
            composable("splash") { SplashDestination(sessionManager, navController)(this, it) }
            composable("login") { LoginScreenDestination(sessionManager, navController)(this, it) }
            composable("register") { RegisterRoute(sessionManager, navController)(this, it) }
            composable("home/{phoneNumber}") { HomeRoute(navController, sessionManager, activity)(this, it) }

            composable("bidding_menu/$bid") { BiddingMenuRoute(navController)(this, it) }
            composable("single_digit/$bid") { SingleDigitDestination(navController)(this, it) }
            composable("single_pana/$bid") { SinglePanaDestination(navController)(this, it) }
            composable("double_pana/$bid") { DoublePanaDestination(navController)(this, it) }
            composable("triple_pana/$bid") { TriplePanaDestination(navController)(this, it) }
            composable("sp_dp_tp/$bid") { SpDpTpRoute(navController)(this, it) }
            composable("jodi/$bid") { JodiDestination(navController)(this, it) }
            // These three routes pass the object's `content` property as the destination body
            // instead of invoking the object like the others.
            composable("half_sangam_a/$bid", content = HalfSangamARoute(navController).content)
            composable("half_sangam_b/$bid", content = HalfSangamBRoute(navController).content)
            composable("full_sangam/$bid", content = FullSangamRoute(navController).content)
            composable("red_bracket/$bid") { RedBracketRoute(navController)(this, it) }
            composable("odd_even/$bid") { OddEvenRoute(navController)(this, it) }

            // From here on most routes carry only phoneNumber; each pattern must match the string
            // its caller builds, segment for segment.
            composable("bid_history/{phoneNumber}") { BidHistoryRoute(navController)(this, it) }
            composable("winning_history/{phoneNumber}") { WinningHistoryDestination(navController)(this, it) }
            composable("wallet_menu/{phoneNumber}") { WalletMenuRoute(navController)(this, it) }
            composable("add_funds/{phoneNumber}") { AddFundsRoute(navController)(this, it) }
            composable("profile/{phoneNumber}") { ProfileRoute(navController)(this, it) }
            composable("rates/{phoneNumber}") { GameRatesRoute(navController)(this, it) }
            composable("charts/{phoneNumber}") { HomeChartsListRoute(navController)(this, it) }
            // The argument order here is gameName, phoneNumber, isDisawar, unlike the bidding
            // routes.
            composable("chart_table/{gameName}/{phoneNumber}/{isDisawar}") { ChartTableRoute(navController)(this, it) }
            // offers and privacy take no path arguments, so their screens get no phone number from
            // the route.
            composable("offers") { OfferDestination(navController)(this, it) }
            composable("privacy") { PrivacyPolicyDestination(navController)(this, it) }
            composable("withdraw_fund/{phoneNumber}") { WithdrawFundDestination(navController)(this, it) }
            composable("withdraw_method/{phoneNumber}") { WithdrawMethodDestination(navController)(this, it) }
            composable("withdraw_bank/{phoneNumber}") { WithdrawBankDestination(navController)(this, it) }
            composable("deposit_history/{phoneNumber}") { DepositHistoryRoute(navController)(this, it) }
            composable("withdraw_history/{phoneNumber}") { WithdrawHistoryRoute(navController)(this, it) }
            composable("withdraw_request_history/{phoneNumber}") { WithdrawRequestHistoryRoute(navController)(this, it) }
            composable("wallet_history/{phoneNumber}") { WalletHistoryDestination(navController)(this, it) }

            composable("disawar_dashboard/{phoneNumber}") { DisawarRoute(navController)(this, it) }
            // The gali-disawar game routes carry gameName then phoneNumber, with no sessionStatus
            // segment.
            composable("disawar_game_menu/{gameName}/{phoneNumber}") { DisawarGameMenuRoute(navController)(this, it) }
            composable("left_digit/{gameName}/{phoneNumber}") { LeftDigitDestination(navController)(this, it) }
            composable("right_digit/{gameName}/{phoneNumber}") { RightDigitDestination(navController)(this, it) }
            composable("disawar_jodi/{gameName}/{phoneNumber}") { DisawarJodiDestination(navController)(this, it) }
            composable("disawar_rates/{phoneNumber}") { DisawarRatesRoute(navController)(this, it) }
            composable("disawar_charts/{phoneNumber}") { DisawarChartsListRoute(navController)(this, it) }
            composable("disawar_bid_history/{phoneNumber}") { DisawarBidHistoryDestination(navController)(this, it) }
            composable("disawar_winning_history/{phoneNumber}") { DisawarWinningHistoryDestination(navController)(this, it) }
        }
    }
}
