/*
 * A rounded button filled with a horizontal gradient of the given colours and a bold white label;
 * used for the home screen's ADD FUND and GALI DISAWAR buttons.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun DashboardButton(text: String, colors: List<Color>, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // A gradient needs two colours; a single one is repeated.
    val brushColors = if (colors.size >= 2) colors else List(2) { colors.firstOrNull() ?: Color.Gray }
    Box(
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(Brush.horizontalGradient(brushColors))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}
