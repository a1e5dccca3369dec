/*
 * Draws one wallet history entry as a single horizontal line: a small clock icon and the entry's
 * date, an optional grey time, then a rounded badge pushed to the right edge. The one colour
 * passed as statusColor tints the icon and the date and also fills the badge, so all three always
 * match. isCredit and lang are not used here and go straight to TxBadgeContent inside the badge.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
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

import com.ralmero.viewmodel.WalletHistoryModel

// Clock icon + date/time on the left, credit/debit pill badge on the right
@Composable
private fun WalletHistoryTxRow(statusColor: Color, tx: WalletHistoryModel, isCredit: Boolean, lang: String) {
    Row(
        Modifier
            .padding(horizontal = 14.dp, vertical = 10.dp)
            .fillMaxWidth(),
        verticalAlignment     = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            imageVector        = Icons.Default.AccessTime,
            contentDescription = null,
            tint               = statusColor,
            modifier           = Modifier.size(13.dp)
        )
        // The 5 dp gap keeps the 13 dp clock icon from touching the date text.
        Spacer(Modifier.width(5.dp))
        Text(
            text       = tx.date,
            fontSize   = 11.sp,
            fontWeight = FontWeight.W600,
            color      = statusColor
        )
        // When the time is empty the whole " · time" text is skipped, so a row with only a date
        // shows no dangling separator.
        if (tx.time.isNotEmpty()) {
            Text(
                text       = " · ${tx.time}",
                fontSize   = 11.sp,
                fontWeight = FontWeight.W500,
                color      = Color.Gray
            )
        }
        // The row fills the parent width, so this weighted spacer takes all the leftover width and
        // pushes the badge to the far right, however long the date and time are.
        Spacer(Modifier.weight(1f))
        // Pill badge on far-right
        Surface(
            shape = RoundedCornerShape(20.dp),
            color = statusColor
        ) {
            TxBadgeContent(isCredit = isCredit, lang = lang)
        }
    }
}
