/*
 * List area of the bid history screen, drawn from the history state: a blank list while loading
 * (the pull-to-refresh indicator shows progress), the error message or an empty notice with a
 * Retry button that calls fetchData, or one BidCard per bid. Every state is a LazyColumn so the
 * surrounding pull-to-refresh always has something to pull.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.viewmodel.HistoryUiState
import com.ralmero.viewmodel.HistoryViewModel

@Composable
fun HistoryContent(
    isDisawar: Boolean,
    uiState: HistoryUiState,
    viewModel: HistoryViewModel,
    fetchData: () -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        when (uiState) {
            is HistoryUiState.Loading -> {}
            is HistoryUiState.Error -> item {
                HistoryNotice(uiState.message, null, fetchData, Modifier.fillParentMaxSize())
            }
            is HistoryUiState.Success ->
                if (uiState.bids.isEmpty()) item {
                    HistoryNotice("No Bid History", "Try a different date range", fetchData, Modifier.fillParentMaxSize())
                } else items(uiState.bids) { bid -> BidCard(bid, isDisawar) }
        }
    }
}

/** A centred message, an optional hint and a Retry pill. */
@Composable
private fun HistoryNotice(title: String, hint: String?, onRetry: () -> Unit, modifier: Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (hint == null) {
                Text(title, color = Color.Gray, fontSize = 14.sp)
            } else {
                Text(title, color = BidDark, fontSize = 17.sp, fontWeight = FontWeight.W700)
                Spacer(Modifier.height(6.dp))
                Text(hint, color = Color.Gray, fontSize = 13.sp)
            }
            Spacer(Modifier.height(20.dp))
            WinRetryButton(onClick = onRetry)
        }
    }
}
