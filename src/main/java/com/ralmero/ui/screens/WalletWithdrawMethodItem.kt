/*
 * Places the withdraw-method card in a lazy wallet list and routes a tap to "withdraw_method"
 * through the navigation callback passed to the constructor.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.runtime.Composable

internal class WalletWithdrawMethodItem(private val onNavigate: (String) -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // No check happens here: the literal reaches onNavigate exactly as written, so renaming
        // that destination means editing this string too.
        FundOptionCard(
            icon = Icons.Default.AccountBalance,
            title = "Withdraw Method",
            desc = "Manage your bank account and UPI details",
            onClick = { onNavigate("withdraw_method") }
        )
    }
}
