/*
 * List area of the winning history screen: hands the current win state to WinningHistoryContent's
 * Results (spinner, error or empty notice with Retry, or one card per win). Retry reloads the
 * screen's date range.
 */
package com.ralmero.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import com.ralmero.viewmodel.HistoryUiState
import com.ralmero.viewmodel.HistoryViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Composable
internal fun WinningHistoryList(
    isDisawar: Boolean,
    winState: HistoryUiState,
    viewModel: HistoryViewModel,
    phoneNumber: String,
    apiFormatter: DateTimeFormatter,
    fromDate: LocalDate,
    toDate: LocalDate,
    dateError: Boolean
) {
    val from = remember(fromDate) { mutableStateOf<LocalDate?>(fromDate) }
    val to = remember(toDate) { mutableStateOf<LocalDate?>(toDate) }
    val error = remember(dateError) { mutableStateOf(if (dateError) "From Date must be before To Date." else null) }
    val state = rememberUpdatedState(winState)
    WinningHistoryContent(isDisawar, viewModel, phoneNumber, apiFormatter, from, to, error).Results(state)
}
