/*
 * Supplies the withdraw-history row of a lazy wallet list and forwards the route
 * "withdraw_history" to the navigation callback whenever its card is tapped.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composable

internal class WalletWithdrawHistoryItem(private val onNavigate: (String) -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The deposit-history row uses the same History icon, so only the title and description
        // tell the two apart.
        FundOptionCard(
            icon = Icons.Default.History,
            title = "Withdraw History",
            desc = "Track your previous withdrawal requests",
            onClick = { onNavigate("withdraw_history") }
        )
    }
}
