/*
 * Checks the date range held in caller-owned states and, only when it is valid, clears the error
 * and requests bet history; each failure sets a message in dateError and returns early.
 */
package com.ralmero.ui.screens

import androidx.compose.runtime.MutableState
import com.ralmero.viewmodel.HistoryViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Button click handler — validates dates then triggers API call. */
internal fun fetchData(
    viewModel: HistoryViewModel,
    phoneNumber: String,
    apiFormatter: DateTimeFormatter,
    isDisawar: Boolean,
    fromDate: MutableState<LocalDate?>,
    toDate: MutableState<LocalDate?>,
    dateError: MutableState<String?>,
) {
    val from = fromDate.value
    val to = toDate.value
    if (from == null || to == null) {
        dateError.value = "Please select both dates."
        return
    }
    // Equal dates pass, so a one-day range is allowed.
    if (from.isAfter(to)) {
        dateError.value = "From Date must be before To Date."
        return
    }
    dateError.value = null
    // Both dates use apiFormatter; status is fixed at "1", and isDisawar is sent as "1" or "0".
    viewModel.getBetHistory(
        mobileNo = phoneNumber, fromDate = from.format(apiFormatter),
        toDate = to.format(apiFormatter), status = "1",
        isDisawar = if (isDisawar) "1" else "0"
    )
}
