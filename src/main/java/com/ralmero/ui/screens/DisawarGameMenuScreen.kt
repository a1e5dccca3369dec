/*
 * The bid menu of one gali-disawar game: the game name in the top bar and one card per bid type,
 * labelled exactly as the navigation maps them ("Left Digit", "Right Digit", "Jodi"); tapping a
 * card calls onMenuOptionClick with its label.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The menu order is fixed, and each string is both the card label and the value passed to
 * onMenuOptionClick, so renaming an entry here changes what the navigation receives.
 */
private val DISAWAR_BID_TYPES = listOf("Left Digit", "Right Digit", "Jodi")

/**
 * Unlike the main-market menu, this screen takes no session status and no wallet, so all three bid
 * types are always listed and no balance is shown.
 */
@Composable
fun DisawarGameMenuScreen(
    gameName: String,
    onBackClick: () -> Unit,
    onMenuOptionClick: (String) -> Unit,
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = BidBackground,
        topBar = {
            BidTopBar(onBackClick) {
                // An empty game name falls back to "Disawar", so the top bar never shows a blank
                // title.
                Text(gameName.ifEmpty { "Disawar" }, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, color = BidDark)
            }
        },
    ) { padding ->
        LazyColumn(
            modifier = Modifier.padding(padding).fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // There is one card per label with no item key; the list never changes at run time, so
            // the positions never shift.
            items(DISAWAR_BID_TYPES) { label ->
                Card(
                    modifier = Modifier.fillMaxWidth().clickable { onMenuOptionClick(label) },
                    shape = RoundedCornerShape(14.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) gives the label the width left over after the arrow, which
                        // keeps the arrow at the card's right edge.
                        Text(label, modifier = Modifier.weight(1f), fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold, color = BidDark)
                        // The arrow is decorative and has no content description; the tap is
                        // handled by the card's clickable modifier, not by the icon.
                        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = BidRed)
                    }
                }
            }
        }
    }
}
