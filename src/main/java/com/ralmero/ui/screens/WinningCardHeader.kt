/*
 * Header strip of a winning card: a gold star tile, the game name with the win date, and a green
 * "WIN" badge. Main-market cards also show the game type line (WinningCardGameTypeContent), since
 * only gali-disawar cards carry a Type chip.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.viewmodel.BidHistoryModel

/**
 * Stacks the top row over a second part. Main-market cards get the game type line there;
 * gali-disawar cards get a 10 dp spacer, so both keep room below the row.
 */
@Composable
internal fun WinningCardHeader(win: BidHistoryModel, isDisawar: Boolean) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 14.dp, end = 14.dp, top = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The star comes from WinningHistorySlots.goldStarIcon, on gold at 15% alpha.
            Surface(
                modifier = Modifier.size(36.dp),
                shape = RoundedCornerShape(10.dp),
                color = GoldColor.copy(alpha = 0.15f),
                content = WinningHistorySlots.goldStarIcon
            )
            Spacer(Modifier.width(10.dp))
            // The weight pushes the WIN badge to the right end, whatever the length of the game
            // name.
            Column(modifier = Modifier.weight(1f)) {
                Text(win.gameName, color = BidDark, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
                Text(win.date, color = Color.Gray, fontSize = 11.sp)
            }
            Surface(shape = RoundedCornerShape(20.dp), color = WinGreen) {
                Text(
                    "WIN", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.ExtraBold,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp)
                )
            }
        }
        // remember(win) builds the type-line composable once per win and calls it straight away;
        // it is rebuilt only when a different win is passed.
        if (!isDisawar) remember(win) { WinningCardGameTypeContent(win) }()
        else Spacer(Modifier.size(10.dp))
    }
}
