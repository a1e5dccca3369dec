/*
 * The SP/DP/TP bid screen: the user picks the session and a digit, ticks which pana kinds to list
 * (SP single, DP double, TP triple), and the screen lists every pana of those kinds whose digit
 * (the last digit of its digit sum) is that digit. Ticked panas, or all of them with "Select All",
 * are added with the entered points, each as a bid of its own pana type. The session picker and
 * the digit filter come from SpDpTpControls.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

// Pana kind label and the bid type a pana of that kind is placed as.
private val PANA_KINDS = listOf("SP" to "Single Pana", "DP" to "Double Pana", "TP" to "Triple Pana")

/**
 * Checks single first, then double, and calls anything else Triple Pana. It is only given entries
 * of BidRules.ALL_PANAS, either directly or through the candidate list.
 */
private fun panaType(pana: String): String = when {
    BidRules.isSinglePana(pana) -> "Single Pana"
    BidRules.isDoublePana(pana) -> "Double Pana"
    else -> "Triple Pana"
}

/**
 * Holds all of the form's state here and rebuilds the candidate list on every recomposition, from
 * the digit filter and the ticked kinds. The list then feeds the Select All button, the rows and
 * the Add check.
 */
@Composable
fun SpDpTpScreen(
    gameName: String,
    sessionStatus: String,
    phoneNumber: String,
    biddingViewModel: BiddingViewModel,
    walletViewModel: WalletViewModel,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val sessions = BidRules.availableSessions(sessionStatus)
    val dropdownExpanded = remember { mutableStateOf(false) }
    // Keyed on sessionStatus, so a change of status resets the choice to the first session still
    // available.
    val selectedSession = remember(sessionStatus) { mutableStateOf(sessions.first()) }
    val digitFilter = remember { mutableStateOf("") }
    // The picked panas are a snapshot list also handed to SpDpTpControls, so the controls and this
    // screen read and change one shared selection.
    val selectedNumbers = remember { mutableStateListOf<String>() }
    // All three kinds start ticked, so a digit first lists every kind of pana.
    val kinds = remember { mutableStateListOf("SP", "DP", "TP") }
    val points = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    // remember compares keys with equals, so an equal sessions list rebuilt on recomposition keeps
    // the same controls object.
    val controls = remember(sessions) {
        SpDpTpControls(dropdownExpanded, selectedSession, sessions, digitFilter, selectedNumbers)
    }

    // For example, "7" gives 7, while "" or a non-number gives null. Null yields an empty
    // candidate list, so no rows are drawn.
    val digit = digitFilter.value.toIntOrNull()
    val candidates = if (digit == null) emptyList() else BidRules.ALL_PANAS.filter { pana ->
        BidRules.panaDigit(pana) == digit &&
            PANA_KINDS.any { (kind, type) -> kind in kinds && panaType(pana) == type }
    }

    // balance is the State the frame supplies; Add reads its current value when it is tapped.
    BidScreenFrame("SP DP TP", gameName, phoneNumber, biddingViewModel, walletViewModel, onBack) { balance ->
        item {
            Spacer(Modifier.height(8.dp))
            controls(this)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Ticking or unticking a kind clears the selection, so no pana of a kind that has
                // just been hidden stays picked.
                PANA_KINDS.forEach { (kind, _) ->
                    Checkbox(
                        checked = kind in kinds,
                        onCheckedChange = { on ->
                            if (on) kinds.add(kind) else kinds.remove(kind)
                            selectedNumbers.clear()
                        },
                    )
                    Text(kind)
                    Spacer(Modifier.width(8.dp))
                }
            }
            // Until a digit is entered, only a hint is shown and there is no Select All button.
            if (digit == null) {
                Text("Enter a digit to list its panas", color = Color.Gray, fontSize = 13.sp)
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Panas for digit $digit", modifier = Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                    // Select All replaces the selection with the current candidates instead of
                    // appending to it, so pressing it twice adds no duplicates.
                    TextButton(onClick = {
                        selectedNumbers.clear()
                        selectedNumbers.addAll(candidates)
                    }) { Text("Select All") }
                }
            }
        }
        items(candidates.size) { i ->
            val pana = candidates[i]
            // The trailing Unit makes the lambda () -> Unit, which matches onClick even though add
            // and remove return Boolean. Row taps and checkbox taps share this one toggle.
            val toggle = { if (pana in selectedNumbers) selectedNumbers.remove(pana) else selectedNumbers.add(pana); Unit }
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = toggle),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The checkbox's new value is ignored; toggle flips the pana's membership in the
                // list, so the box always mirrors the list.
                Checkbox(checked = pana in selectedNumbers, onCheckedChange = { toggle() })
                Text(pana, fontWeight = FontWeight.Bold, modifier = Modifier.width(60.dp))
                Text(panaType(pana), color = Color.Gray, fontSize = 12.sp)
            }
        }
        item {
            Spacer(Modifier.height(8.dp))
            NumberField("Points", points, 6)
            AddButton(error.value) {
                // A null message means the bids were added. Each pana is paired with its own type,
                // so picking one SP and one DP pana adds bids of two types. Picks no longer among
                // the candidates are dropped first.
                val message = when {
                    digit == null -> "Please enter a valid digit (0-9)"
                    selectedNumbers.isEmpty() -> "Please select at least one pana"
                    else -> addBidChecked(
                        biddingViewModel, balance.value,
                        selectedNumbers.filter { it in candidates }.map { it to panaType(it) },
                        points.value, selectedSession.value,
                    )
                }
                // Stored even when null, so a successful add clears the error shown by AddButton.
                error.value = message
                if (message != null) {
                    showBidMessage(context, message)
                } else {
                    // Only the picks and the points are reset; the digit and session stay for the
                    // next batch.
                    selectedNumbers.clear()
                    points.value = ""
                }
            }
        }
    }
}
