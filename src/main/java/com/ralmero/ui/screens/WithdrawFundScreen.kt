/*
 * Withdraw funds screen: the balance, the withdrawal rules, an amount field and the admin contact.
 * An amount below the rules' minimum or above the balance is refused with a message; otherwise a
 * withdraw_request is sent with the bank details saved in the profile (set on the withdraw method
 * pages), and the server's message and the new balance are shown.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ralmero.ViewModelFactory
import com.ralmero.data.api.RetrofitClient
import com.ralmero.data.api.asDouble
import com.ralmero.data.api.asText
import com.ralmero.ui.theme.primaryRed
import com.ralmero.viewmodel.ProfileViewModel
import com.ralmero.viewmodel.WalletViewModel

@Composable
fun WithdrawFundScreen(
    phoneNumber: String,
    walletViewModel: WalletViewModel,
    onNavigateBack: () -> Unit
) {
    val context = LocalContext.current
    // The profile holds the withdraw method's bank details.
    val profileViewModel: ProfileViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.apiService))
    val profile by profileViewModel.profile.collectAsState()
    val walletData by walletViewModel.walletData.collectAsState()
    val balance by walletViewModel.walletBalance.collectAsState()
    val newBalance by walletViewModel.updatedAmount.collectAsState()
    val serverMessage by walletViewModel.message.collectAsState()
    val serverError by walletViewModel.error.collectAsState()
    val loading by walletViewModel.isLoading.collectAsState()

    var amount by remember { mutableStateOf("") }
    var localError by remember { mutableStateOf<String?>(null) }

    LaunchedEffect(phoneNumber) {
        walletViewModel.fetchWallet(phoneNumber)
        profileViewModel.loadProfile(phoneNumber)
    }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F6FA))) {
        ScreenHeader("Withdraw Funds", onNavigateBack)
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            BalanceCard("Available Balance", balance)
            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = Color.White, shadowElevation = 1.dp) {
                WithdrawRules(walletData)
            }
            OutlinedTextField(
                value = amount,
                onValueChange = { amount = it; localError = null },
                label = { Text("Amount") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth()
            )
            Button(
                onClick = {
                    val value = amount.toDoubleOrNull() ?: 0.0
                    val minimum = (walletData?.get("min_withdraw") ?: "10").asDouble()
                    localError = when {
                        value < minimum -> "Minimum withdrawal is ₹${minimum.asText()}"
                        value > balance.asDouble() -> "Insufficient balance"
                        else -> null
                    }
                    if (localError == null) {
                        val details = listOf("bank_name", "bank_account", "bank_ifsc", "bank_holder")
                            .associateWith { profile?.get(it).asText() }
                            .filterValues { it.isNotEmpty() }
                        walletViewModel.withdraw(phoneNumber, amount.trim(), details)
                    }
                },
                enabled = !loading,
                modifier = Modifier.fillMaxWidth().height(48.dp),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(containerColor = primaryRed)
            ) {
                Text("Withdraw", color = Color.White, fontWeight = FontWeight.Bold)
            }
            if (loading) CircularProgressIndicator(color = primaryRed, modifier = Modifier.size(28.dp).align(Alignment.CenterHorizontally))
            val error = localError ?: serverError
            if (error != null) {
                Text(error, color = Color.Red, fontSize = 14.sp)
            } else if (newBalance != null) {
                Text(
                    "${serverMessage.orEmpty().ifEmpty { "Withdraw request submitted" }}. New balance: ₹$newBalance",
                    color = Color(0xFF10B981),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = Color.White, shadowElevation = 1.dp) {
                WithdrawFundContactContent(walletData, context)
            }
        }
    }
}
