/*
 * Withdraw method screen: loads the profile and shows the bank account saved there (or that none
 * is saved yet) as one card; a tap opens the bank details page through onNavigateToBank.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralmero.data.api.asText
import com.ralmero.viewmodel.ProfileViewModel

/**
 * The ProfileViewModel comes from the caller here, so the card redraws whenever that instance's
 * profile flow emits a new value.
 */
@Composable
fun WithdrawMethodScreen(
    phoneNumber: String,
    profileViewModel: ProfileViewModel,
    onNavigateToBank: () -> Unit,
    onNavigateBack: () -> Unit
) {
    val profile by profileViewModel.profile.collectAsState()
    // The profile is reloaded each time this screen enters composition or phoneNumber changes, not
    // on every recomposition.
    LaunchedEffect(phoneNumber) { profileViewModel.loadProfile(phoneNumber) }

    val bankName = profile?.get("bank_name").asText()
    val account = profile?.get("bank_account").asText()

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F6FA))) {
        ScreenHeader("Withdraw Method", onNavigateBack)
        Column(Modifier.padding(16.dp)) {
            // The text depends only on the account number. An empty account shows the add prompt
            // even if a bank name is saved; otherwise it reads "name • number".
            FundOptionCard(
                icon = Icons.Default.AccountBalance,
                title = "Bank Account",
                desc = if (account.isEmpty()) "Add your bank account details" else "$bankName • $account",
                onClick = onNavigateToBank
            )
        }
    }
}
