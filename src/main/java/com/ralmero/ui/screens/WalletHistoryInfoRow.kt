/*
 * Shows a wallet history entry's message on one line: an info icon followed by the message text,
 * both tinted with statusColor, so the caller's chosen colour marks the message. The row does not force
 * full width, and the message text takes whatever width remains after the icon.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralmero.viewmodel.WalletHistoryModel

// Info icon + coloured message text
@Composable
private fun WalletHistoryInfoRow(statusColor: Color, tx: WalletHistoryModel) {
    Row(
        Modifier
            .padding(horizontal = 12.dp, vertical = 9.dp),
        verticalAlignment     = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon has no content description, so accessibility services read only the message
        // text.
        Icon(
            imageVector        = Icons.Default.Info,
            contentDescription = null,
            tint               = statusColor,
            modifier           = Modifier.size(15.dp)
        )
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the text all the width left after the 15 dp icon and the 8 dp gap, so a
        // long message wraps inside the row instead of pushing past it.
        Text(
            text       = tx.message,
            fontSize   = 12.sp,
            fontWeight = FontWeight.W600,
            color      = statusColor,
            modifier   = Modifier.weight(1f)
        )
    }
}
