/*
 * Shows a winning-history date filter: two tappable date boxes that open platform date pickers, a
 * thin divider, and a SHOW button that hands the chosen range to fetchData. The dates and error
 * flag are MutableState objects passed in by the caller, so writing them from a picker callback
 * recomposes the shown dates and the error line. Every new pick clears dateError, and the red
 * message shows only while that flag is true.
 */
package com.ralmero.ui.screens

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.ui.theme.primaryRed
import com.ralmero.viewmodel.HistoryViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar

// ── Winning history ───────────────────────────────────────────────────────────
private class WinningHistoryContent(
    private val context: Context,
    private val viewModel: HistoryViewModel,
    private val phoneNumber: String,
    private val apiFormatter: DateTimeFormatter,
    private val isDisawar: Boolean,
    private val fromDate: MutableState<LocalDate>,
    private val dateError: MutableState<Boolean>,
    private val displayFormatter: DateTimeFormatter,
    private val toDate: MutableState<LocalDate>,
) {
    /**
     * As an operator, invoke lets a built instance be called like a composable, e.g.
     * WinningHistoryContent(...)().
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement   = Arrangement.Top,
            horizontalAlignment   = Alignment.Start
        ) {
            /* ---------------- Date Row ---------------- */

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both date boxes use weight(1f), so they split the width left after the divider
                // and the SHOW button equally.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            showFromDatePicker(context = context, fromDate = fromDate, dateError = dateError)
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // displayFormatter is used only for on-screen text; the request format comes
                    // from apiFormatter, passed to fetchData.
                    DateBox("From Date", fromDate.value.format(displayFormatter))
                }

                // A fixed 1 dp by 50 dp vertical divider between the two date boxes.
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .height(50.dp)
                        .background(Color(0xFFE2E4EC))
                )

                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            showToDatePicker(context = context, toDate = toDate, dateError = dateError)
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    DateBox("To Date", toDate.value.format(displayFormatter))
                }

                Surface(
                    modifier = Modifier
                        .padding(8.dp)
                        .clickable {
                            // The current fromDate and toDate states, the API formatter, isDisawar
                            // and the dateError state all go to fetchData; nothing in this class
                            // compares the two dates first.
                            fetchData(
                                viewModel = viewModel,
                                phoneNumber = phoneNumber,
                                apiFormatter = apiFormatter,
                                isDisawar = isDisawar,
                                fromDate = fromDate,
                                toDate = toDate,
                                dateError = dateError
                            )
                        },
                    shape = RoundedCornerShape(10.dp),
                    color = primaryRed
                ) {
                    Text(
                        "SHOW",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        fontSize = 11.sp,
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 5.dp)
                    )
                }
            }

            // Read inside composition, so any write to dateError.value shows or hides this line on
            // the next recomposition.
            if (dateError.value) {
                Text(
                    text = "From date must be before To date",
                    color = primaryRed,
                    fontSize = 11.sp,
                    modifier = Modifier.padding(start = 14.dp, top = 0.dp, end = 0.dp, bottom = 8.dp)
                )
            }

        }
    }

    private fun showFromDatePicker(
        context: Context,
        fromDate: MutableState<LocalDate>,
        dateError: MutableState<Boolean>
    ) {
        // The dialog always opens at today's date, not at the currently selected fromDate.
        val c = Calendar.getInstance()

        // The picker reports a zero-based month, as Calendar.MONTH does, so the callback adds one:
        // picking March gives m = 2 and LocalDate.of(y, 3, d).
        DatePickerDialog(
            context,
            { _: DatePicker, y: Int, m: Int, d: Int ->
                fromDate.value = LocalDate.of(y, m + 1, d)
                // Any new From pick hides the error text until dateError is set true again.
                dateError.value = false
            },
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun showToDatePicker(
        context: Context,
        toDate: MutableState<LocalDate>,
        dateError: MutableState<Boolean>
    ) {
        // Like the From picker, this opens at today's date rather than the current toDate.
        val c = Calendar.getInstance()

        // Same zero-based month handling as the From picker; the result is written only to toDate.
        DatePickerDialog(
            context,
            { _: DatePicker, y: Int, m: Int, d: Int ->
                toDate.value = LocalDate.of(y, m + 1, d)
                // Any new To pick also clears the error flag, so the message disappears as soon as
                // either date changes.
                dateError.value = false
            },
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        ).show()
    }
}
