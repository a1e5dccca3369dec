/*
 * One row of the home drawer: an icon (a drawable painter or a vector) followed by a label; the
 * whole row takes the click.
 */
package com.ralmero.ui.components

import androidx.compose.foundation.clickable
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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Painter overload, which holds the row's layout.
 */
@Composable
fun DrawerItem(icon: Painter, label: String, onClick: () -> Unit) {
    // Because clickable comes before padding, the 20 dp side and 14 dp top and bottom padding fall
    // inside the touch target and ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, so the label text carries the row's meaning. The fixed tint
        // recolors the whole painter, so multi-colored drawables draw in one color.
        Icon(icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = Color(0xFF2B324D))
        Spacer(Modifier.width(16.dp))
        Text(label, fontSize = 16.sp, fontWeight = FontWeight.Medium, color = Color(0xFF1E2335))
    }
}

/**
 * Turns the vector into a painter and reuses the Painter overload, so both kinds of icon share one
 * layout. rememberVectorPainter keeps the painter across recompositions.
 */
@Composable
fun DrawerItem(icon: ImageVector, label: String, onClick: () -> Unit) {
    DrawerItem(rememberVectorPainter(icon), label, onClick)
}
