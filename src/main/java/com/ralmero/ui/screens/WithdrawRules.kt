/*
 * Shows a column of four withdrawal rule rows, passing each an icon, tint, label and display
 * string through RuleRow, with a divider between neighbouring rows. The minimum and maximum
 * amounts are looked up in the optional wallet map, while the time window and active days are
 * fixed strings.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralmero.ui.theme.primaryRed

// Withdrawal limits fall back to defaults when the wallet data lacks them
@Composable
fun WithdrawRules(walletData: Map<String, Any>?) {
    Column {
        // A null map or a missing key yields null, so the Elvis default applies: a stored 100
        // renders as "₹100", and an absent value gives "₹10".
        RuleRow(
            icon = Icons.Default.ArrowDownward,
            iconColor = WinGreen,
            label = "Minimum Withdrawal",
            value = "₹${walletData?.get("min_withdraw") ?: "10"}"
        )
        Divider(color = Color(0xFFE2E4EC))
        // Any stored value prints through its toString, so 25000.0 appears as "₹25000.0" rather
        // than as a whole number.
        RuleRow(
            icon = Icons.Default.ArrowUpward,
            iconColor = primaryRed,
            label = "Maximum Withdrawal",
            value = "₹${walletData?.get("max_withdraw") ?: "50000"}"
        )
        Divider(color = Color(0xFFE2E4EC))
        // Unlike the amounts, this row and the next ignore walletData entirely.
        RuleRow(
            icon = Icons.Default.AccessTime,
            iconColor = Color(0xFFF59E0B),
            label = "Withdrawal Time",
            value = "8:00 AM – 11:00 PM"
        )
        Divider(color = Color(0xFFE2E4EC))
        RuleRow(
            icon = Icons.Default.CalendarToday,
            iconColor = Color(0xFF6366F1),
            label = "Active Days",
            value = "Monday to Friday"
        )
    }
}
