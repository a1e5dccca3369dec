/*
 * Draws the header row of a wallet history card in Compose: a tinted icon tile, a title, and a
 * pill-shaped status badge, all coloured from statusColor. The object is built with its inputs and then
 * called like a function through invoke inside a composition, and it keeps no state of its own.
 * One exact, case-sensitive check, historyType == "deposit", picks both the title and the badge
 * text, and every other value is shown as a withdrawal.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.viewmodel.WalletHistoryModel

// Header row of a wallet history card: type icon, title and status badge.
internal class WalletHistoryCardRowContent(
    private val statusColor: Color,
    private val historyType: String,
    private val icon: ImageVector,
    private val tx: WalletHistoryModel
) {
    /**
     * invoke emits UI, so it must be called from a composable context.
     */
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 11.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tile uses statusColor at 15% alpha, so the icon, tinted with the full statusColor, stands
            // out against it.
            Surface(
                modifier = Modifier.size(36.dp),
                shape = RoundedCornerShape(10.dp),
                color = statusColor.copy(alpha = 0.15f)
            ) {
                // A null contentDescription makes accessibility services skip the icon, so the
                // title text alone carries the meaning.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.padding(9.dp).fillMaxSize(),
                    tint = statusColor
                )
            }
            Spacer(Modifier.width(10.dp))
            // weight(1f) gives the title all the leftover width, which pushes the badge to the
            // right edge. Because the match is exact, a historyType of "Deposit" would show
            // "Withdraw Request".
            Text(
                text = if (historyType == "deposit") "Deposit" else "Withdraw Request",
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold,
                color = BidDark,
                modifier = Modifier.weight(1f)
            )
            Surface(shape = RoundedCornerShape(20.dp), color = statusColor) {
                // Deposits always show SUCCESS whatever tx.status holds. Other types show
                // tx.status in upper case, so "pending" becomes "PENDING".
                Text(
                    text = if (historyType == "deposit") "SUCCESS" else tx.status.uppercase(),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.ExtraBold,
                    color = Color.White,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp)
                )
            }
        }
    }
}
