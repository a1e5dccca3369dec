/*
 * Shows a wallet history list for one phone number in one of three modes chosen by historyType
 * (deposit, withdraw or passbook), filtered by a from/to date range the user picks.
 * WalletHistoryScreen holds the two dates as Compose state and asks the view model to load history
 * once on entry and again after every date pick. It redraws from the view model's uiState as a
 * spinner, an error text, an empty placeholder or a list of WalletHistoryCard rows. Each card uses
 * InfoChip tiles for amount, balance or date, and isStatusDuplicate to hide message or remark
 * boxes that only echo the status. Dates go to the view model as yyyy-MM-dd strings and are shown
 * through DateBox as dd MMM yyyy, while titles, colours, icons and card layout all branch on the
 * same historyType string.
 */
package com.ralmero.ui.screens

import android.app.DatePickerDialog
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.MoveToInbox
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralmero.data.api.SessionManager
import com.ralmero.data.api.TranslationService
import com.ralmero.viewmodel.WalletHistoryModel
import com.ralmero.viewmodel.WalletHistoryUiState
import com.ralmero.viewmodel.WalletHistoryViewModel

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Screen entry point: phoneNumber and historyType are passed unchanged to the view model, and
 * historyType also selects every label, colour and card layout below. onBack is invoked only from
 * the top-bar back button.
 */
@Composable
fun WalletHistoryScreen(
    viewModel: WalletHistoryViewModel,
    phoneNumber: String,
    historyType: String,   // "deposit" | "withdraw" | "passbook"
    onBack: () -> Unit,
) {
    // The context is needed both to build SessionManager and, later, to parent each
    // DatePickerDialog opened from the date boxes.
    val context = LocalContext.current
    // Remembered so the manager is built once each time this screen enters composition rather than
    // on every recomposition.
    val sessionManager = remember { SessionManager(context) }
    // The language code is read once and remembered, so a language change made while this screen
    // stays composed is not picked up until it re-enters composition. Every
    // TranslationService.translate call below uses this value.
    val lang = remember { sessionManager.getLanguage() }

    // The default range starts 30 days before today. remember keeps user-picked dates across
    // recompositions, and the delegate makes each assignment trigger a recomposition.
    var fromDate by remember { mutableStateOf(LocalDate.now().minusDays(30)) }
    // Upper bound defaults to today. The two dates are independent: picking one never adjusts the
    // other, and the pair is sent exactly as picked.
    var toDate   by remember { mutableStateOf(LocalDate.now()) }
    // Wire format for the load request: four-digit year, two-digit month and two-digit day,
    // separated by hyphens.
    val apiFormatter     = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    // Display format for the date boxes: two-digit day, abbreviated month name in the default
    // locale, then a four-digit year.
    val displayFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy")

    // collectAsState subscribes to the view model's StateFlow, so every new state it publishes
    // recomposes the content area below.
    val uiState by viewModel.uiState.collectAsState()

    // Local helper shared by the initial effect and both date pickers. It reads fromDate and
    // toDate through their state delegates at call time, so a call made right after an assignment
    // sends the new date.
    fun fetchData() {
        // Only the request is issued here; the screen learns the outcome solely through uiState.
        viewModel.loadHistory(
            phoneNumber = phoneNumber,
            fromDate    = fromDate.format(apiFormatter),
            toDate      = toDate.format(apiFormatter),
            historyType = historyType,
        )
    }

    // Keyed on Unit, so the first load runs once when the screen enters composition and is not
    // repeated on recomposition. Later loads come only from date picks.
    LaunchedEffect(Unit) {
        fetchData()
    }

    // Brand red, used for the passbook top bar, the date-box icons and the withdraw accent.
    val primaryColor = Color(0xFFF04A4F)
    // Green accent used for the deposit mode.
    val creditColor  = WinGreen
    // Shared background, applied both to the Scaffold container and to the content column.
    val bgColor      = Color(0xFFF5F6FA)

    // Title, subtitle and accent are chosen from historyType by the same three-way split. Any
    // value other than deposit or withdraw gets the generic transactions and passbook strings.
    val title    = when (historyType) {
        "deposit"  -> TranslationService.translate("deposit_history",  lang)
        "withdraw" -> TranslationService.translate("withdraw_history", lang)
        else       -> TranslationService.translate("transactions",     lang)
    }
    val subtitle = when (historyType) {
        "deposit"  -> TranslationService.translate("deposit_subtitle",  lang)
        "withdraw" -> TranslationService.translate("withdraw_subtitle", lang)
        else       -> TranslationService.translate("passbook_history",  lang)
    }
    // The accent tints the loading spinner and the empty-state icon circle. Only deposit gets
    // green; every other mode uses primaryColor.
    val accent = when (historyType) {
        "deposit"  -> creditColor
        "withdraw" -> primaryColor
        else       -> primaryColor
    }

    // The top bar is a custom Surface: passbook mode gets the red fill with rounded bottom
    // corners, and the other modes get a flat white bar.
    Scaffold(
        topBar = {
            Surface(
                shadowElevation = 6.dp,
                color = if (historyType == "passbook") primaryColor else Color.White,
                shape = if (historyType == "passbook")
                    RoundedCornerShape(bottomStart = 28.dp, bottomEnd = 28.dp)
                else RoundedCornerShape(0.dp),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(onClick = onBack) {
                        // On the red passbook bar the arrow is tinted black. In other modes,
                        // Unspecified lets the Icon fall back to its default content colour.
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = TranslationService.translate("back", lang),
                            tint = if (historyType == "passbook") Color.Black else Color.Unspecified,
                        )
                    }
                    Spacer(Modifier.width(8.dp))
                    // weight(1f) lets the title column take all the width left after the back
                    // button and the spacer.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            title,
                            fontWeight = FontWeight.Black,
                            fontSize = 18.sp,
                            color = Color.Unspecified,
                        )
                        // The subtitle uses black at 60% alpha on the red passbook bar and plain
                        // grey on the white bars.
                        Text(
                            subtitle,
                            fontSize = 11.sp,
                            color = if (historyType == "passbook") Color.Black.copy(0.6f) else Color.Gray,
                        )
                    }
                }
            }
        },
        containerColor = bgColor,
    ) { padding ->
        Column(
            modifier  = Modifier.padding(padding).fillMaxSize().background(bgColor),
            horizontalAlignment = Alignment.Start,
        ) {

            // ── Date range row ────────────────────────────────────────────────
            Surface(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .fillMaxWidth()
                    .shadow(4.dp, RoundedCornerShape(14.dp)),
                shape  = RoundedCornerShape(14.dp),
                color  = Color.White,
                border = BorderStroke(1.dp, Color(0xFFE2E4EC)),
            ) {
                // Two equally weighted halves, from-date on the left and to-date on the right,
                // split by a thin divider.
                Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
                    // The whole half is clickable, not just the text, and opens a platform
                    // DatePickerDialog preselected on the current fromDate.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clickable {
                                // Month is zero-based in DatePickerDialog
                                DatePickerDialog(
                                    context,
                                    { _, year, month, day ->
                                        fromDate = LocalDate.of(year, month + 1, day)
                                        // Reload right after the date changes; because fetchData
                                        // reads the state at call time, the new fromDate is
                                        // already in the request. Cancelling the dialog never
                                        // reaches this listener, so the date and list stay as they
                                        // were.
                                        fetchData()
                                    },
                                    fromDate.year,
                                    fromDate.monthValue - 1,
                                    fromDate.dayOfMonth,
                                ).show()
                            },
                    ) {
                        // DateBox is display only; click handling lives on the enclosing Box.
                        DateBox(
                            label = TranslationService.translate("from_date", lang),
                            dateText = fromDate.format(displayFormatter),
                            color = primaryColor,
                        )
                    }

                    // Vertical separator between the two date halves.
                    Divider(
                        modifier = Modifier
                            .height(44.dp)
                            .width(1.dp)
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        color = Color(0xFFF0F0F0),
                    )

                    // Mirror of the from-date box for toDate. Selecting a date here reloads with
                    // the existing fromDate unchanged.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clickable {
                                // Same month conversion as for fromDate: the picker takes and
                                // returns months counted from 0, while LocalDate counts from 1. So
                                // picker month 0 becomes LocalDate month 1, and LocalDate month 12
                                // is passed to the picker as 11.
                                DatePickerDialog(
                                    context,
                                    { _, year, month, day ->
                                        toDate = LocalDate.of(year, month + 1, day)
                                        // Each confirmed pick triggers its own load. Picking both
                                        // dates in turn sends two requests, and the list shows
                                        // whichever state the view model publishes last.
                                        fetchData()
                                    },
                                    toDate.year,
                                    toDate.monthValue - 1,
                                    toDate.dayOfMonth,
                                ).show()
                            },
                    ) {
                        DateBox(
                            label = TranslationService.translate("to_date", lang),
                            dateText = toDate.format(displayFormatter),
                            color = primaryColor,
                        )
                    }
                }
            }

            // ── Content ───────────────────────────────────────────────────────
            when (val state = uiState) {
                is WalletHistoryUiState.Loading -> {
                    // Loading fills the rest of the screen with a centred spinner in the mode's
                    // accent colour.
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = accent)
                    }
                }
                is WalletHistoryUiState.Error -> {
                    // Error shows the view model's message text as is. There is no retry control
                    // here, but picking a new date sends a fresh request.
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(state.message, color = Color.Gray)
                    }
                }
                is WalletHistoryUiState.Success -> {
                    // A successful load with no rows shows an empty state with a hint to try
                    // another date range, instead of a blank list.
                    if (state.transactions.isEmpty()) {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Surface(
                                    modifier = Modifier.size(80.dp),
                                    shape    = CircleShape,
                                    color    = accent.copy(0.08f),
                                ) {
                                    Box(contentAlignment = Alignment.Center) {
                                        // Passbook shows a wallet icon in the empty state; every
                                        // other mode shows an inbox icon.
                                        Icon(
                                            imageVector        = if (historyType == "passbook") Icons.Default.AccountBalanceWallet else Icons.Default.MoveToInbox,
                                            contentDescription = null,
                                            tint               = accent,
                                            modifier           = Modifier.size(36.dp),
                                        )
                                    }
                                }
                                Spacer(Modifier.height(16.dp))
                                Text(
                                    TranslationService.translate("no_transactions", lang),
                                    fontWeight = FontWeight.Bold,
                                    fontSize = 17.sp,
                                    color    = BidDark,
                                )
                                Spacer(Modifier.height(6.dp))
                                Text(
                                    TranslationService.translate("try_date_range", lang),
                                    fontSize = 13.sp,
                                    color    = Color.Gray,
                                )
                            }
                        }
                    } else {
                        // Rows are laid out lazily, so only visible cards are composed.
                        LazyColumn(
                            modifier       = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                        ) {
                            // Each transaction is rendered with the screen's own historyType and
                            // lang, so the card layout always matches the screen mode.
                            items(state.transactions) { tx ->
                                WalletHistoryCard(
                                    tx          = tx,
                                    historyType = historyType,
                                    lang        = lang,
                                )
                                // The spacer inside each item leaves an 8dp gap below every card,
                                // including the last one.
                                Spacer(Modifier.height(8.dp))
                            }
                        }
                    }
                }
            }
        }
    }
}

// ── Date box ──────────────────────────────────────────────────────────────────

@Composable
fun DateBox(
    label: String,
    dateText: String,
    color: Color,
) {
    // Label/value block used for both date halves: a small grey label over a calendar icon and the
    // formatted date. The icon takes the passed colour, and the date text is capped at one line
    // and ellipsised if the half is too narrow.
    Column(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
    ) {
        Text(
            label,
            fontSize   = 10.sp,
            color      = Color(0xFF8A8D9B),
            fontWeight = FontWeight.Medium,
        )
        Spacer(Modifier.height(3.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector        = Icons.Default.CalendarMonth,
                contentDescription = null,
                tint               = color,
                modifier           = Modifier.size(14.dp),
            )
            Spacer(Modifier.width(5.dp))
            Text(
                dateText,
                fontSize   = 13.sp,
                fontWeight = FontWeight.Bold,
                color      = BidDark,
                maxLines   = 1,
                overflow   = TextOverflow.Ellipsis,
            )
        }
    }
}

// ── Info chip ─────────────────────────────────────────────────────────────────

@Composable
fun InfoChip(
    icon: ImageVector,
    label: String,
    value: String,
    highlight: Boolean = false,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // Highlighted chips are tinted with the given colour: the fill is at 8% alpha, the border at
    // 20% alpha, and the label and value are in full colour. Unhighlighted chips use the neutral
    // grey fill, border and text. The cards pass highlight = true only for the Amount chip, so it
    // stands out beside the Balance or Date chip.
    val bg         = if (highlight) color.copy(0.08f) else Color(0xFFF5F6FA)
    val border     = if (highlight) color.copy(0.2f)  else Color(0xFFE2E4EC)
    val text       = if (highlight) color             else BidDark
    val labelColor = if (highlight) color             else Color.Gray

    Surface(
        modifier = modifier,
        shape    = RoundedCornerShape(10.dp),
        color    = bg,
        border   = BorderStroke(1.dp, border),
    ) {
        // The label sits above a bold, single-line value that is ellipsised when the chip is
        // narrow, as happens with two weighted chips sharing one row.
        Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp)) {
            Text(label, fontSize = 10.sp, color = labelColor, fontWeight = FontWeight.Medium)
            Spacer(Modifier.height(4.dp))
            Text(
                value,
                fontWeight = FontWeight.ExtraBold,
                fontSize   = 15.sp,
                color      = text,
                maxLines   = 1,
                overflow   = TextOverflow.Ellipsis,
            )
        }
    }
}

// ── History card ──────────────────────────────────────────────────────────────

@Composable
fun WalletHistoryCard(
    tx: WalletHistoryModel,
    historyType: String,
    lang: String,
) {
    // Renders one transaction in one of two layouts. Passbook gets a compact row with an icon, the
    // remark, the balance and a signed amount. Other modes get a status header, two InfoChips,
    // optional message and remark boxes and, except for withdraw, a date footer. isCredit comes
    // from the model and decides colour, icon and sign in passbook mode.
    val isCredit = tx.isCredit()

    val green = WinGreen
    val red   = Color(0xFFEF4444)

    // Deposit rows are always green. Withdraw rows follow the lowercased status: completed or
    // approved give green, rejected or cancelled give red, and anything else, such as pending,
    // gives amber. Passbook and other modes use green for credits and red for debits. For example,
    // a withdraw with status Rejected lowercases to rejected and turns red.
    val statusColor = when (historyType) {
        "deposit"  -> green
        "withdraw" -> when (tx.status.lowercase()) {
            "completed" -> green
            "rejected"  -> red
            "cancelled" -> red
            "approved"  -> green
            else        -> Color(0xFFF59E0B)
        }
        else -> if (isCredit) green else red
    }

    // The icon is fixed per mode for deposit and withdraw; passbook shows plus or minus according
    // to isCredit.
    val icon = when (historyType) {
        "deposit"  -> Icons.Default.AccountBalanceWallet
        "withdraw" -> Icons.Default.MoveToInbox
        else       -> if (isCredit) Icons.Default.Add else Icons.Default.Remove
    }

    // The card border is statusColor at 18% alpha, so the outline already hints at the status.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(6.dp, RoundedCornerShape(16.dp)),
        shape  = RoundedCornerShape(16.dp),
        color  = Color.White,
        border = BorderStroke(1.dp, statusColor.copy(0.18f)),
    ) {
        Column {
            // Header strip
            if (historyType != "passbook") {
                // Non-passbook header: the status text with its icon on a tinted strip. The date
                // appears here only for deposits.
                Surface(
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    color = statusColor.copy(0.07f),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 14.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector        = icon,
                            contentDescription = null,
                            tint               = statusColor,
                            modifier           = Modifier.size(18.dp),
                        )
                        Spacer(Modifier.width(8.dp))
                        // The status is shown verbatim from the model, not translated. It takes
                        // the remaining width, so a long status is ellipsised before the date.
                        Text(
                            text       = tx.status,
                            modifier   = Modifier.weight(1f),
                            fontWeight = FontWeight.Bold,
                            fontSize   = 13.sp,
                            color      = statusColor,
                            maxLines   = 1,
                            overflow   = TextOverflow.Ellipsis,
                        )
                        if (historyType == "deposit") {
                            Text(
                                text     = tx.date,
                                fontSize = 11.sp,
                                color    = Color.Gray,
                                maxLines = 1,
                            )
                        }
                    }
                }
            } else {
                // The passbook header replaces the status with a translated credit or debit label
                // and always shows the date on the right.
                Surface(
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    color = statusColor.copy(0.07f),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text       = if (isCredit) TranslationService.translate("credit", lang) else TranslationService.translate("debit", lang),
                            modifier   = Modifier.weight(1f),
                            fontWeight = FontWeight.Bold,
                            fontSize   = 12.sp,
                            color      = statusColor,
                        )
                        Text(
                            text     = tx.date,
                            fontSize = 11.sp,
                            color    = Color.Gray,
                            maxLines = 1,
                        )
                    }
                }
            }

            // The body layout branches on passbook separately from the header branch above, so
            // both checks have to stay in step when a mode is added.
            if (historyType == "passbook") {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 14.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Icon circle
                    Surface(
                        modifier = Modifier.size(44.dp),
                        shape    = CircleShape,
                        color    = statusColor.copy(0.1f),
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Icon(
                                imageVector        = icon,
                                contentDescription = null,
                                tint               = statusColor,
                                modifier           = Modifier.size(22.dp),
                            )
                        }
                    }

                    Spacer(Modifier.width(12.dp))

                    // Text info
                    Column(modifier = Modifier.weight(1f)) {
                        // In passbook mode the remark is the main line of text, cut to one line.
                        Text(
                            text       = tx.remark,
                            fontWeight = FontWeight.Bold,
                            fontSize   = 14.sp,
                            color      = BidDark,
                            maxLines   = 1,
                            overflow   = TextOverflow.Ellipsis,
                        )
                        Spacer(Modifier.height(3.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                imageVector        = Icons.Default.AccountBalanceWallet,
                                contentDescription = null,
                                tint               = Color.Gray,
                                modifier           = Modifier.size(12.dp),
                            )
                            Spacer(Modifier.width(4.dp))
                            // updatedAmount is shown after the translated balance label and a
                            // rupee sign.
                            Text(
                                text       = "${TranslationService.translate("balance", lang)} ₹${tx.updatedAmount}",
                                fontSize   = 12.sp,
                                color      = Color.Gray,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }

                    // Amount without its own sign, prefixed by the credit/debit sign
                    val cleanAmount = tx.amount.replace("+", "").replace("-", "").trim()
                    // The sign comes only from isCredit, so it stays consistent with colour and
                    // icon whatever sign the raw amount carried. For example, raw -250 on a credit
                    // row is stripped to 250 and shown as +₹250.
                    Text(
                        text       = "${if (isCredit) "+" else "-"}₹$cleanAmount",
                        fontWeight = FontWeight.ExtraBold,
                        fontSize   = 17.sp,
                        color      = statusColor,
                    )
                }
            } else {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 14.dp, vertical = 12.dp)
                        .fillMaxWidth(),
                ) {
                    // Deposit chips show the amount with a plus sign next to the balance.
                    // Withdraw, and any other non-passbook mode, shows the amount with a minus
                    // sign next to the date. Unlike the passbook branch, the raw amount is not
                    // stripped of signs here.
                    if (historyType == "deposit") {
                        // Chip labels in this branch are literal English strings rather than
                        // TranslationService lookups.
                        InfoChip(
                            icon      = Icons.Default.ArrowDownward,
                            label     = "Amount",
                            value     = "+₹${tx.amount}",
                            highlight = true,
                            color     = statusColor,
                            modifier  = Modifier.weight(1f),
                        )
                        Spacer(Modifier.width(8.dp))
                        InfoChip(
                            icon     = Icons.Default.AccountBalanceWallet,
                            label    = "Balance",
                            value    = "₹${tx.updatedAmount}",
                            color    = statusColor,
                            modifier = Modifier.weight(1f),
                        )
                    } else {
                        InfoChip(
                            icon      = Icons.Default.ArrowUpward,
                            label     = "Amount",
                            value     = "-₹${tx.amount}",
                            highlight = true,
                            color     = statusColor,
                            modifier  = Modifier.weight(1f),
                        )
                        Spacer(Modifier.width(8.dp))
                        // Withdraw cards put the date in this chip because they have no footer and
                        // no date in their header.
                        InfoChip(
                            icon     = Icons.Default.CalendarMonth,
                            label    = "Date",
                            value    = tx.date,
                            color    = statusColor,
                            modifier = Modifier.weight(1f),
                        )
                    }
                }

                // The message box is skipped for withdraw and whenever the message only restates
                // the status. For example, Withdraw Request - Pending reduces to pending in
                // isStatusDuplicate and is hidden, while Approved by admin reduces to
                // approvedbyadmin and is shown.
                if (tx.message.isNotEmpty() && historyType != "withdraw" && !isStatusDuplicate(tx.message, tx.status)) {
                    Surface(
                        modifier = Modifier
                            .padding(horizontal = 14.dp)
                            .padding(bottom = 12.dp)
                            .fillMaxWidth(),
                        shape  = RoundedCornerShape(10.dp),
                        color  = statusColor.copy(0.08f),
                        border = BorderStroke(1.dp, statusColor.copy(0.2f)),
                    ) {
                        Text(
                            text     = tx.message,
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                            fontSize = 12.sp,
                            color    = statusColor,
                        )
                    }
                }

                // The remark box can appear for deposit and withdraw alike, and is hidden when it
                // is empty or only echoes the status.
                if (tx.remark.isNotEmpty() && !isStatusDuplicate(tx.remark, tx.status)) {
                    Surface(
                        modifier = Modifier
                            .padding(horizontal = 14.dp)
                            .padding(bottom = 12.dp)
                            .fillMaxWidth(),
                        shape  = RoundedCornerShape(10.dp),
                        color  = Color(0xFFF5F6FA),
                        border = BorderStroke(1.dp, Color(0xFFE2E4EC)),
                    ) {
                        Text(
                            text     = tx.remark,
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                            fontSize = 12.sp,
                            color    = Color.Gray,
                        )
                    }
                }

                // Footer date strip that closes the card. Withdraw omits it because its date
                // already sits in the second chip.
                if (historyType != "withdraw") {
                    Surface(
                        shape = RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp),
                        color = Color(0xFFF5F6FA),
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 14.dp, vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                imageVector        = Icons.Default.CalendarMonth,
                                contentDescription = null,
                                tint               = Color.Gray,
                                modifier           = Modifier.size(12.dp),
                            )
                            Spacer(Modifier.width(4.dp))
                            Text(
                                text     = tx.date,
                                fontSize = 11.sp,
                                color    = Color.Gray,
                                maxLines = 1,
                            )
                        }
                    }
                }
            }
        }
    }
}

// True when the text only repeats the status (or is empty once filler words are stripped)
private fun isStatusDuplicate(text: String, status: String): Boolean {
    // Lowercases and trims first, then removes the filler words, hyphens and every space. Removal
    // works on substrings, so a word such as amounts loses its amount part and leaves s. Example:
    // Withdraw Request - Pending becomes " request - pending", then "  - pending", then "
    // pending", and finally pending.
    val cleaned = text.lowercase().trim()
        .replace("withdraw", "")
        .replace("request", "")
        .replace("points", "")
        .replace("amount", "")
        .replace("-", "")
        .replace(" ", "")
    // The fixed status words plus the row's own status, lowercased and trimmed, so an unlisted
    // status such as success also counts as a duplicate of itself.
    val statusKeywords = setOf(
        "pending",
        "approved",
        "completed",
        "rejected",
        "cancelled",
        status.lowercase().trim(),
    )
    // Only the whole cleaned string is compared. Text that holds a status word alongside other
    // words, such as pendingsinceyesterday, is not treated as a duplicate.
    return cleaned.isEmpty() || statusKeywords.contains(cleaned)
}
