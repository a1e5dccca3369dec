/*
 * Adds the deposit-history card to a lazy wallet list. A tap sends "deposit_history" through the
 * callback given when the item is constructed.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composable

internal class WalletDepositHistoryItem(private val onNavigate: (String) -> Unit) {
    /**
     * Must run during composition with a LazyItemScope receiver, as both the annotation and the
     * extension receiver require.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        FundOptionCard(
            icon = Icons.Default.History,
            title = "Deposit History",
            desc = "View all your successful wallet recharges",
            onClick = { onNavigate("deposit_history") }
        )
    }
}
