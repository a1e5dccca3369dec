/*
 * Shows a user's bid or win history for a chosen date range, built with Jetpack Compose.
 * BidHistoryScreen holds the from and to dates and checks that they are in order. It then asks
 * HistoryViewModel to load data and collects one of four state flows, picked by the isWinning and
 * isDisawar flags. Loading happens when the screen opens, after each date pick and on
 * pull-to-refresh, all through the same fetchData function. The list is handed to HistoryContent.
 * BidCard, DigitBadge and InfoChip lay out a single BidHistoryModel, colouring it by status and
 * showing digit or pana badges depending on isDisawar.
 */
package com.ralmero.ui.screens

import android.app.DatePickerDialog
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CurrencyRupee
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.HelpOutline
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.ralmero.ui.theme.primaryRed
import com.ralmero.viewmodel.BidHistoryModel
import com.ralmero.viewmodel.HistoryUiState
import com.ralmero.viewmodel.HistoryViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Needs API 26 because the screen uses java.time LocalDate and DateTimeFormatter, which are only
 * available from that level.
 */
@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun BidHistoryScreen(
    viewModel: HistoryViewModel,
    phoneNumber: String,
    isWinning: Boolean,
    isDisawar: Boolean,
    onBack: () -> Unit,
    onNavigateWins: () -> Unit
) {
    // ── Date State ────────────────────────────────────────────
    val fromDate = remember { mutableStateOf(LocalDate.now().minusDays(30)) }
    // The default window runs from 30 days ago up to today. Because these are plain remember
    // calls, the chosen dates are lost and reset when the activity is recreated.
    val toDate   = remember { mutableStateOf(LocalDate.now()) }
    // Set by fetchData when the range is reversed. It turns the date selector's border primaryRed
    // and is also passed to DateRangeSelector.
    val dateError = remember { mutableStateOf(false) }

    // The view model receives year-month-day strings with numeric months, while the selector shows
    // two-digit day, short month name and year. The month name follows the device's default
    // locale.
    val apiFormatter     = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    val displayFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy")
    // This is a local function, so each call reads the current state values rather than values
    // captured earlier. It is the single entry point for loading: on first open, after a date
    // pick, on pull-to-refresh and from HistoryContent.
    fun fetchData() {
        // isAfter is strict, so a single-day range where from equals to still loads. A reversed
        // range returns early, leaving the last loaded state on screen.
        if (fromDate.value.isAfter(toDate.value)) {
            dateError.value = true
            return
        }
        dateError.value = false
        // Both flags are forwarded so the view model knows which of its four flows to fill. The
        // screen reads the result back through uiState below.
        viewModel.loadHistory(
            phone      = phoneNumber,
            fromDate   = fromDate.value.format(apiFormatter),
            toDate     = toDate.value.format(apiFormatter),
            isWinning  = isWinning,
            isDisawar  = isDisawar
        )
    }

    // ── Load on open ──────────────────────────────────────────
    LaunchedEffect(Unit) { fetchData() }

    // ── State Selection ───────────────────────────────────────
    val uiState by remember(isWinning, isDisawar) {
        // Keying remember on both flags means the flow is re-chosen only when a flag changes. For
        // example, isDisawar=true and isWinning=false selects disawarBidState; collectAsState then
        // re-subscribes to that flow.
        when {
            isDisawar && isWinning  -> viewModel.disawarWinState
            isDisawar && !isWinning -> viewModel.disawarBidState
            !isDisawar && isWinning -> viewModel.winState
            else                    -> viewModel.bidState
        }
    }.collectAsState()

    // Any Loading state shows the pull indicator, including the first load and loads started by a
    // date pick, not only loads started by a swipe.
    val isRefreshing = uiState is HistoryUiState.Loading

    // ── Scaffold ──────────────────────────────────────────────
    Scaffold(
        containerColor = Color(0xFFF5F6FA),
        topBar = {
            Surface(
                color = Color.White,
                shadowElevation = 4.dp
            ) {
                TopBarContent(onBack, isWinning, onNavigateWins, isDisawar)
            }
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(Color(0xFFF5F6FA))
        ) {
            // Read here, inside composition, because the date-picker callback below is a plain
            // lambda that cannot read a CompositionLocal itself.
            val context = LocalContext.current

            // ── Date Range Selector ───────────────────────────
            Surface(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 14.dp)
                    .fillMaxWidth()
                    .shadow(4.dp, RoundedCornerShape(14.dp)),
                shape = RoundedCornerShape(14.dp),
                color = Color.White,
                border = BorderStroke(1.dp, if (dateError.value) primaryRed else Color(0xFFE2E4EC))
            ) {
                // Any target other than "from" edits toDate. The platform DatePickerDialog counts
                // months from 0, so the seed subtracts 1 from monthValue and the callback adds 1
                // back.
                DateRangeSelector(
                    showDatePicker = { target ->
                        val current = if (target == "from") fromDate.value else toDate.value
                        DatePickerDialog(
                            context,
                            { _, year, month, day ->
                                val selected = LocalDate.of(year, month + 1, day)
                                // Writing the state value triggers recomposition, so the new date
                                // appears in the selector straight away.
                                if (target == "from") fromDate.value = selected
                                else toDate.value = selected
                                // Runs after every pick, so choosing a from date later than the to
                                // date immediately sets dateError instead of loading.
                                fetchData()
                            },
                            current.year, current.monthValue - 1, current.dayOfMonth
                        ).apply {
                            // Future days cannot be picked. The order of the two dates is still
                            // not enforced here; fetchData checks it.
                            datePicker.maxDate = System.currentTimeMillis()
                        }.show()
                    },
                    dateError = dateError.value,
                    fromDate = fromDate.value.format(displayFormatter),
                    toDate = toDate.value.format(displayFormatter)
                )
            }

            // ── Scrollable Content ────────────────────────────
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = { fetchData() },
                modifier = Modifier.fillMaxSize()
            ) {
                // Passing the function reference lets HistoryContent start the same validated load
                // as the other triggers.
                HistoryContent(isDisawar, uiState, viewModel, ::fetchData)
            }
        }
    }
}
/**
 * Stacks a small grey label above a calendar icon and the bold date text.
 */
@Composable
fun DateBox(label: String, dateText: String) {
    Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
        Text(
            text = label,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            color = Color.Gray
        )
        Spacer(Modifier.height(3.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.Default.CalendarMonth,
                contentDescription = null,
                tint = primaryRed,
                modifier = Modifier.size(13.dp)
            )
            Spacer(Modifier.width(5.dp))
            Text(
                text = dateText,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                color = BidDark
            )
        }
    }
}

// ── Bid Card ──────────────────────────────────────────────────
@Composable
fun BidCard(bid: BidHistoryModel, isDisawar: Boolean) {

    // Kotlin's lowercase() ignores locale, so "WIN" and "Win" both match "win". Any status outside
    // the three known values falls back to grey.
    val statusColor = when (bid.status.lowercase()) {
        "pending" -> Color(0xFFF59E0B)
        "win"     -> WinGreen
        "loss"    -> primaryRed
        else      -> Color.Gray
    }

    // Uses the same status keys as statusColor, so the icon and colour stay paired; adding a
    // status means updating both.
    val statusIcon = when (bid.status.lowercase()) {
        "pending" -> Icons.Default.Schedule
        "win"     -> Icons.Default.EmojiEvents
        "loss"    -> Icons.Default.Cancel
        else      -> Icons.Default.HelpOutline
    }

    // The outer border is the status colour at 18% alpha, and the header tint below uses 7%, so
    // each card is faintly marked by its status.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(10.dp, RoundedCornerShape(16.dp)),
        shape = RoundedCornerShape(16.dp),
        color = Color.White,
        border = BorderStroke(1.dp, statusColor.copy(alpha = 0.18f))
    ) {
        Column {

            // ── Status Header ────────────────────────────────
            Surface(
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                color = statusColor.copy(alpha = 0.07f)
            ) {
                BidStatusHeader(statusColor, bid, statusIcon)
            }

            // ── Info Row ─────────────────────────────────────
            Row(
                modifier = Modifier
                    .padding(horizontal = 14.dp, vertical = 12.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {

                // Each of the three chips has weight 1f, so they split the row width into equal
                // thirds whatever their text length.
                InfoChip(
                    icon = Icons.Default.SportsEsports,
                    label = "Type",
                    value = bid.gameType,
                    modifier = Modifier.weight(1f)
                )

                InfoChip(
                    icon = Icons.Default.WbSunny,
                    label = "Session",
                    value = bid.session,
                    modifier = Modifier.weight(1f)
                )

                // The amount is put into the string as-is after a rupee sign, so an amount of 50
                // shows as "₹50" with no number formatting.
                InfoChip(
                    icon = Icons.Default.CurrencyRupee,
                    label = "Amount",
                    value = "₹${bid.amount}",
                    highlight = true,
                    modifier = Modifier.weight(1f)
                )
            }

            // ── Digits / Panas ───────────────────────────────
            if (isDisawar) {

                // The string "NA" marks an absent value. If all three fields are "NA", the whole
                // digit row is left out, along with its bottom padding.
                val hasDigits =
                    bid.leftDigit != "NA" ||
                            bid.rightDigit != "NA" ||
                            bid.openDigit != "NA"

                if (hasDigits) {

                    Row(
                        modifier = Modifier
                            .padding(
                                start = 14.dp,
                                end = 14.dp,
                                bottom = 12.dp
                            )
                    ) {

                        if (bid.leftDigit != "NA") {
                            DigitBadge(
                                label = "Left",
                                value = bid.leftDigit,
                                modifier = Modifier.weight(1f)
                            )
                        }

                        // The gap appears only when both Left and Right badges are present, so a
                        // single badge has no leading or trailing space.
                        if (bid.leftDigit != "NA" && bid.rightDigit != "NA") {
                            Spacer(Modifier.width(8.dp))
                        }

                        if (bid.rightDigit != "NA") {
                            DigitBadge(
                                label = "Right",
                                value = bid.rightDigit,
                                modifier = Modifier.weight(1f)
                            )
                        }

                        // The open digit shows as "Digit" only when there is no left digit. For
                        // example, left "3" with open "5" shows just the Left badge.
                        if (bid.openDigit != "NA" && bid.leftDigit == "NA") {
                            DigitBadge(
                                label = "Digit",
                                value = bid.openDigit,
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }

            } else {

                // Non-Disawar bids check four fields instead of three, and skip the row when all
                // of them are "NA".
                val hasPanas =
                    bid.openPana != "NA" ||
                            bid.closePana != "NA" ||
                            bid.openDigit != "NA" ||
                            bid.closeDigit != "NA"

                if (hasPanas) {

                    Row(
                        modifier = Modifier
                            .padding(
                                start = 14.dp,
                                end = 14.dp,
                                bottom = 12.dp
                            )
                    ) {

                        if (bid.openPana != "NA") {
                            DigitBadge(
                                label = "Open Pana",
                                value = bid.openPana,
                                modifier = Modifier.weight(1f)
                            )
                        }

                        // Gap between the two pana badges, added only when both are present.
                        if (bid.openPana != "NA" && bid.closePana != "NA") {
                            Spacer(Modifier.width(8.dp))
                        }

                        if (bid.closePana != "NA") {
                            DigitBadge(
                                label = "Close Pana",
                                value = bid.closePana,
                                modifier = Modifier.weight(1f)
                            )
                        }

                        // Open and close digits share the row with the panas, and every badge has
                        // equal weight. When all four are present, each takes a quarter of the
                        // width.
                        if (bid.openDigit != "NA") {
                            DigitBadge(
                                label = "Open Digit",
                                value = bid.openDigit,
                                modifier = Modifier.weight(1f)
                            )
                        }

                        // Gap between the two digit badges, added only when both are present.
                        if (bid.openDigit != "NA" && bid.closeDigit != "NA") {
                            Spacer(Modifier.width(8.dp))
                        }

                        if (bid.closeDigit != "NA") {
                            DigitBadge(
                                label = "Close Digit",
                                value = bid.closeDigit,
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }
            }

            // ── Footer ───────────────────────────────────────
            Surface(
                shape = RoundedCornerShape(
                    bottomStart = 16.dp,
                    bottomEnd = 16.dp
                ),
                color = Color(0xFFF5F6FA)
            ) {
                // The footer sits on the screen's background grey with only its bottom corners
                // rounded, matching the card's outer shape.
                BidFooter(bid)
            }
        }
    }
}
/**
 * The caller's modifier goes on the outer Surface, which lets BidCard give each badge an equal
 * weight within its row.
 */
@Composable
fun DigitBadge(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        color = Color(0xFFF5F6FA),
        border = BorderStroke(1.dp, Color(0xFFE2E4EC))
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp)
        ) {
            Text(
                text = label,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                color = Color.Gray
            )
            Spacer(Modifier.height(3.dp))
            Text(
                text = value,
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold,
                color = BidDark
            )
        }
    }
}

// ── Info Chip ─────────────────────────────────────────────────
@Composable
fun InfoChip(
    icon: ImageVector,
    label: String,
    value: String,
    highlight: Boolean = false,
    modifier: Modifier = Modifier
) {
    // highlight switches the background, border, label and value from neutral greys to primaryRed
    // tints; BidCard uses it for the amount chip.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        color = if (highlight) primaryRed.copy(alpha = 0.08f) else Color(0xFFF5F6FA),
        border = BorderStroke(
            1.dp,
            if (highlight) primaryRed.copy(alpha = 0.20f) else Color(0xFFE2E4EC)
        )
    ) {
        Column(modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp)) {
            Text(
                text = label,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                color = if (highlight) primaryRed else Color.Gray
            )
            Spacer(Modifier.height(3.dp))
            // Limiting the value to one line with an ellipsis keeps the three chips the same
            // height even when a game type or session name is long.
            Text(
                text = value,
                fontSize = 13.sp,
                fontWeight = FontWeight.ExtraBold,
                color = if (highlight) primaryRed else BidDark,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
