/*
 * One row of the winning history list: the bid's WinningCard followed by a 12 dp gap.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralmero.viewmodel.BidHistoryModel

@Composable
fun WinningHistoryItem(win: BidHistoryModel, isDisawar: Boolean) {
    Column {
        WinningCard(win, isDisawar)
        Spacer(Modifier.height(12.dp))
    }
}
