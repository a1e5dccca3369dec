/*
 * Renders a summary bar only while bids are pending, and checks the wallet balance before
 * submitting. The caller passes Compose State holders, so each recomposition re-reads them. The
 * remembered submit lambda reads them again when tapped. BottomBidBar receives the row count, the
 * points total, a loading flag and that lambda.
 */
package com.ralmero.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.ralmero.viewmodel.BidEntry
import com.ralmero.viewmodel.BiddingState
import com.ralmero.viewmodel.BiddingViewModel

// Bottom bar of every bid screen: shows the bid count and points total and
// submits the pending bids once the wallet balance covers them.
class BottomBarContent(
    private val walletBalanceState: State<String>,
    private val pendingBidsState:   State<List<BidEntry>>,
    private val context:            Context,
    private val viewModel:          BiddingViewModel,
    private val phoneNumber:        String,
    private val gameName:           String,
    private val biddingStateState:  State<BiddingState>,
) {
    @Composable
    operator fun invoke() {
        val pendingBids = pendingBidsState.value

        if (pendingBids.isNotEmpty()) {
            val totalRows   = pendingBids.size
            // Points are strings, and any unparsable entry counts as 0. The sum is then truncated,
            // so "10.7" and "abc" give 10.
            val totalPoints = pendingBids.sumOf { it.points.toDoubleOrNull() ?: 0.0 }.toInt()
            // Only the Loading state sets the flag; every other BiddingState passes false.
            val isLoading   = biddingStateState.value is BiddingState.Loading

            // The keys are the holders, not their values, so the lambda is rebuilt only when a
            // holder or target changes. Reading .value inside keeps it current anyway.
            val onSubmit = remember(walletBalanceState, pendingBidsState, context, viewModel, phoneNumber, gameName) {
                {
                    // An unreadable balance becomes 0.0, so any positive total is refused.
                    val balanceVal = walletBalanceState.value.toDoubleOrNull() ?: 0.0
                    // Reads the current bids at tap time rather than the values captured above.
                    val totalAmount = pendingBidsState.value
                        .sumOf { it.points.toDoubleOrNull() ?: 0.0 }

                    // Equal amounts pass: a balance of 100 with bids summing to 100 submits.
                    if (totalAmount > balanceVal) {
                        Toast.makeText(
                            context,
                            "Insufficient wallet balance. Required: ₹$totalAmount, Available: ₹$balanceVal",
                            Toast.LENGTH_LONG,
                        ).show()
                    } else {
                        viewModel.submitBids(phoneNumber, gameName)
                    }
                }
            }

            BottomBidBar(
                totalBids   = totalRows,
                totalPoints = totalPoints,
                isLoading   = isLoading,
                onSubmit    = onSubmit,
            )
        }
    }
}
