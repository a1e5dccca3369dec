/*
 * Renders one winning entry's game type as a small grey play-arrow icon followed by the game type
 * text. The class wraps a BidHistoryModel and implements a composable function type, so callers
 * invoke the instance itself inside a composition to draw the row.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralmero.viewmodel.BidHistoryModel

/** Game type label row of a winning card. */
internal class WinningCardGameTypeContent(
    private val win: BidHistoryModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 9.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // A null content description marks the icon as decorative, so accessibility services
            // read only the text beside it.
            Icon(Icons.Default.PlayArrow, null, Modifier.size(13.dp), tint = Color.Gray)
            Spacer(Modifier.width(5.dp))
            Text(win.gameType, color = Color.Gray, fontSize = 11.sp, fontWeight = FontWeight.Medium)
        }
    }
}
