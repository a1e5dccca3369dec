/*
 * One game card on the home screen: name, open and close times, result and an open/closed badge,
 * with a chart button and a play button. Play on an open game calls onGameClick with the session
 * still open for betting; on a closed game it raises the shared closed-game dialog instead.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.R
import com.ralmero.data.models.GameModel
import com.ralmero.ui.theme.primaryRed

/**
 * Draws one game card. The caller owns showClosedDialog, so a Play tap on a closed game only sets
 * that shared flag to true; whoever reads the flag shows the dialog and clears it again.
 * onGameClick may receive a null session, because sessionStatus() is passed on as it is.
 */
@Composable
fun HomeGameItem(
    game: GameModel,
    onChartClick: (GameModel) -> Unit,
    onGameClick: (GameModel, String?) -> Unit,
    showClosedDialog: MutableState<Boolean>
) {
    // isOpen() is read once per composition, and that one value drives the colour, the status
    // text, the Play label and the click branch, so they always agree within a render.
    val open = game.isOpen()
    // Green when open and the theme red when closed; the status line, the play circle and the
    // label under it all share this colour.
    val statusColor = if (open) Color(0xFF2E7D32) else primaryRed
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = Color.White,
        shadowElevation = 2.dp
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Chart button
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(Color(0xFFF1F3F9), CircleShape)
                    .clickable { onChartClick(game) },
                contentAlignment = Alignment.Center
            ) {
                // The chart circle calls onChartClick with the whole game whether the market is
                // open or closed.
                Icon(painterResource(R.drawable.ic_chart), "Chart", tint = Color(0xFF2B324D), modifier = Modifier.size(22.dp))
            }
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives this text column the width left between the two 44dp circles, so a
            // long name wraps instead of pushing the play button off the card.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(game.name, fontSize = 17.sp, fontWeight = FontWeight.Bold, color = Color(0xFF191D2B))
                // ifBlank also catches a result that holds only whitespace, so an unset result
                // shows the placeholder pattern rather than an empty line.
                Text(game.result.ifBlank { "***-**-***" }, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, color = primaryRed)
                Text("Open ${game.openTime}  |  Close ${game.closeTime}", fontSize = 12.sp, color = Color.Gray)
                Text(
                    if (open) "Market Running" else "Market Closed",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = statusColor
                )
            }
            Spacer(Modifier.width(8.dp))
            // Play button
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .background(statusColor, CircleShape)
                        .clickable {
                            // Only an open game reaches onGameClick, together with its current
                            // session; a closed game never navigates and only raises the flag.
                            if (open) onGameClick(game, game.sessionStatus()) else showClosedDialog.value = true
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.Filled.PlayArrow, "Play", tint = Color.White)
                }
                Spacer(Modifier.height(2.dp))
                // The same open value picks "Play" or "Closed", so the caption always matches what
                // the tap above will do.
                Text(if (open) "Play" else "Closed", fontSize = 11.sp, color = statusColor)
            }
        }
    }
}
