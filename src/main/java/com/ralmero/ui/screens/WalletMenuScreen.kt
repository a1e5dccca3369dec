/*
 * Wallet menu screen: the current balance, then one card per wallet action (add fund, withdraw,
 * withdraw method, deposit and withdraw history). A card tap passes its destination key to
 * onNavigate; back (arrow or system back) calls onBack.
 */
package com.ralmero.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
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
import com.ralmero.ui.theme.primaryRed
import com.ralmero.viewmodel.WalletViewModel

@Composable
fun WalletMenuScreen(
    phoneNumber: String,
    viewModel: WalletViewModel,
    onNavigate: (String) -> Unit,
    onBack: () -> Unit
) {
    val balance by viewModel.walletBalance.collectAsState()
    LaunchedEffect(phoneNumber) { viewModel.fetchWallet(phoneNumber) }
    BackHandler(onBack = onBack)

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F6FA))) {
        Row(
            modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack, modifier = Modifier.size(36.dp).background(primaryRed, CircleShape)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White)
            }
            Spacer(Modifier.width(16.dp))
            Text("My Wallet", fontSize = 20.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF191D2B))
        }
        LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            item {
                Surface(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                    shape = RoundedCornerShape(16.dp),
                    color = primaryRed
                ) {
                    Column(Modifier.padding(20.dp)) {
                        Text("Available Balance", color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp)
                        Text("₹$balance", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
            item { with(WalletAddFundItem(onNavigate)) { invoke() } }
            item { with(WalletWithdrawFundItem(onNavigate)) { invoke() } }
            item { with(WalletWithdrawMethodItem(onNavigate)) { invoke() } }
            item { with(WalletDepositHistoryItem(onNavigate)) { invoke() } }
            item { with(WalletWithdrawHistoryItem(onNavigate)) { invoke() } }
        }
    }
}
