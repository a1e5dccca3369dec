/*
 * Highlighted middle box of a winning card: a trophy tile beside the "Winning Amount" label and
 * the amount won in green.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.viewmodel.BidHistoryModel

/**
 * Draws the highlighted middle box: a trophy tile on the left and a column with the label over the
 * amount.
 */
@Composable
internal fun WinningCardDetails(win: BidHistoryModel) {
    Row(modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // A 44 dp circle with the icon padded by 10 dp on each side leaves a 24 dp trophy.
        Surface(
            modifier = Modifier.size(44.dp),
            shape = CircleShape,
            color = WinGreen.copy(alpha = 0.12f)
        ) {
            // No content description: the "Winning Amount" label next to it names the figure.
            Icon(Icons.Default.EmojiEvents, contentDescription = null, tint = WinGreen, modifier = Modifier.padding(10.dp))
        }
        Spacer(Modifier.width(12.dp))
        Column {
            Text("Winning Amount", color = Color.Gray, fontSize = 11.sp, fontWeight = FontWeight.Medium)
            // winAmount is shown as it stands after the rupee sign, with no number formatting, so
            // the screen shows exactly what BidHistoryModel holds.
            Text("₹${win.winAmount}", color = WinGreen, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
        }
    }
}
