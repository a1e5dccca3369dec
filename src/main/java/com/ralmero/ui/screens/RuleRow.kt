/*
 * One withdrawal rule row: an icon in a tile tinted with its colour, the label, and the value at
 * the right end.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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

/**
 * Lays out one label and value line. The label's weight gives it all the width left after the
 * tile, the gap and the value, so the value stays at the right end at its natural width and a long
 * label wraps rather than squeezing it.
 */
@Composable
fun RuleRow(icon: ImageVector, iconColor: Color, label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tile colour is iconColor at 12% alpha, so one colour gives both the pale tile and
        // the full-strength icon drawn on it.
        Surface(Modifier.size(36.dp), RoundedCornerShape(10.dp), iconColor.copy(0.12f)) {
            // No content description: the label Text beside the icon is what names the row.
            Icon(icon, null, tint = iconColor, modifier = Modifier.padding(8.dp))
        }
        Spacer(Modifier.width(12.dp))
        Text(label, color = Color.Gray, fontSize = 13.sp, fontWeight = FontWeight.Medium, modifier = Modifier.weight(1f))
        // The value is measured before the weighted label, so it is never cut short by a long
        // label.
        Text(value, color = BidDark, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}
