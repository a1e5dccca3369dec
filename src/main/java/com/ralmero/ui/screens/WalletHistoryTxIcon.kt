/*
 * Draws the given vector icon tinted with statusColor and with no content description, filling whatever
 * size its caller gives it, less 10 dp on each side.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
private fun WalletHistoryTxIcon(
    icon: ImageVector,
    statusColor: Color
) {
    // Padding comes before fillMaxSize, so the icon fills the space left inside the 10 dp inset
    // rather than the caller's full bounds.
    Icon(
        imageVector        = icon,
        contentDescription = null,
        tint               = statusColor,
        modifier           = Modifier
            .padding(10.dp)
            .fillMaxSize()
    )
}
