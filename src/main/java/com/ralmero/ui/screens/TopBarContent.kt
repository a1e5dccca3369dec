/*
 * Top bar row of the bid history screen: a back button, the title ("Bid History" or "Winning
 * History") with a subtitle naming the market, and, on the bid list, a "Wins" pill that opens the
 * winning history through onNavigateWins.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The title column is weighted between the back button and the optional pill, so the pill always
 * sits at the right edge.
 */
@Composable
fun TopBarContent(
    onBack: () -> Unit,
    isWinning: Boolean,
    onNavigateWins: () -> Unit,
    isDisawar: Boolean
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = BidDark)
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                if (isWinning) "Winning History" else "Bid History",
                color = BidDark, fontSize = 17.sp, fontWeight = FontWeight.ExtraBold
            )
            // isDisawar is checked first, so gali-disawar shows "Gali Disawar" on both the bid and
            // the winning list. Only otherwise does the subtitle follow isWinning.
            Text(
                if (isDisawar) "Gali Disawar" else if (isWinning) "Your winning records" else "Your bid records",
                color = Color.Gray, fontSize = 11.sp
            )
        }
        // The pill appears only on the bid list, so the winning list never links to itself. A tap
        // anywhere on the pill calls onNavigateWins, and its inside comes from
        // WinningHistorySlots.winsPillContent.
        if (!isWinning) {
            Surface(
                modifier = Modifier.clickable(onClick = onNavigateWins),
                shape = RoundedCornerShape(10.dp),
                color = Color(0xFFF0FFF4),
                border = BorderStroke(1.dp, WinGreen.copy(alpha = 0.2f)),
                content = WinningHistorySlots.winsPillContent
            )
        }
    }
}
