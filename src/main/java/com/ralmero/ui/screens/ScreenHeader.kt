/*
 * Pieces shared by the wallet, profile, offers and charts screens: the white header row with a
 * round red back button and the title, and the red card that shows the wallet balance. The add
 * funds, withdraw and bank details forms also share the amount field, the red submit button with
 * its spinner, and the line under them with the error or the new balance.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.ui.theme.primaryRed

@Composable
internal fun ScreenHeader(title: String, onBack: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBack, modifier = Modifier.size(36.dp).background(primaryRed, CircleShape)) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White)
        }
        Spacer(Modifier.width(16.dp))
        Text(title, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF191D2B))
    }
}

@Composable
internal fun BalanceCard(label: String, balance: String, modifier: Modifier = Modifier.fillMaxWidth()) {
    Surface(modifier = modifier, shape = RoundedCornerShape(16.dp), color = primaryRed) {
        Column(Modifier.padding(20.dp)) {
            Text(label, color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp)
            Text("₹$balance", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
internal fun AmountField(amount: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = amount,
        onValueChange = onValueChange,
        label = { Text("Amount") },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = Modifier.fillMaxWidth()
    )
}

/** The full-width red button, disabled while a call runs, with a spinner under it meanwhile. */
@Composable
internal fun ColumnScope.SubmitButton(label: String, loading: Boolean, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        enabled = !loading,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(containerColor = primaryRed)
    ) {
        Text(label, color = Color.White, fontWeight = FontWeight.Bold)
    }
    if (loading) CircularProgressIndicator(color = primaryRed, modifier = Modifier.size(28.dp).align(Alignment.CenterHorizontally))
}

/** The error in red; else, once the server answered, its message (or the fallback) and the new balance. */
@Composable
internal fun AmountResult(error: String?, newBalance: String?, serverMessage: String?, fallback: String) {
    if (error != null) {
        Text(error, color = Color.Red, fontSize = 14.sp)
    } else if (newBalance != null) {
        Text(
            "${serverMessage.orEmpty().ifEmpty { fallback }}. New balance: ₹$newBalance",
            color = WinGreen,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
