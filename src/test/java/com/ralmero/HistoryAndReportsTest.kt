/*
 * Bid and winning history after a declared result, wallet history, rates and the chart table
 * through the real view models and RetrofitClient, against the stub server.
 */
package com.ralmero

import com.ralmero.data.api.RetrofitClient
import com.ralmero.viewmodel.BidEntry
import com.ralmero.viewmodel.BiddingState
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.ChartUiState
import com.ralmero.viewmodel.ChartViewModel
import com.ralmero.viewmodel.GameRatesUiState
import com.ralmero.viewmodel.GameRatesViewModel
import com.ralmero.viewmodel.HistoryUiState
import com.ralmero.viewmodel.HistoryViewModel
import com.ralmero.viewmodel.WalletHistoryUiState
import com.ralmero.viewmodel.WalletHistoryViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/**
 * No rule or activity here: the view models run on the main looper, which awaitState drives by
 * hand.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryAndReportsTest {
    /**
     * Registering also starts the stub server, so it must come before any call through api.
     */
    private val phone = Users.registered(balance = 1000)
    private val api = RetrofitClient.apiService
    /**
     * LocalDate prints yyyy-MM-dd, the form the history calls take.
     */
    private val today = LocalDate.now().toString()

    /**
     * Loads bid or winning history for the range, today by default, and waits for the matching
     * state; the cast throws if the load ended in Error.
     */
    private fun history(vm: HistoryViewModel, winning: Boolean, from: String = today, to: String = today): List<com.ralmero.viewmodel.BidHistoryModel> {
        vm.loadHistory(phone, from, to, isWinning = winning, isDisawar = false)
        val state = if (winning) vm.winState else vm.bidState
        return (awaitState({ state.value }) { it !is HistoryUiState.Loading } as HistoryUiState.Success).bids
    }

    @Test
    fun bidHistoryAndWinsAfterADeclaredResult() {
        val bidding = BiddingViewModel(RetrofitClient.gameRepository)
        // Two open single digit bids, 100 points on 6 and 50 on 2, submitted together for KALYAN.
        bidding.addBid(BidEntry("6", "100", "Single Digit", "OPEN"))
        bidding.addBid(BidEntry("2", "50", "Single Digit", "OPEN"))
        bidding.submitBids(phone, "KALYAN")
        awaitState({ bidding.biddingState.value }) { it is BiddingState.Success }

        val vm = HistoryViewModel(api)
        // Sorted so the check does not depend on the server's row order.
        assertEquals(listOf("2", "6"), history(vm, winning = false).map { it.openDigit }.sorted())
        // With open pana 123 the test expects digit 6 to win and 2 to lose.
        declareResult("game" to "KALYAN", "open_pana" to "123")
        val wins = history(vm, winning = true)
        assertEquals(1, wins.size)
        assertEquals("6", wins[0].openDigit)
        // After the result the same bid rows carry win or loss statuses.
        assertEquals(mapOf("6" to "win", "2" to "loss"), history(vm, winning = false).associate { it.openDigit to it.status })
        // A range holding no bids gives an empty list rather than today's rows.
        assertTrue(history(vm, winning = false, from = "2020-01-01", to = "2020-01-31").isEmpty())
    }

    @Test
    fun walletHistoryListsDepositsAndPassbook() {
        val vm = WalletHistoryViewModel(api)
        // Passbook falls to get_wallet_history; its only row is the 1000 added at registration, a
        // credit.
        vm.loadHistory(phone, today, today, "passbook")
        val passbook = awaitState({ vm.uiState.value }) { it !is WalletHistoryUiState.Loading } as WalletHistoryUiState.Success
        assertEquals(listOf("1000"), passbook.transactions.map { it.amount })
        assertTrue(passbook.transactions.single().isCredit())
        // The deposit range has no rows, so Success comes with an empty list.
        vm.loadHistory(phone, "2020-01-01", "2020-01-31", "deposit")
        val old = awaitState({ vm.uiState.value }) { it !is WalletHistoryUiState.Loading } as WalletHistoryUiState.Success
        assertTrue(old.transactions.isEmpty())
    }

    @Test
    fun ratesAndChartTable() {
        val rates = GameRatesViewModel(api).also { it.loadRates(false) }
        val list = (awaitState({ rates.uiState.value }) { it !is GameRatesUiState.Loading } as GameRatesUiState.Success).rates
        assertEquals("Single Digit", list.first().name)
        assertTrue(list.first().maxRate.contains("95"))

        // The chart rows must include one with a three-character open pana and a two-character
        // jodi.
        val chart = ChartViewModel(api).also { it.loadChart(phone, "MILAN DAY", false) }
        val entries = (awaitState({ chart.uiState.value }) { it !is ChartUiState.Loading } as ChartUiState.Success).entries
        assertTrue(entries.any { it.openPana.length == 3 && it.jodi.length == 2 })
    }
}
