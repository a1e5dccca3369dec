/*
 * Footer strip of a bid card: a calendar icon with the bid's date and time, and the bid id at the
 * right edge. CardFooter draws the strip for the winning cards too, with their session at the edge.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.viewmodel.BidHistoryModel

@Composable
fun BidFooter(bid: BidHistoryModel) = CardFooter(bid, if (bid.id.isEmpty()) "" else "#${bid.id}")

@Composable
internal fun CardFooter(item: BidHistoryModel, trailing: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Default.CalendarMonth, contentDescription = null, tint = Color.Gray, modifier = Modifier.size(12.dp))
        Spacer(Modifier.width(4.dp))
        Text(
            if (item.time.isEmpty()) item.date else "${item.date} · ${item.time}",
            fontSize = 11.sp, color = Color.Gray, modifier = Modifier.weight(1f)
        )
        if (trailing.isNotEmpty()) Text(trailing, fontSize = 11.sp, color = Color.Gray)
    }
}
