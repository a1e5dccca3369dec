/*
 * Draws the top bar of the winning history screen: a back button, a title with a subtitle, and a
 * bordered badge surface at the end. The caller owns navigation by passing onBack, and isDisawar
 * only switches the subtitle text; the header keeps no state of its own.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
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
 * Top bar row: back button, "Winning History" title and a badge surface.
 */
@Composable
internal fun WinningHistoryHeader(onBack: () -> Unit, isDisawar: Boolean) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        // Taps go straight to onBack; no navigation happens here.
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = BidDark)
        }
        Spacer(Modifier.width(12.dp))
        // Weight 1f gives this column all the width the button and spacer leave, pushing the badge
        // surface to the row's right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text("Winning History", color = BidDark, fontSize = 17.sp, fontWeight = FontWeight.ExtraBold)
            // For example, isDisawar = true shows "Gali Disawar" and false shows "Your winning
            // records".
            Text(
                if (isDisawar) "Gali Disawar" else "Your winning records",
                color = Color.Gray, fontSize = 11.sp
            )
        }
        // The border is WinGreen at 20% alpha over a pale green fill.
        Surface(shape = RoundedCornerShape(10.dp), color = Color(0xFFF0FFF4),
            border = BorderStroke(1.dp, WinGreen.copy(alpha = 0.2f))) {
        }
    }
}
