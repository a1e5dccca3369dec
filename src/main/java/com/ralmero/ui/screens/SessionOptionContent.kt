/*
 * The label of one session option ("OPEN" / "CLOSE"), used both in the session field and in its
 * dropdown menu.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SessionOptionContent(session: String) {
    Text(
        text = session,
        color = BidDark,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp)
    )
}
