/*
 * The odd-even bid screen: the user picks the session, chooses "Odd" or "Even" and enters points;
 * Add puts one single digit bid per digit of that kind (1, 3, 5, 7, 9 or 0, 2, 4, 6, 8) on the
 * pending list, each with those points, and the bottom bar submits them.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

@Composable
fun OddEvenScreen(
    gameName: String,
    sessionStatus: String,
    phoneNumber: String,
    biddingViewModel: BiddingViewModel,
    walletViewModel: WalletViewModel,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val sessions = BidRules.availableSessions(sessionStatus)
    val selectedSession = remember(sessionStatus) { mutableStateOf(sessions.first()) }
    val choice = remember { mutableStateOf("Odd") }
    val points = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }

    BidScreenFrame("Odd Even", gameName, phoneNumber, biddingViewModel, walletViewModel, onBack) { balance ->
        item {
            Spacer(Modifier.height(8.dp))
            SessionPicker(selectedSession, sessions)
            Spacer(Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                listOf("Odd", "Even").forEach { option ->
                    RadioButton(selected = choice.value == option, onClick = { choice.value = option })
                    Text(option)
                    Spacer(Modifier.width(16.dp))
                }
            }
            Spacer(Modifier.height(8.dp))
            NumberField("Points", points, 6)
            AddButton(error.value) {
                val digits = if (choice.value == "Odd") BidRules.ODD_DIGITS else BidRules.EVEN_DIGITS
                // Each digit is an ordinary single digit bid, so it is judged like one.
                val message = addBidChecked(
                    biddingViewModel, balance.value, digits.map { it to "Single Digit" },
                    points.value, selectedSession.value,
                )
                error.value = message
                if (message != null) showBidMessage(context, message) else points.value = ""
            }
        }
    }
}
