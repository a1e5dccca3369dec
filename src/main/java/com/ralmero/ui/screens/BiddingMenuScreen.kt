/*
 * The bidding menu of one game: the wallet balance and one card per bid type, labelled exactly as
 * the navigation maps them ("Single Digit" ... "Odd Even"); tapping a card calls onNavigate with
 * its label. When the session status says the open session has closed, the types that need the
 * open session (jodi, half and full sangam, red bracket) are left out and a note says so.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.viewmodel.WalletViewModel

// Every bid type, in menu order, and whether it needs the open session.
private val BID_TYPES = listOf(
    "Single Digit" to false,
    "Single Pana" to false,
    "Double Pana" to false,
    "Triple Pana" to false,
    "SP DP TP" to false,
    "Jodi" to true,
    "Half Sangam A" to true,
    "Half Sangam B" to true,
    "Full Sangam" to true,
    "Red Bracket" to true,
    "Odd Even" to false,
)

/** The labels offered for a session status: all, or only those playable in the close session. */
internal fun biddingMenuLabels(sessionStatus: String): List<String> {
    val openClosed = BidRules.isOpenSessionClosed(sessionStatus)
    return BID_TYPES.filter { (_, needsOpen) -> !(openClosed && needsOpen) }.map { it.first }
}

@Composable
fun BiddingMenuScreen(
    gameName: String,
    sessionStatus: String,
    phoneNumber: String,
    walletViewModel: WalletViewModel,
    onBack: () -> Unit,
    onNavigate: (String) -> Unit,
) {
    val balance by walletViewModel.walletBalance.collectAsState()
    LaunchedEffect(phoneNumber) { walletViewModel.fetchWallet(phoneNumber) }
    val labels = biddingMenuLabels(sessionStatus)
    val openClosed = BidRules.isOpenSessionClosed(sessionStatus)

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = BidBackground,
        topBar = {
            BidTopBar(onBack) {
                Text(gameName.ifEmpty { "Bidding" }, modifier = Modifier.weight(1f), fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold, color = BidDark)
                Text("₹$balance", fontSize = 15.sp, fontWeight = FontWeight.Bold, color = BidRed)
            }
        },
    ) { padding ->
        LazyColumn(
            modifier = Modifier.padding(padding).fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            if (openClosed) {
                item {
                    Text("Open session is closed: only close session bids are available",
                        color = Color(0xFFDF9B38), fontSize = 13.sp)
                }
            }
            items(labels) { label ->
                Card(
                    modifier = Modifier.fillMaxWidth().clickable { onNavigate(label) },
                    shape = RoundedCornerShape(14.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(label, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = BidDark)
                        }
                        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = BidRed)
                    }
                }
            }
            item { Spacer(Modifier.height(16.dp)) }
        }
    }
}
