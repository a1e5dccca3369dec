/*
 * Home games, add funds, withdraw, profile edit, password change and offers through the real view
 * models and RetrofitClient, against the stub server.
 */
package com.ralmero

import com.ralmero.data.api.RetrofitClient
import com.ralmero.viewmodel.HomeState
import com.ralmero.viewmodel.HomeViewModel
import com.ralmero.viewmodel.OfferViewModel
import com.ralmero.viewmodel.ProfileViewModel
import com.ralmero.viewmodel.WalletViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletAndProfileTest {
    /**
     * Each test instance registers its own user with 1000 points, so balances start at 1000 in
     * every test.
     */
    private val phone = Users.registered(balance = 1000)
    private val api = RetrofitClient.apiService

    /**
     * A new view model with its first balance load already started.
     */
    private fun wallet() = WalletViewModel(api).also { it.fetchWallet(phone) }

    @Test
    fun homeListsTheGamesWithTheirTimes() {
        val vm = HomeViewModel(RetrofitClient.gameRepository).also { it.loadGames(phone) }
        val state = awaitState({ vm.homeState.value }) { it !is HomeState.Loading } as HomeState.Success
        // The stub's list has seven games in a fixed order; MILAN DAY is the fourth.
        assertEquals(7, state.games.size)
        assertEquals("MILAN DAY", state.games[3].name)
        assertEquals("03:00 PM", state.games[3].openTime)
    }

    @Test
    fun addFundsRaisesTheBalanceAndZeroIsRefused() {
        val vm = wallet()
        // Waiting for 1000 first keeps the add from racing the initial fetch.
        awaitState({ vm.walletBalance.value }) { it == "1000" }
        vm.addFunds(phone, "250")
        // 1000 plus 250.
        awaitState({ vm.walletBalance.value }) { it == "1250" }
        // A zero amount fails, so error holds the server's message and the balance keeps 1250,
        // since send only changes it on success.
        vm.addFunds(phone, "0")
        assertEquals("Enter a valid amount", awaitState({ vm.error.value }) { it != null })
        assertEquals("1250", vm.walletBalance.value)
    }

    @Test
    fun withdrawLowersTheBalanceWithinTheRules() {
        val vm = wallet()
        awaitState({ vm.walletBalance.value }) { it == "1000" }
        vm.withdraw(phone, "100", mapOf("bank_name" to "Bank"))
        // 100 is below the minimum and 5000 is above the balance; neither changes the balance.
        assertEquals("Minimum withdrawal is 500", awaitState({ vm.error.value }) { it != null })
        vm.withdraw(phone, "5000", mapOf("bank_name" to "Bank"))
        assertEquals("Insufficient balance", awaitState({ vm.error.value }) { it != null })
        vm.withdraw(phone, "600", mapOf("bank_name" to "Bank"))
        // 1000 minus 600 leaves 400, which send copies from the answer's wallet.
        awaitState({ vm.walletBalance.value }) { it == "400" }
        assertTrue(vm.message.value!!.contains("Withdraw request"))
    }

    @Test
    fun profileEditAndPasswordChange() {
        val vm = ProfileViewModel(api).also { it.loadProfile(phone) }
        // Tester is the name Users.registered used.
        awaitState({ vm.profile.value }) { it?.get("user_name") == "Tester" }
        vm.editProfile(phone, "Ravi", "ravi@example.com")
        // The name and e-mail overload; the profile follows the answer's data.
        awaitState({ vm.profile.value }) { it?.get("user_name") == "Ravi" }
        vm.changePassword(phone, "wrong", "newpass")
        assertEquals("Old password is wrong", awaitState({ vm.message.value }) { it != null })
        vm.changePassword(phone, "secret", "newpass")
        // The extra condition keeps the wait from returning the previous failure message before
        // the new call clears it.
        assertEquals("Password changed", awaitState({ vm.message.value }) { it != null && it != "Old password is wrong" })
    }

    @Test
    fun offersAreListed() {
        val vm = OfferViewModel(api).also { it.loadOffers() }
        // Waits until the list is filled, since it starts empty.
        val offers = awaitState({ vm.offers.value }) { it.isNotEmpty() }
        assertEquals("First deposit bonus", offers.first()["title"])
    }
}
