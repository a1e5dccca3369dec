/*
 * Draws the withdraw card for a lazy wallet list. Its click does not navigate by itself; it only
 * forwards "withdraw_fund" to the injected callback.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoveToInbox
import androidx.compose.runtime.Composable

internal class WalletWithdrawFundItem(private val onNavigate: (String) -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The lambda reads onNavigate at tap time, so the card always uses the callback this
        // instance was built with.
        FundOptionCard(
            icon = Icons.Default.MoveToInbox,
            title = "Withdraw Funds",
            desc = "Withdraw your winnings to your bank account",
            onClick = { onNavigate("withdraw_fund") }
        )
    }
}
