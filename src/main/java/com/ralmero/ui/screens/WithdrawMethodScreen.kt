/*
 * Withdraw method screen: loads the profile and shows the bank account saved there (or that none
 * is saved yet) as one card; a tap opens the bank details page through onNavigateToBank.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.data.api.asText
import com.ralmero.ui.theme.primaryRed
import com.ralmero.viewmodel.ProfileViewModel

@Composable
fun WithdrawMethodScreen(
    phoneNumber: String,
    profileViewModel: ProfileViewModel,
    onNavigateToBank: () -> Unit,
    onNavigateBack: () -> Unit
) {
    val profile by profileViewModel.profile.collectAsState()
    LaunchedEffect(phoneNumber) { profileViewModel.loadProfile(phoneNumber) }

    val bankName = profile?.get("bank_name").asText()
    val account = profile?.get("bank_account").asText()

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F6FA))) {
        Row(
            modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onNavigateBack, modifier = Modifier.size(36.dp).background(primaryRed, CircleShape)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White)
            }
            Spacer(Modifier.width(16.dp))
            Text("Withdraw Method", fontSize = 20.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF191D2B))
        }
        Column(Modifier.padding(16.dp)) {
            FundOptionCard(
                icon = Icons.Default.AccountBalance,
                title = "Bank Account",
                desc = if (account.isEmpty()) "Add your bank account details" else "$bankName • $account",
                onClick = onNavigateToBank
            )
        }
    }
}
