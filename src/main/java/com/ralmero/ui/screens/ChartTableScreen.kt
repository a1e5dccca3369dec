/*
 * Shows a weekly results chart for one game. The screen asks the view model to load data when
 * first composed and again on refresh. It then renders whatever state the model exposes as a
 * spinner, an error message, an empty notice or a scrolling list. Successful entries are bucketed
 * by groupIntoWeeks into fixed seven-slot weeks, Monday first and newest week on top, and each
 * week is drawn by WeekTable. The isDisawar flag travels from the caller into both the load call
 * and the table, where it chooses between a single digit row and a three-row layout of open pana,
 * jodi and close pana.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.viewmodel.ChartEntry
import com.ralmero.viewmodel.ChartUiState
import com.ralmero.viewmodel.ChartViewModel
import java.time.LocalDate
import java.time.format.DateTimeParseException

// ── Chart Table Screen ──────────────────────────────────
@Composable
fun ChartTableScreen(
    viewModel: ChartViewModel,
    phoneNumber: String,
    gameName: String,
    isDisawar: Boolean,
    onBack: () -> Unit,
) {
    // The screen recomposes whenever the view model publishes a new ChartUiState, so the when
    // block below always reflects the latest state.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on Unit, this effect fires once when the screen enters composition. Later changes to
    // phoneNumber, gameName or isDisawar do not start another load here; only the refresh button
    // does.
    LaunchedEffect(Unit) {
        viewModel.loadChart(phoneNumber, gameName, isDisawar)
    }

    Scaffold(
        containerColor = Color.White,
        topBar = {
            Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp).fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack, modifier = Modifier.size(36.dp)
                    .background(Color(0xFFC73D3D), CircleShape)) {
                    Icon(Icons.Default.ArrowBack, null, tint = Color.White, modifier = Modifier.size(16.dp))
                }
                Spacer(Modifier.width(16.dp))
                Text(gameName, fontSize = 20.sp, fontWeight = FontWeight.SemiBold,
                    color = Color(0xFF64748B), modifier = Modifier.weight(1f))
                // Refresh repeats the initial load call with the same three arguments.
                IconButton(onClick = { viewModel.loadChart(phoneNumber, gameName, isDisawar) },
                    modifier = Modifier.size(36.dp).background(Color(0xFFC73D3D), CircleShape)) {
                    Icon(Icons.Default.Refresh, null, tint = Color.White, modifier = Modifier.size(16.dp))
                }
            }
        }
    ) { padding ->
        Box(modifier = Modifier.padding(padding).fillMaxSize().background(Color(0xFFE4F0FA)), contentAlignment = Alignment.TopStart) {
            // The state is captured in a local val so the branches can smart cast to Success and
            // Error. uiState is a delegated property and cannot be smart cast directly.
            when (val state = uiState) {
                is ChartUiState.Loading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = Color(0xFFC73D3D))
                is ChartUiState.Error -> Text(state.message, color = Color.Gray, modifier = Modifier.align(Alignment.Center))
                is ChartUiState.Success -> {
                    // An empty Success list gets its own neutral notice instead of falling through
                    // to an empty LazyColumn.
                    if (state.entries.isEmpty()) {
                        Column(modifier = Modifier.align(Alignment.Center), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                            Icon(Icons.Default.BarChart, null, modifier = Modifier.size(56.dp), tint = Color(0xFFC73D3D).copy(0.4f))
                            Spacer(Modifier.height(16.dp))
                            Text("No Chart Data Available", fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1E293B))
                        }
                    } else {
                        // Grouping runs again on each recomposition of this branch. Every returned
                        // week has exactly seven slots, which WeekTable indexes without bounds
                        // checks.
                        val weeks = groupIntoWeeks(state.entries)
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(8.dp),
                        ) {
                            // Weeks arrive newest first, so the most recent week sits at the top
                            // of the list.
                            items(weeks) { week ->
                                WeekTable(week = week, isDisawar = isDisawar)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one week as a grid of seven equal-weight columns, Monday to Sunday. The week must hold at
 * least seven items, and a null item means that day has no entry. A null day gets a blank date and
 * placeholder stars, while a non-null entry fills its column from its own fields.
 */
@Composable
fun WeekTable(
    week: List<ChartEntry?>,
    isDisawar: Boolean,
) {
    val dayNames = listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")
    // A cell's two-digit value is drawn red when it is a red bracket jodi (BidRules.RED_BRACKET).
    // Anything else, including the "**" placeholder, stays black.
    
    Column(modifier = Modifier.fillMaxWidth().background(Color.White).border(1.dp, Color.Black), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Day name headers (Row 1)
        Row(modifier = Modifier.fillMaxWidth().background(Color(0xFFF1F5F9)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            for (idx in 0 until 7) {
                val entry = week[idx]
                Box(modifier = Modifier.weight(1f).border(0.5.dp, Color.Black).padding(vertical = 4.dp), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(dayNames[idx], fontSize = 10.sp, fontWeight = FontWeight.Bold)
                        // A null slot leaves the date line empty while the day name still shows,
                        // so the header row stays aligned.
                        Text(entry?.formattedDate ?: "", fontSize = 9.sp, textAlign = TextAlign.Center)
                    }
                }
            }
        }

        // The Disawar layout uses one row of fixed 55dp cells instead of the three rows used by
        // the other branch.
        if (isDisawar) {
            Row(modifier = Modifier.fillMaxWidth()) {
                for (idx in 0 until 7) {
                    val entry = week[idx]
                    val left = entry?.leftDigit ?: ""
                    val jodi = entry?.jodi ?: ""
                    val right = entry?.rightDigit ?: ""
                    // A value of "*" counts as missing, the same as an empty string. A digit is
                    // present only when it is some other non-empty string.
                    val hasLeft = left.isNotEmpty() && left != "*"
                    val hasRight = right.isNotEmpty() && right != "*"
                    // For example, left "4" and right "7" give "47". Left "4" with right "*" falls
                    // back to jodi if it is neither empty nor "**", otherwise to "**". That
                    // fallback is never drawn, because combined is shown only when both digits
                    // exist.
                    val combined = if (hasLeft && hasRight) left + right else if (jodi.isNotEmpty() && jodi != "**") jodi else "**"
                    val isRedBracket = BidRules.isRedBracket(combined)
                    
                    Box(modifier = Modifier.weight(1f).height(55.dp).border(0.5.dp, Color.Black), contentAlignment = Alignment.Center) {
                        // With both digits, the pair is centered and may turn red. With one digit,
                        // it sits in the left or right half of the cell so its side stays visible.
                        // With neither, a gray star is shown.
                        if (hasLeft && hasRight) {
                            Text(combined, fontSize = 13.sp, fontWeight = FontWeight.Black, color = if (isRedBracket) Color.Red else Color.Black)
                        } else if (hasLeft) {
                            Row(modifier = Modifier.fillMaxSize()) {
                                Box(modifier = Modifier.weight(1f).fillMaxHeight(), contentAlignment = Alignment.Center) {
                                    Text(left, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                                }
                                // This empty weighted box fills the right half, which keeps the
                                // lone left digit in the left half.
                                Box(modifier = Modifier.weight(1f).fillMaxHeight())
                            }
                        } else if (hasRight) {
                            Row(modifier = Modifier.fillMaxSize()) {
                                // This empty weighted box fills the left half, which pushes the
                                // lone right digit into the right half.
                                Box(modifier = Modifier.weight(1f).fillMaxHeight())
                                Box(modifier = Modifier.weight(1f).fillMaxHeight(), contentAlignment = Alignment.Center) {
                                    Text(right, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                                }
                            }
                        } else {
                            Text("*", fontSize = 11.sp, color = Color.Gray)
                        }
                    }
                }
            }
        } else {
            // Open Pana row (Row 2 Standard)
            Row(modifier = Modifier.fillMaxWidth()) {
                for (idx in 0 until 7) {
                    val entry = week[idx]
                    // Open pana cells take their red color from the day's jodiDisplay, not from
                    // the pana text. As a result, the open pana, jodi and close pana cells of one
                    // day turn red together.
                    val jodiDisp = entry?.jodiDisplay ?: "**"
                    val isRedBracket = BidRules.isRedBracket(jodiDisp)
                    Box(modifier = Modifier.weight(1f).border(0.5.dp, Color.Black).padding(vertical = 6.dp), contentAlignment = Alignment.Center) {
                        val openPana = entry?.openPana
                        // A null or empty pana shows a gray star, and the jodi check is ignored.
                        Text(
                            text = if (openPana.isNullOrEmpty()) "*" else openPana,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            color = if (openPana.isNullOrEmpty()) Color.Gray else if (isRedBracket) Color.Red else Color.Black
                        )
                    }
                }
            }

            // Jodi row (Row 3 Highlight)
            Row(modifier = Modifier.fillMaxWidth().background(Color(0xFFFFF3E0))) {
                for (idx in 0 until 7) {
                    val entry = week[idx]
                    // A day with no entry shows "**" here, which is not in the highlight set.
                    val jodi = entry?.jodiDisplay ?: "**"
                    val isRedBracket = BidRules.isRedBracket(jodi)
                    Box(modifier = Modifier.weight(1f).border(0.5.dp, Color.Black).padding(vertical = 6.dp), contentAlignment = Alignment.Center) {
                        Text(jodi, fontSize = 13.sp, fontWeight = FontWeight.Black, color = if (isRedBracket) Color.Red else Color.Black)
                    }
                }
            }

            // Close Pana row (Row 4 Standard)
            Row(modifier = Modifier.fillMaxWidth()) {
                for (idx in 0 until 7) {
                    val entry = week[idx]
                    val jodiDisp = entry?.jodiDisplay ?: "**"
                    val isRedBracket = BidRules.isRedBracket(jodiDisp)
                    Box(modifier = Modifier.weight(1f).border(0.5.dp, Color.Black).padding(vertical = 6.dp), contentAlignment = Alignment.Center) {
                        // Close pana follows the same rules as open pana: a gray star when
                        // missing, and red driven by that day's jodiDisplay.
                        val closePana = entry?.closePana
                        Text(
                            text = if (closePana.isNullOrEmpty()) "*" else closePana,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            color = if (closePana.isNullOrEmpty()) Color.Gray else if (isRedBracket) Color.Red else Color.Black
                        )
                    }
                }
            }
        }
    }
}

// Group entries into Monday-first weekly pages
fun groupIntoWeeks(entries: List<ChartEntry>): List<List<ChartEntry?>> {
    // Empty input yields no weeks.
    if (entries.isEmpty()) return emptyList()
    // Because the sort is stable, entries that share a date keep their input order. The last one
    // then overwrites the earlier ones in the same day slot.
    val sorted = entries.sortedBy { it.date }
    // Each week is keyed by its Monday, and each value holds that week's seven day slots.
    val weeks = mutableMapOf<LocalDate, MutableList<ChartEntry?>>()
    for (entry in sorted) {
        // Only DateTimeParseException is caught. An entry with an unparseable date is dropped, and
        // the remaining entries are still grouped.
        try {
            val date = LocalDate.parse(entry.date)
            // dayOfWeek.value runs from 1 for Monday to 7 for Sunday. A Wednesday (3) steps back 2
            // days and a Monday steps back 0, so every day of one ISO week maps to the same key.
            val monday = date.minusDays((date.dayOfWeek.value - 1).toLong())
            // A new week starts as seven nulls, so days without entries stay null.
            val weekSlots = weeks.getOrPut(monday) { MutableList(7) { null } }
            val dow = date.dayOfWeek.value // Monday=1 ... Sunday=7
            // A Wednesday lands at index 2 and a Sunday at index 6, matching the Mon to Sun
            // headers in WeekTable.
            weekSlots[dow - 1] = entry
        } catch (e: DateTimeParseException) {
            // skip malformed date
        }
    }
    // Keys are sorted ascending and then reversed, which puts the newest week first. toList turns
    // each mutable slot list into a plain List for the caller.
    return weeks.entries.sortedBy { it.key }.map { it.value.toList() }.reversed() // newest first
}
