/*
 * The shared parts of the main-market bidding screens. BidScreenFrame draws the top bar (back,
 * title, wallet balance), the pending-bids list and the BottomBarContent bar, loads the wallet,
 * and reacts to the submit result: on success the pending list is cleared and the wallet reloaded
 * so the balance falls, on failure the server's message is shown. BidEntryForm is the one
 * "enter a number + points, Add" form used by the simple bid types, parameterised by its fields
 * (label, length, validator); SessionPicker lets the user choose the OPEN or CLOSE session with
 * SessionHeaderContent. addBidChecked refuses empty or invalid input and points above the balance
 * with a visible message before a bid is added to the pending list.
 */
package com.ralmero.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.viewmodel.BidEntry
import com.ralmero.viewmodel.BiddingState
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel

internal val BidRed = Color(0xFFDF5154)
internal val BidDark = Color(0xFF1A1D2E)
internal val BidBackground = Color(0xFFFCF9F9)

/** The bid screens' top bar: the round red back button, then the screen's own title and balance. */
@Composable
internal fun BidTopBar(onBack: () -> Unit, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack, modifier = Modifier.size(36.dp).background(BidRed, CircleShape)) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
        }
        Spacer(Modifier.width(16.dp))
        content()
    }
}

/** One input of a bid form: its label, its length and the rule its value must follow. */
internal class BidField(
    val label: String,
    val maxLength: Int,
    val isValid: (String) -> Boolean,
    val invalidMessage: String,
)

/**
 * Checks points and balance and adds one bid per (number, game type) pair to the pending list. Returns the message
 * to show when refused, or null when the bids were added.
 */
internal fun addBidChecked(
    biddingViewModel: BiddingViewModel,
    balance: String,
    bids: List<Pair<String, String>>,
    points: String,
    session: String,
): String? {
    val p = points.trim()
    if (p.isEmpty()) return "Please enter points"
    val value = p.toIntOrNull() ?: return "Please enter valid points"
    if (value <= 0) return "Points must be greater than 0"
    if (bids.isEmpty()) return "Please select at least one number"
    val balanceVal = balance.toDoubleOrNull() ?: 0.0
    val pendingTotal = biddingViewModel.pendingBids.value.sumOf { it.points.toDoubleOrNull() ?: 0.0 }
    val totalAmount = pendingTotal + value.toDouble() * bids.size
    if (totalAmount > balanceVal) {
        return "Insufficient wallet balance. Required: ₹$totalAmount, Available: ₹$balanceVal"
    }
    bids.forEach { (number, gameType) ->
        biddingViewModel.addBid(BidEntry(digit = number, points = value.toString(), gameType = gameType, session = session))
    }
    return null
}

/** Shows a refusal as a short toast. */
internal fun showBidMessage(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * The frame of every bidding screen: top bar, body, pending list and bottom bar, all in one lazy
 * list. The body gets the balance holder, to read the current balance when a bid is added.
 */
@Composable
internal fun BidScreenFrame(
    title: String,
    gameName: String,
    phoneNumber: String,
    biddingViewModel: BiddingViewModel,
    walletViewModel: WalletViewModel,
    onBack: () -> Unit,
    body: LazyListScope.(balance: State<String>) -> Unit,
) {
    val context = LocalContext.current
    val balanceState: State<String> = walletViewModel.walletBalance.collectAsState()
    val pendingState: State<List<BidEntry>> = biddingViewModel.pendingBids.collectAsState()
    val biddingState: State<BiddingState> = biddingViewModel.biddingState.collectAsState()
    val resultMessage = remember { mutableStateOf<String?>(null) }

    // A fresh screen starts with no pending bids and the current balance.
    LaunchedEffect(phoneNumber) {
        biddingViewModel.clearBids()
        biddingViewModel.resetState()
        walletViewModel.fetchWallet(phoneNumber)
    }

    // Submit result: success clears the list and reloads the wallet; failure shows the message.
    LaunchedEffect(biddingState.value) {
        when (val s = biddingState.value) {
            is BiddingState.Success -> {
                val message = s.message.ifEmpty { "Bids placed successfully" }
                resultMessage.value = message
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                biddingViewModel.clearBids()
                walletViewModel.fetchWallet(phoneNumber)
                biddingViewModel.resetState()
            }
            is BiddingState.Error -> {
                resultMessage.value = s.message
                Toast.makeText(context, s.message, Toast.LENGTH_LONG).show()
                biddingViewModel.resetState()
            }
            else -> {}
        }
    }

    val bottomBar = remember(balanceState, pendingState, context, biddingViewModel, phoneNumber, gameName, biddingState) {
        BottomBarContent(balanceState, pendingState, context, biddingViewModel, phoneNumber, gameName, biddingState)
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = BidBackground,
        topBar = {
            BidTopBar(onBack) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(title, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, color = BidDark)
                    if (gameName.isNotEmpty()) Text(gameName, fontSize = 13.sp, color = Color.Gray)
                }
                Text("₹${balanceState.value}", fontSize = 15.sp, fontWeight = FontWeight.Bold, color = BidRed)
            }
        },
        bottomBar = { bottomBar() },
    ) { padding ->
        LazyColumn(
            modifier = Modifier.padding(padding).fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        ) {
            body(balanceState)
            item {
                resultMessage.value?.let {
                    Spacer(Modifier.height(8.dp))
                    Text(it, color = BidDark, fontSize = 14.sp)
                }
                Spacer(Modifier.height(12.dp))
            }
            val bids = pendingState.value
            if (bids.isNotEmpty()) {
                item { Text("Pending Bids", fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = BidDark) }
                items(bids) { bid -> PendingBidRow(bid) { biddingViewModel.removeBid(bid) } }
            }
            item { Spacer(Modifier.height(24.dp)) }
        }
    }
}

/** One pending bid with a delete button. */
@Composable
internal fun PendingBidRow(bid: BidEntry, onRemove: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(bid.digit, modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold, color = BidDark)
            Text(bid.points, modifier = Modifier.weight(1f), color = BidDark)
            Text(bid.gameType, modifier = Modifier.weight(1.4f), fontSize = 12.sp, color = Color.Gray)
            Text(bid.session, modifier = Modifier.weight(0.8f), fontSize = 12.sp, color = Color.Gray)
            IconButton(onClick = onRemove) {
                Icon(Icons.Default.Delete, contentDescription = "Remove", tint = BidRed)
            }
        }
    }
}

/** OPEN/CLOSE choice drawn with SessionHeaderContent; a single session is shown but fixed. */
@Composable
internal fun SessionPicker(selectedSession: MutableState<String>, sessions: List<String>) {
    val expanded = remember { mutableStateOf(false) }
    val header = remember(selectedSession) { SessionHeaderContent(selectedSession) }
    Text("Session", color = Color(0xFF4A4D5E), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    Spacer(Modifier.height(6.dp))
    Box {
        Card(
            modifier = Modifier.fillMaxWidth().clickable { if (sessions.size > 1) expanded.value = true },
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) { header() }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            sessions.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option) },
                    onClick = {
                        selectedSession.value = option
                        expanded.value = false
                    },
                )
            }
        }
    }
}

/** Digits-only text field with a length limit. */
@Composable
internal fun NumberField(label: String, value: MutableState<String>, maxLength: Int) {
    OutlinedTextField(
        value = value.value,
        onValueChange = { v -> value.value = v.filter { it.isDigit() }.take(maxLength) },
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = Modifier.fillMaxWidth(),
    )
}

/** The red Add button with an optional refusal message under it. */
@Composable
internal fun AddButton(error: String?, onAdd: () -> Unit) {
    Spacer(Modifier.height(12.dp))
    Button(
        onClick = onAdd,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = BidRed),
    ) { Text("Add", color = Color.White, fontWeight = FontWeight.Bold) }
    if (error != null) {
        Spacer(Modifier.height(8.dp))
        Text(error, color = Color.Red, fontSize = 13.sp)
    }
}

/**
 * The generic bid form: optional session picker, one field per BidField, Points and Add. The
 * numbers of several fields are joined with "-" (e.g. "123-4" for half sangam A). When the game
 * type needs the open session and it is closed, Add is refused with a message.
 */
@Composable
internal fun BidEntryForm(
    title: String,
    gameType: String,
    gameName: String,
    sessionStatus: String,
    phoneNumber: String,
    biddingViewModel: BiddingViewModel,
    walletViewModel: WalletViewModel,
    onBack: () -> Unit,
    fields: List<BidField>,
    openSessionOnly: Boolean = false,
    hint: String? = null,
) {
    val context = LocalContext.current
    val sessions = if (openSessionOnly) listOf(BidRules.OPEN) else BidRules.availableSessions(sessionStatus)
    val selectedSession = remember(sessionStatus) { mutableStateOf(sessions.first()) }
    val values = remember { fields.map { mutableStateOf("") } }
    val points = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val closed = openSessionOnly && BidRules.isOpenSessionClosed(sessionStatus)

    BidScreenFrame(title, gameName, phoneNumber, biddingViewModel, walletViewModel, onBack) { balance ->
        item {
            Spacer(Modifier.height(8.dp))
            if (closed) {
                Text("Open session is closed for this game", color = Color.Red, fontSize = 14.sp)
                Spacer(Modifier.height(8.dp))
            }
            if (!openSessionOnly) {
                SessionPicker(selectedSession, sessions)
                Spacer(Modifier.height(12.dp))
            }
            if (hint != null) {
                Text(hint, color = Color.Gray, fontSize = 12.sp)
                Spacer(Modifier.height(8.dp))
            }
            fields.forEachIndexed { i, field ->
                NumberField(field.label, values[i], field.maxLength)
                Spacer(Modifier.height(8.dp))
            }
            NumberField("Points", points, 6)
            AddButton(error.value) {
                val entered = values.map { it.value.trim() }
                val emptyIndex = entered.indexOfFirst { it.isEmpty() }
                val badIndex = fields.indices.firstOrNull { !fields[it].isValid(entered[it]) }
                val message = when {
                    closed -> "Open session is closed for this game"
                    emptyIndex >= 0 -> "Please enter ${fields[emptyIndex].label}"
                    badIndex != null -> fields[badIndex].invalidMessage
                    else -> addBidChecked(
                        biddingViewModel, balance.value,
                        listOf(entered.joinToString("-") to gameType),
                        points.value, selectedSession.value,
                    )
                }
                error.value = message
                if (message != null) {
                    showBidMessage(context, message)
                } else {
                    values.forEach { it.value = "" }
                    points.value = ""
                }
            }
        }
    }
}
