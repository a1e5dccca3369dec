/*
 * Main-market bids through the real bid screens and view models on MainActivity, against the
 * stub server: a valid bid lowers the balance; invalid numbers and points above the balance are
 * refused before anything is sent.
 */
package com.ralmero

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.screens.LeftDigitScreen
import com.ralmero.ui.screens.SingleDigitScreen
import com.ralmero.ui.screens.SinglePanaScreen
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.WalletViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import java.time.LocalDate
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BidsTest {
    /**
     * Registered with 1000 points when each test instance is built, before the rule field, which
     * also starts the stub server before MainActivity launches.
     */
    private val phone = Users.registered(balance = 1000)

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The view models are created here rather than by the screens, so the test can read
     * pendingBids and keep them across screen swaps.
     */
    private val factory = ViewModelFactory(RetrofitClient.gameRepository)
    private val bidding = factory.create(BiddingViewModel::class.java)
    private val wallet = ViewModelFactory(RetrofitClient.apiService).create(WalletViewModel::class.java)

    /**
     * Swaps the activity's content for one screen and waits until the starting balance of 1000 is
     * shown, so no input races the wallet load.
     */
    private fun show(content: @Composable () -> Unit) {
        rule.runOnUiThread { rule.activity.setContent(content = content) }
        waitForText("₹1000")
    }

    private fun waitForText(text: String) =
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun enter(label: String, value: String) = rule.onNode(hasText(label)).performTextInput(value)

    @Test
    fun singleDigitBidLowersTheBalance() {
        show { SingleDigitScreen("MILAN DAY", "open", phone, bidding, wallet) {} }
        enter("Digit", "5")
        enter("Points", "100")
        rule.onNodeWithText("Add").performClick()
        // Add only queues the bid locally; nothing is sent until Submit.
        assertEquals(1, bidding.pendingBids.value.size)
        rule.onNodeWithText("Submit").performClick()
        // Submitting 100 points from 1000 leaves 900.
        waitForText("₹900")
        waitForText("Bid placed successfully")
    }

    @Test
    fun invalidPanaAndPointsAboveBalanceAreRefused() {
        show { SinglePanaScreen("MILAN DAY", "open", phone, bidding, wallet) {} }
        enter("Pana", "112")
        enter("Points", "10")
        rule.onNodeWithText("Add").performClick()
        // 112 is refused at Add with a validation message.
        waitForText("Please enter a valid single pana")

        // Same activity and same view models, now on the single digit screen.
        rule.runOnUiThread { rule.activity.setContent { SingleDigitScreen("MILAN DAY", "open", phone, bidding, wallet) {} } }
        waitForText("₹1000")
        enter("Digit", "7")
        enter("Points", "5000")
        rule.onNodeWithText("Add").performClick()
        // 5000 points exceed the 1000 balance, so Add refuses and the pending list stays empty.
        waitForText("Insufficient wallet balance")
        assertTrue(bidding.pendingBids.value.isEmpty())
    }

    @Test
    fun galiDisawarLeftDigitBidLowersTheBalance() {
        show { LeftDigitScreen("GALI", phone, bidding, wallet) {} }
        enter("Digit", "4")
        enter("Points", "50")
        rule.onNodeWithText("Add").performClick()
        rule.onNodeWithText("Submit").performClick()
        // 1000 minus the 50 points bid.
        waitForText("₹950")
        val today = LocalDate.now().toString()
        // Reads today's disawar bid history straight from the stub; body()!! fails the test on a
        // missing body and the data field is cast to a list.
        val recorded = runBlocking { RetrofitClient.apiService.getDisawarBidHistory(phone, today, today).body()!!["data"] as List<*> }
        // Exactly one row shows that the left digit bid was recorded as a disawar bid.
        assertEquals(1, recorded.size)
    }
}
