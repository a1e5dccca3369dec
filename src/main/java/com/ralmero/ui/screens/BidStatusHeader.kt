/*
 * Header strip of a bid card: the status icon and status text in the status colour, and the
 * game name at the right edge.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.viewmodel.BidHistoryModel

/**
 * The caller chooses statusColor and statusIcon, so this header draws any status string without
 * checking its value; the icon and the status text are both tinted with that same colour.
 */
@Composable
fun BidStatusHeader(statusColor: Color, bid: BidHistoryModel, statusIcon: ImageVector) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(statusIcon, contentDescription = null, tint = statusColor, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        // Upper-cased only for display, so a status of "won" shows as WON; weight(1f) gives this
        // text whatever width is left after the icon, the spacer and the game name.
        Text(
            bid.status.uppercase(),
            color = statusColor, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold,
            modifier = Modifier.weight(1f)
        )
        // A Row measures children without a weight first, so the game name keeps its full natural
        // width at the right edge and a long status text is the one that gets squeezed.
        Text(bid.gameName, color = BidDark, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
    }
}
