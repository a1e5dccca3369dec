/*
 * Withdraw bank screen: the available balance and the bank account form (bank name, account
 * number, IFSC, holder), prefilled from the values passed in. Save stores the four fields in the
 * profile through edit_profile; empty fields are refused with a message and the server's answer is
 * shown under the form.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ralmero.ViewModelFactory
import com.ralmero.data.api.RetrofitClient
import com.ralmero.data.api.asDouble
import com.ralmero.viewmodel.ProfileViewModel
import com.ralmero.viewmodel.WalletViewModel

/**
 * Combines two view models: the wallet one gives the balance, and the profile one saves the
 * details and reports loading and the server's message.
 */
@Composable
fun WithdrawBankScreen(
    phoneNumber: String,
    walletViewModel: WalletViewModel,
    initialBankName: String,
    initialAccount: String,
    initialIfsc: String,
    initialHolder: String,
    onNavigateBack: () -> Unit
) {
    // The same ProfileViewModel instance as the destination's (same store owner): loading it here
    // fills the destination's userData, which hands the saved details back as the initial values.
    val profileViewModel: ProfileViewModel = viewModel(factory = ViewModelFactory(RetrofitClient.apiService))
    // While a save runs, SubmitButton is disabled and shows its spinner.
    val loading by profileViewModel.isLoading.collectAsState()
    val serverMessage by profileViewModel.message.collectAsState()
    val balanceText = walletViewModel.walletBalance.collectAsState()
    // derivedStateOf re-parses only when the balance text changes, and readers recompose only when
    // the parsed number itself changes.
    val balance = remember { derivedStateOf { balanceText.value.asDouble() } }

    // Each field is keyed on its initial value. When the caller passes a new one, for instance
    // after loadProfile fills userData, the field resets to it and any text typed before is
    // dropped.
    var bankName by remember(initialBankName) { mutableStateOf(initialBankName) }
    var account by remember(initialAccount) { mutableStateOf(initialAccount) }
    var ifsc by remember(initialIfsc) { mutableStateOf(initialIfsc) }
    var holder by remember(initialHolder) { mutableStateOf(initialHolder) }
    // Every field's onValueChange clears this, so the red error disappears as soon as the user
    // edits anything.
    var localError by remember { mutableStateOf<String?>(null) }

    // Both loads run once per phoneNumber: the wallet first, then the profile that supplies the
    // prefill.
    LaunchedEffect(phoneNumber) {
        walletViewModel.fetchWallet(phoneNumber)
        profileViewModel.loadProfile(phoneNumber)
    }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F6FA))) {
        ScreenHeader("Bank Details", onNavigateBack)
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = Color.White, shadowElevation = 1.dp) {
                // Passes the State itself, not its value, so the content reads the parsed balance
                // when it draws.
                WithdrawBankBalanceContent(balance)
            }
            OutlinedTextField(bankName, { bankName = it; localError = null }, label = { Text("Bank Name") }, singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(account, { account = it; localError = null }, label = { Text("Account Number") }, singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(ifsc, { ifsc = it; localError = null }, label = { Text("IFSC Code") }, singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(holder, { holder = it; localError = null }, label = { Text("Account Holder Name") }, singleLine = true, modifier = Modifier.fillMaxWidth())
            SubmitButton("Save Bank Details", loading) {
                // isBlank treats whitespace-only input as empty; for example, an IFSC of "  " is
                // refused and no call is made.
                localError = if (listOf(bankName, account, ifsc, holder).any { it.isBlank() }) "Please fill in all bank details" else null
                if (localError == null) {
                    // Only sent after the blank check passes. Values are trimmed first, so "
                    // SBIN0001 " is saved as "SBIN0001".
                    profileViewModel.editProfile(
                        phoneNumber,
                        mapOf(
                            "bank_name" to bankName.trim(),
                            "bank_account" to account.trim(),
                            "bank_ifsc" to ifsc.trim(),
                            "bank_holder" to holder.trim()
                        )
                    )
                }
            }
            // A local error takes priority over the server message. Red marks the local error and
            // dark text marks the server's answer, and a blank result shows no line at all.
            val shown = localError ?: serverMessage
            if (!shown.isNullOrBlank()) {
                Text(shown, color = if (localError != null) Color.Red else Color(0xFF1E2335), fontSize = 14.sp)
            }
        }
    }
}
