/*
 * The "All Bids" tab of the main screen: two cards, one for the bid history and one for the
 * winning history. A tap reports only which one was picked (true for winning history) and the
 * caller turns that into a route.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.History
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.viewmodel.WalletViewModel

@Composable
fun MyBidsMenuScreen(
    phoneNumber: String,
    viewModel: WalletViewModel,
    onNavigate: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF5F6FA)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Text("My Bids", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = Color(0xFF191D2B))
        FundOptionCard(Icons.Outlined.History, "Bid History", "Your placed bids", Modifier) { onNavigate(false) }
        FundOptionCard(Icons.Outlined.EmojiEvents, "Winning History", "Your winnings", Modifier) { onNavigate(true) }
    }
}
