/* The privacy screen's text from the server, and a closed game refusing to open its bids. */
package com.ralmero

import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.ralmero.data.models.GameModel
import com.ralmero.ui.screens.HomeGameItem
import com.ralmero.ui.screens.PrivacyPolicyScreen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Starts the stub before the rule's MainActivity launches, since PrivacyPolicyScreen loads its
     * text from the server.
     */
    init { StubServer.start() }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun privacyPolicyShowsTheServersText() {
        // Replaces the activity's content; the wait passes once the server's text is shown.
        rule.runOnUiThread { rule.activity.setContent { PrivacyPolicyScreen {} } }
        rule.waitUntil(15_000) {
            rule.onAllNodes(hasText("Information we collect", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun closedGameShowsTheDialogInsteadOfBidding() {
        // The dialog flag and the opened callback are owned by the test, so both can be checked
        // after the click.
        val dialog = mutableStateOf(false)
        var opened = false
        val game = GameModel("KALYAN", "04:00 PM", "06:00 PM", "", open = false, session = "closed")
        rule.runOnUiThread { rule.activity.setContent { HomeGameItem(game, {}, { _, _ -> opened = true }, dialog) } }
        rule.onNodeWithContentDescription("Play").performClick()
        // The click sets the dialog flag and does not call the play callback.
        assertTrue(dialog.value)
        assertFalse(opened)
    }
}
