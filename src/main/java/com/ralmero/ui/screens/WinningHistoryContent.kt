/*
 * Shows a winning-history date filter: two tappable date boxes that open platform date pickers, a
 * thin divider, and a SHOW button that hands the chosen range to fetchData. The dates and error
 * message are MutableState objects passed in by the caller, so writing them from a picker callback
 * recomposes the shown dates and the error line. Every new pick clears dateError, and the red
 * message shows only while that message is set.
 * Also renders the winning-history screen body, choosing what to draw from the current history UI
 * state held in a Compose State. Loading shows a spinner, an error shows its message with a retry
 * button, an empty result shows a prompt to change the date range with the same retry button, and
 * a non-empty result lists each bid. The date holders and the error message are shared mutable
 * state passed through to the retry action, which also gets the view model, phone number, API date
 * formatter and the Disawar flag.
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.ui.theme.primaryRed
import com.ralmero.viewmodel.HistoryUiState
import com.ralmero.viewmodel.HistoryViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar

// ── Winning history ───────────────────────────────────────────────────────────
// The date and error holders use the types of the shared fetchData helper (nullable dates, an
// error message or null), so SHOW and Retry both go through the same validated load.
internal class WinningHistoryContent(
    private val isDisawar: Boolean,
    private val viewModel: HistoryViewModel,
    private val phoneNumber: String,
    private val apiFormatter: DateTimeFormatter,
    private val fromDate: MutableState<LocalDate?>,
    private val toDate: MutableState<LocalDate?>,
    private val dateError: MutableState<String?>,
) {
    /**
     * The date filter row. context opens the platform date pickers and displayFormatter formats
     * the shown dates; only this row needs them, so they are passed here.
     */
    @Composable
    fun DateRow(context: Context, displayFormatter: DateTimeFormatter) {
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
                    DateBox("From Date", fromDate.value?.format(displayFormatter) ?: "-")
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
                    DateBox("To Date", toDate.value?.format(displayFormatter) ?: "-")
                }

                Surface(
                    modifier = Modifier
                        .padding(8.dp)
                        .clickable {
                            // The current fromDate and toDate states, the API formatter, isDisawar
                            // and the dateError state all go to fetchData, which checks the range
                            // and sets dateError when it is rejected.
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
            val message = dateError.value
            if (message != null) {
                Text(
                    text = message,
                    color = primaryRed,
                    fontSize = 11.sp,
                    modifier = Modifier.padding(start = 14.dp, top = 0.dp, end = 0.dp, bottom = 8.dp)
                )
            }

        }
    }

    // Pull-to-refresh content: loading, error, empty and list states.
    /**
     * Draws the list area for the given history state; the caller places it inside the
     * pull-to-refresh box.
     */
    @Composable
    fun Results(uiState: State<HistoryUiState>) {
        // Reading the State here subscribes this composable to it, so a new state recomposes the
        // body, and binding it to a local lets each branch use that subtype's fields.
        when (val state = uiState.value) {
            is HistoryUiState.Loading -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = WinGreen)
                }
            }

            is HistoryUiState.Error -> {
                // The retry lambda is cached across recompositions and rebuilt only when one of
                // these four keys changes, while the three MutableState holders are handed over as
                // the same objects each time.
                val retry = remember(viewModel, phoneNumber, apiFormatter, isDisawar) {
                    retryAction(
                        viewModel = viewModel,
                        phoneNumber = phoneNumber,
                        apiFormatter = apiFormatter,
                        isDisawar = isDisawar,
                        fromDate = fromDate,
                        toDate = toDate,
                        dateError = dateError,
                    )
                }
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // An 80dp circle tinted with WinGreen at 8% alpha, with no content, sits
                        // above the message.
                        Surface(modifier = Modifier.size(80.dp), shape = CircleShape, color = WinGreen.copy(alpha = 0.08f)) {}
                        Spacer(Modifier.height(16.dp))
                        // The text comes straight from the error state, so whatever message the
                        // view model put there is shown as is.
                        Text(state.message, color = Color.Gray, fontSize = 14.sp)
                        Spacer(Modifier.height(20.dp))
                        WinRetryButton(onClick = retry)
                    }
                }
            }

            is HistoryUiState.Success -> {
                // A successful load with zero bids is treated like a soft failure: it shows the
                // empty prompt and the same retry action as the error branch.
                if (state.bids.isEmpty()) {
                    // This is built the same way and with the same keys as the error branch's
                    // retry, but it is a separate remember call, so each branch has its own cached
                    // lambda.
                    val retry = remember(viewModel, phoneNumber, apiFormatter, isDisawar) {
                        retryAction(
                            viewModel = viewModel,
                            phoneNumber = phoneNumber,
                            apiFormatter = apiFormatter,
                            isDisawar = isDisawar,
                            fromDate = fromDate,
                            toDate = toDate,
                            dateError = dateError,
                        )
                    }
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Surface(modifier = Modifier.size(80.dp), shape = CircleShape, color = WinGreen.copy(alpha = 0.08f)) {}
                            Spacer(Modifier.height(16.dp))
                            Text("No Winning History", color = BidDark, fontSize = 17.sp, fontWeight = FontWeight.W700)
                            Spacer(Modifier.height(6.dp))
                            Text("Try a different date range", color = Color.Gray, fontSize = 13.sp)
                            Spacer(Modifier.height(20.dp))
                            WinRetryButton(onClick = retry)
                        }
                    }
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    ) {
                        // Rows are produced by index with no key, so the list tracks them by
                        // position, and each index reads its bid from the current success state.
                        items(state.bids.size) { i ->
                            // The Disawar flag is passed down so each row can format itself for
                            // that mode.
                            WinningHistoryItem(
                                win = state.bids[i],
                                isDisawar = isDisawar,
                            )
                        }
                    }
                }
            }
        }
    }

    /** Retry runs the same validated load as the SHOW button. */
    private fun retryAction(
        viewModel: HistoryViewModel,
        phoneNumber: String,
        apiFormatter: DateTimeFormatter,
        isDisawar: Boolean,
        fromDate: MutableState<LocalDate?>,
        toDate: MutableState<LocalDate?>,
        dateError: MutableState<String?>,
    ): () -> Unit = {
        fetchData(
            viewModel = viewModel,
            phoneNumber = phoneNumber,
            apiFormatter = apiFormatter,
            isDisawar = isDisawar,
            fromDate = fromDate,
            toDate = toDate,
            dateError = dateError
        )
    }

    private fun showFromDatePicker(
        context: Context,
        fromDate: MutableState<LocalDate?>,
        dateError: MutableState<String?>
    ) {
        // The dialog always opens at today's date, not at the currently selected fromDate.
        val c = Calendar.getInstance()

        // The picker reports a zero-based month, as Calendar.MONTH does, so the callback adds one:
        // picking March gives m = 2 and LocalDate.of(y, 3, d).
        DatePickerDialog(
            context,
            { _: DatePicker, y: Int, m: Int, d: Int ->
                fromDate.value = LocalDate.of(y, m + 1, d)
                // Any new From pick hides the error text until fetchData sets a message again.
                dateError.value = null
            },
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun showToDatePicker(
        context: Context,
        toDate: MutableState<LocalDate?>,
        dateError: MutableState<String?>
    ) {
        // Like the From picker, this opens at today's date rather than the current toDate.
        val c = Calendar.getInstance()

        // Same zero-based month handling as the From picker; the result is written only to toDate.
        DatePickerDialog(
            context,
            { _: DatePicker, y: Int, m: Int, d: Int ->
                toDate.value = LocalDate.of(y, m + 1, d)
                // Any new To pick also clears the error message, so it disappears as soon as
                // either date changes.
                dateError.value = null
            },
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        ).show()
    }
}
