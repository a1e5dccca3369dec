/*
 * Date filter row of the winning history screen. It seeds WinningHistoryContent's date and error
 * holders from the screen's dates and dateError flag and draws its DateRow (two date boxes and a
 * SHOW button that loads the picked range through HistoryViewModel.getBetHistory).
 */
package com.ralmero.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.ralmero.viewmodel.HistoryViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Composable
internal fun DateFilterRow(
    context: Context,
    viewModel: HistoryViewModel,
    phoneNumber: String,
    apiFormatter: DateTimeFormatter,
    isDisawar: Boolean,
    fromDate: LocalDate,
    dateError: Boolean,
    displayFormatter: DateTimeFormatter,
    toDate: LocalDate
) {
    val from = remember(fromDate) { mutableStateOf<LocalDate?>(fromDate) }
    val to = remember(toDate) { mutableStateOf<LocalDate?>(toDate) }
    val error = remember(dateError) { mutableStateOf(if (dateError) "From Date must be before To Date." else null) }
    WinningHistoryContent(isDisawar, viewModel, phoneNumber, apiFormatter, from, to, error)
        .DateRow(context, displayFormatter)
}
