/*
 * Renders the winning-history screen body as a function over a box scope, choosing what to draw
 * from the current history UI state held in a Compose State. Loading shows a spinner, an error
 * shows its message with a retry button, an empty result shows a prompt to change the date range
 * with the same retry button, and a non-empty result lists each bid. The date holders and the
 * error flag are shared mutable state passed through to the retry action, which also gets the view
 * model, phone number, API date formatter and the Disawar flag.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralmero.viewmodel.HistoryUiState
import com.ralmero.viewmodel.HistoryViewModel

import java.time.LocalDate
import java.time.format.DateTimeFormatter

// Pull-to-refresh content: loading, error, empty and list states.
internal class WinningHistoryContent(
    private val isDisawar: Boolean,
    private val uiState: State<HistoryUiState>,
    private val viewModel: HistoryViewModel,
    private val phoneNumber: String,
    private val apiFormatter: DateTimeFormatter,
    private val fromDate: MutableState<LocalDate?>,
    private val toDate: MutableState<LocalDate?>,
    private val dateError: MutableState<Boolean>,
) : @Composable BoxScope.() -> Unit {

    /**
     * The class is itself the composable lambda, so an instance can be passed where box content is
     * expected and Compose calls this with that box as the scope.
     */
    @Composable
    override fun invoke(pullToRefreshBox: BoxScope) {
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
                            Text("No Winning History", color = Color(0xFF1A1D2E), fontSize = 17.sp, fontWeight = FontWeight.W700)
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
                            val item = state.bids[i]
                            // The Disawar flag is passed down so each row can format itself for
                            // that mode.
                            BidHistoryItem(
                                b = item,
                                isDisawar = isDisawar,
                            )
                        }
                    }
                }
            }
        }
    }
}
