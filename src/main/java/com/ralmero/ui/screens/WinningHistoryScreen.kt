/*
 * Shows a list of winning bids for one phone number over a date range, taking either the Disawar
 * feed or the regular feed, chosen by isDisawar. The screen holds the from and to dates and a
 * dateError flag. fetchData checks that range and asks HistoryViewModel to load results. It runs
 * once on entry and again on each pull-to-refresh. The collected win state, the dates and the
 * formatters are handed down to the filter row and the list. WinningCard turns one BidHistoryModel
 * into a card, building its digit text differently for Disawar and regular game types.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ralmero.viewmodel.BidHistoryModel
import com.ralmero.viewmodel.HistoryUiState
import com.ralmero.viewmodel.HistoryViewModel
import com.ralmero.ui.theme.primaryRed
import java.time.LocalDate
import java.time.format.DateTimeFormatter

// ─────────────────────────────────────────────────────────────
// COLORS
// ─────────────────────────────────────────────────────────────

internal val WinGreen  = Color(0xFF10B981)

internal val GoldColor = Color(0xFFFFB800)

/**
 * @param isDisawar true to show the Disawar winning history instead of the regular one.
 */
@Composable
fun WinningHistoryScreen(
    viewModel:  HistoryViewModel,
    phoneNumber: String,
    isDisawar:  Boolean,
    onBack:     () -> Unit
) {
    // The default range is the 30 days ending today. remember keeps the chosen dates across
    // recompositions of this screen.
    var fromDate by remember { mutableStateOf(LocalDate.now().minusDays(30)) }
    var toDate   by remember { mutableStateOf(LocalDate.now()) }

    // Validation: from after to shows inline error
    var dateError       by remember { mutableStateOf(false) }

    // apiFormatter gives four-digit year, month and day joined by hyphens, which is the form sent
    // to loadHistory. displayFormatter uses a short month name and is only passed on for display.
    val apiFormatter     = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    val displayFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy")


    // Pick state based on game type
    val winState by remember(isDisawar) {
        // remember is keyed on isDisawar, so the flow is picked again only when the flag changes.
        // collectAsState then follows whichever flow was picked.
        if (isDisawar) viewModel.disawarWinState else viewModel.winState
    }.collectAsState()

    // Helper: validate dates + fetch
    fun fetchData() {
        // isAfter is strict, so a range of a single day is accepted. Only a from date later than
        // the to date sets the error, and in that case no request is made.
        if (fromDate.isAfter(toDate)) { dateError = true; return }
        // The flag is cleared before loading, so an earlier error border goes away as soon as a
        // valid range is fetched.
        dateError = false
        // Both dates are sent as strings in the apiFormatter pattern, with isWinning fixed to true
        // and the screen's Disawar flag passed through.
        viewModel.loadHistory(
            phone    = phoneNumber,
            fromDate = fromDate.format(apiFormatter),
            toDate   = toDate.format(apiFormatter),
            isWinning = true,
            isDisawar = isDisawar
        )
    }

    // Because the key is Unit, this runs only when the screen first enters composition. Later
    // loads come from pull-to-refresh or from the filter row.
    LaunchedEffect(Unit) { fetchData() }

    Scaffold(
        topBar = {
            Surface(color = Color.White, shadowElevation = 4.dp) {
                WinningHistoryHeader(onBack, isDisawar)
            }
        },
        containerColor = Color(0xFFF5F6FA)
    ) { padding ->
        val context = LocalContext.current
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(Color(0xFFF5F6FA)),
            verticalArrangement  = Arrangement.Top,
            horizontalAlignment  = Alignment.Start
        ) {
            // ── Date picker row ───────────────────────────────
            Surface(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 14.dp)
                    .fillMaxWidth()
                    .shadow(4.dp, RoundedCornerShape(14.dp)),
                shape  = RoundedCornerShape(14.dp),
                color  = Color.White,
                border = BorderStroke(1.dp, if (dateError) primaryRed else Color(0xFFE2E4EC))
            ) {

                // The border of the surrounding Surface turns primaryRed while dateError is set,
                // so the date row this call draws is outlined in red for a rejected range.
                DateFilterRow(context,viewModel,phoneNumber,apiFormatter,isDisawar,fromDate,dateError,displayFormatter,toDate)

            }

            // ── Pull-to-refresh list ───────────────────────────
            PullToRefreshBox(
                isRefreshing = winState is HistoryUiState.Loading,
                onRefresh    = ::fetchData,
                modifier     = Modifier.fillMaxSize()
            ) {
                // The refresh indicator follows winState being Loading. A pull reuses fetchData,
                // so with an inverted range a pull only sets dateError and does not reload.
                WinningHistoryList(isDisawar,winState,viewModel,phoneNumber,apiFormatter,fromDate,toDate,dateError)

            }
        }
    }
}

/**
 * A pill-shaped primaryRed button whose whole surface takes the click.
 */
@Composable
internal fun WinRetryButton(onClick: () -> Unit) {
    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape    = RoundedCornerShape(20.dp),
        color    = primaryRed,
    ) {
        WinRetryLabel()
    }
}

//  ── Winning Card ────────────────────────────────────────────
@Composable
fun WinningCard(win: BidHistoryModel, isDisawar: Boolean) {

    // For Disawar the missing-value marker is "NA", not the "N/A" used for regular games. With
    // left "4" and right "7" the result is "47". With only left "4" it is "4". If neither side is
    // set, openDigit is used, and otherwise "-".
    val winningDigit = if (isDisawar) {
        when {
            win.leftDigit  != "NA" && win.rightDigit != "NA" -> win.leftDigit + win.rightDigit
            win.leftDigit  != "NA" -> win.leftDigit
            win.rightDigit != "NA" -> win.rightDigit
            win.openDigit  != "NA" -> win.openDigit
            else                   -> "-"
        }
    } else {
        // ── Full cycle: show digits + panas as returned by API ──────────
        // openDigit    = open single digit   e.g. "3"   or "N/A"
        // openPana     = open panna          e.g. "136" or ""
        // closeDigit   = close single digit  e.g. "5"   or "N/A"
        // closePana    = close panna         e.g. "235" or ""

        val parts = buildList {
            // Each field is skipped if it is empty or "N/A". The order is always open digit, close
            // digit, open pana, close pana, whatever order the fields come in from the API.
            if (win.openDigit.isNotEmpty()  && win.openDigit  != "N/A") add(win.openDigit)
            if (win.closeDigit.isNotEmpty() && win.closeDigit != "N/A") add(win.closeDigit)
            if (win.openPana.isNotEmpty()   && win.openPana   != "N/A") add(win.openPana)
            if (win.closePana.isNotEmpty()  && win.closePana  != "N/A") add(win.closePana)
        }
        // With no parts left the card shows "-". If gameType contains "Jodi" in any letter case,
        // parts "8" and "5" become "85". Otherwise the parts are joined with " | ", for example "3
        // | 5 | 136".
        if (parts.isEmpty()) "-"
        else if (win.gameType.contains("Jodi", ignoreCase = true))
            parts.joinToString("")             // Jodi: "85" as one number
        else parts.joinToString(" | ")         // Panel: "3 | 5 | 136 | 235"
    }

    // The outer card has a faint green border and 16dp rounded corners, and the inner header and
    // footer surfaces round only their matching top and bottom corners.
    Surface(
        modifier        = Modifier.fillMaxWidth().shadow(10.dp, RoundedCornerShape(16.dp)),
        shape           = RoundedCornerShape(16.dp),
        color           = Color.White,
        border          = BorderStroke(1.dp, WinGreen.copy(alpha = 0.18f))
    ) {
        Column {
            // Green header
            Surface(
                color              = WinGreen.copy(alpha = 0.07f),
                shape              = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ) {

                WinningCardHeader(win,isDisawar)
            }

            // Highlighted details box (green gradient)
            Box(
                modifier = Modifier
                    .padding(horizontal = 14.dp, vertical = 12.dp)
                    .fillMaxWidth()
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                WinGreen.copy(alpha = 0.10f),
                                WinGreen.copy(alpha = 0.05f)
                            )
                        ),
                        shape = RoundedCornerShape(12.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {


                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape    = RoundedCornerShape(12.dp),
                    color    = Color.Transparent,
                    border   = BorderStroke(1.dp, WinGreen.copy(alpha = 0.20f))
                ) {

                    WinningCardDetails(win)
                }
            }



            // Info row: game-type-specific chips
            Row(
                modifier = Modifier
                    .padding(horizontal = 14.dp, vertical = 8.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment     = Alignment.Top
            ) {
                // Only Disawar cards get the Type chip, with "-" when gameType is empty. All chips
                // have weight 1f, so the width is split into three equal parts for Disawar and two
                // for regular games.
                if (isDisawar) {
                    InfoChip(Icons.Default.Info, "Type",
                        win.gameType.ifEmpty { "-" },
                        modifier = Modifier.weight(1f))
                    Spacer(Modifier.width(8.dp))
                }
                InfoChip(Icons.Default.Numbers,    "Digit", winningDigit, modifier = Modifier.weight(1f))
                Spacer(Modifier.width(8.dp))
                // The amount is put into the text as it is, after a rupee sign, with no number
                // formatting.
                InfoChip(Icons.Default.AttachMoney, "Bid", "₹${win.amount}", modifier = Modifier.weight(1f))
            }

            Surface(
                color = Color(0xFFF5F6FA),
                shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp),
            ) {

        // The footer sits in a grey surface with only its bottom corners rounded, matching the
        // card's lower edge.
        WinningCardFooter(win)

            }
        }
    }
}
