/*
 * Draws a header row with a coloured status dot and the selected session name on the left and a
 * down-arrow icon on the right. The row only reads the MutableState it is given. Nothing here
 * writes to it, so the session is changed elsewhere, and that change recomposes this row.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class SessionHeaderContent(
    private val selectedSessionState: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // SpaceBetween pushes the dot-and-label group to the left edge and the arrow to the right
        // edge.
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Keeps the dot, gap and label together at the start. The dot's colour test is
            // case-sensitive, so "open" still gets the orange dot.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // Green dot for the OPEN session, orange otherwise
                Box(modifier = Modifier.size(10.dp).background(color = Color(if (selectedSessionState.value == "OPEN") 0xFF4CAF50 else 0xFFFFA500), shape = CircleShape))
                Spacer(modifier = Modifier.width(12.dp))
                // Shows the raw session string, the same value that picks the dot colour.
                Text(text = selectedSessionState.value, color = BidDark, fontSize = 14.sp, fontWeight = FontWeight.W600)
            }
            // With a null content description, accessibility services skip the arrow, and no click
            // handler is attached here.
            Icon(imageVector = Icons.Default.KeyboardArrowDown, contentDescription = null, modifier = Modifier.size(22.dp), tint = Color(0xFF8A8D9B))
        }
    }
}
