/*
 * Draws the controls row above a lazy list: a session picker on the left and a digit filter panel
 * on the right, then a fixed gap. All state is hoisted, so the caller owns the state objects and
 * this code reads and writes them. Clicking the session field sets the expanded flag, which shows
 * the menu. Picking an option stores it and clears the flag. Dismissing the menu only clears the
 * flag.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The fields are references to the caller's state objects, so writes made here reach the caller
 * and recompose anything that reads them.
 */
internal class SpDpTpControls(
    private val dropdownExpanded: MutableState<Boolean>,
    private val selectedSession: MutableState<String>,
    private val availableSessions: List<String>,
    private val digitFilter: MutableState<String>,
    private val selectedNumbers: SnapshotStateList<String>,
) {
    /**
     * The operator lets the caller invoke an instance like a composable function. It emits the Row
     * and then the trailing Spacer into the caller's layout.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both columns use weight 1f, so they share the width left after the 12dp gap equally:
            // a 360dp row gives each column (360 - 12) / 2 = 174dp.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Session",
                    color = Color(0xFF4A4D5E),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.3.sp
                )
                Spacer(Modifier.height(8.dp))
                // The Box wraps the field and the menu together, so the DropdownMenu is anchored
                // to the session field.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .shadow(2.dp, RoundedCornerShape(12.dp))
                            .clickable { dropdownExpanded.value = true },
                        shape = RoundedCornerShape(12.dp),
                        color = Color.White,
                        border = BorderStroke(1.dp, Color(0xFFE2E4EC))
                    ) {
                        // The field reads selectedSession, so it recomposes with the new label as
                        // soon as an option is picked.
                        SessionOptionContent(selectedSession.value)
                    }
                    // The menu has no visibility state of its own; it shows exactly while
                    // dropdownExpanded is true.
                    DropdownMenu(
                        expanded = dropdownExpanded.value,
                        onDismissRequest = { dropdownExpanded.value = false },
                        modifier = Modifier
                            .background(Color.White)
                            .fillMaxWidth(0.4f)
                    ) {
                        // Options follow the list order, one item per entry. An empty list gives
                        // an empty menu, and duplicate strings appear as separate items.
                        availableSessions.forEach { option ->
                            DropdownMenuItem(
                                text = { SessionOptionContent(option) },
                                onClick = {
                                    selectedSession.value = option
                                    dropdownExpanded.value = false
                                }
                            )
                        }
                    }
                }
            }

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Filter by Digit",
                    color = Color(0xFF4A4D5E),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.3.sp
                )
                Spacer(Modifier.height(8.dp))
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .shadow(2.dp, RoundedCornerShape(12.dp)),
                    shape = RoundedCornerShape(12.dp),
                    color = Color.White,
                    border = BorderStroke(1.dp, Color(0xFFE2E4EC))
                ) {
                    // The state objects themselves are passed down, so the filter content can read
                    // and update the digit filter and the selected numbers directly.
                    DigitFilterContent(
                        digitFilter = digitFilter,
                        selectedNumbers = selectedNumbers,
                    )
                }
            }
        }

        // The gap is emitted after the Row, so it separates the controls from whatever the list
        // shows next.
        Spacer(Modifier.height(18.dp))
    }
}
