/*
 * Shows the add-fund card as one row of a lazy list and reports a tap by passing the route
 * "add_fund" to the owner's navigation callback.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.runtime.Composable

internal class WalletAddFundItem(private val onNavigate: (String) -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Callable only inside a lazy item block, because invoke is an extension on LazyItemScope.
        FundOptionCard(
            icon = Icons.Default.AddCircle,
            title = "Add Fund",
            desc = "Add money to your wallet to play games",
            onClick = { onNavigate("add_fund") }
        )
    }
}
