/*
 * Start, register, log in and log out through MainActivity's real screens under Robolectric,
 * against the stub server.
 */
package com.ralmero

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.ralmero.data.api.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each test gets a new MainActivity from the rule below, while one stub server process serves the
 * whole JVM.
 */
@RunWith(RobolectricTestRunner::class)
class AppFlowTest {
    /**
     * Runs before the rule field is initialised, so the base URL property is set before
     * MainActivity starts; later calls return the stored URL without starting another process.
     */
    init { StubServer.start() }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Polls the semantics tree for up to 15 s until some node contains the text as a substring;
     * waitUntil throws if it never does.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * A fresh SessionManager over the app context, so the assertions read what the screens stored.
     */
    private fun session() = SessionManager(ApplicationProvider.getApplicationContext())

    /**
     * onNode needs exactly one node with this exact text, so each label must be unique on the
     * screen.
     */
    private fun fill(label: String, value: String) = rule.onNode(hasText(label)).performTextInput(value)

    @Test
    fun registerThenLogoutThenLogIn() {
        val phone = Users.newPhone()
        waitForText("Create your account")
        fill("Name", "Asha")
        fill("Phone Number", phone)
        fill("Password", "secret")
        // hasClickAction keeps the match to the button even where the same word also appears as
        // plain text.
        rule.onNode(hasText("Register").and(androidx.compose.ui.test.hasClickAction())).performClick()
        waitForText("MORNING STAR")
        assertEquals(phone, session().getPhoneNumber())

        // Back from another tab returns to Home instead of leaving the app.
        rule.onNodeWithText("History").performClick()
        // Waits until the Home marker is gone, so the back press is sent from the History tab.
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("MORNING STAR")).fetchSemanticsNodes().isEmpty() }
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        waitForText("MORNING STAR")
        // A still-running activity shows that the back press was handled inside the app.
        assertFalse(rule.activity.isFinishing)

        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("Logout").performClick()
        waitForText("Login")
        assertFalse(session().isLoggedIn())

        fill("Phone Number", phone)
        fill("Password", "secret")
        rule.onNode(hasText("Login").and(androidx.compose.ui.test.hasClickAction())).performClick()
        waitForText("MORNING STAR")
        assertEquals(phone, session().getPhoneNumber())
    }

    @Test
    fun emptyFieldsAndRefusedLogin() {
        waitForText("Create your account")
        rule.onNode(hasText("Register").and(androidx.compose.ui.test.hasClickAction())).performClick()
        waitForText("Please enter your name")

        // On the register screen this button switches to the login form; the later click on the
        // same text submits that form.
        rule.onNode(hasText("Login").and(androidx.compose.ui.test.hasClickAction())).performClick()
        waitForText("Welcome back")
        fill("Phone Number", Users.newPhone())
        fill("Password", "secret")
        rule.onNode(hasText("Login").and(androidx.compose.ui.test.hasClickAction())).performClick()
        // A number fresh from newPhone has not been registered in this run, so the login is
        // refused and no session is saved.
        waitForText("This phone number is not registered")
        assertFalse(session().isLoggedIn())
    }
}
