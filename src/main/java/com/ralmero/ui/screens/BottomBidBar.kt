/*
 * The bar under a bidding screen while bids are pending: the number of bids, the points total and
 * a Submit button. While a submit is running the button shows a spinner and cannot be pressed
 * again. BottomBarContent decides when it shows and what Submit does.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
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
 * The bar holds no state: the counts, the loading flag and the submit action all come from the
 * caller, which recomposes the bar with new values.
 */
@Composable
fun BottomBidBar(
    totalBids: Int,
    totalPoints: Int,
    isLoading: Boolean,
    onSubmit: () -> Unit,
) {
    // A white surface with an 8 dp shadow, so the bar stands out as a raised strip above the list
    // of pending bids.
    Surface(color = Color.White, shadowElevation = 8.dp, modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the counts column all the width not used by the spacer and the
            // button, which keeps the button at the right edge.
            Column(modifier = Modifier.weight(1f)) {
                // Both values are shown exactly as passed, with no formatting; for example, 3 bids
                // worth 150 points read "Bids: 3" and "Points: 150".
                Text("Bids: $totalBids", fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = BidDark)
                Text("Points: $totalPoints", fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = BidDark)
            }
            Spacer(Modifier.width(12.dp))
            // With enabled = !isLoading, onSubmit cannot fire again until the caller clears
            // isLoading, so a second tap during a running submit does nothing.
            Button(
                onClick = onSubmit,
                enabled = !isLoading,
                modifier = Modifier.height(46.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = BidRed),
            ) {
                // The button height is fixed at 46 dp by its modifier, so swapping the label for
                // the 20 dp spinner does not change the bar's height.
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                } else {
                    Text("Submit", color = Color.White, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
