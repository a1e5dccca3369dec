/*
 * Shows the available balance as a row: a tinted rounded square, then a gray label over the amount
 * in large bold text. The balance is passed in as State, so reading its value during composition
 * makes the row update whenever that State changes.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.ui.theme.primaryRed

@Composable
fun WithdrawBankBalanceContent(balance: State<Double>) {
    Row(
        modifier = Modifier
            .padding(20.dp)
            ,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Draws a 46dp rounded square filled with primaryRed at 10% alpha.
        Surface(
            modifier = Modifier.size(46.dp),
            shape = RoundedCornerShape(12.dp),
            color = primaryRed.copy(0.1f),
        ) {

        }
        Spacer(modifier = Modifier.width(14.dp))
        Column {
            Text("Available Balance", color = Color.Gray, fontSize = 12.sp, fontWeight = FontWeight.W500)
            Spacer(modifier = Modifier.height(4.dp))
            // Prints the Double with its default string form after the rupee sign, so 1500.0 shows
            // as "₹1500.0" and 10000000.0 as "₹1.0E7".
            Text("\u20b9${balance.value}", color = BidDark, fontSize = 24.sp, fontWeight = FontWeight.W900)
        }
    }
}
