/*
 * Shows a withdrawal info panel of three rows separated by dividers. The first row shows a limit
 * range read from walletData. The second shows fixed timing text. The third shows the admin
 * contact number and opens a wa.me link through the given context when tapped. Every walletData
 * lookup is null-safe, so a null map or a missing key falls back to a default instead of failing.
 */
package com.ralmero.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.ui.theme.primaryRed

/**
 * walletData is only read, never changed. Context is used only to start the view intent from the
 * contact row.
 */
@Composable
internal fun WithdrawFundContactContent(
    walletData: Map<String, Any?>?,
    context: Context
) {
    Column {
        Row(
            modifier = Modifier
                .background(primaryRed.copy(0.05f))
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon sits in a 36dp rounded tile tinted with the same colour at low alpha; the
            // other two rows repeat this pattern with their own colours.
            Surface(Modifier.size(36.dp), RoundedCornerShape(10.dp), primaryRed.copy(0.12f)) {
                Icon(
                    Icons.Default.Schedule,
                    null,
                    tint = primaryRed,
                    modifier = Modifier.padding(8.dp)
                )
            }
            Spacer(Modifier.width(12.dp))
            // The elvis fallback applies only when the key is missing or maps to null. A present
            // value of any type is interpolated through toString, so {"min_withdraw": 100} with no
            // max key renders "₹100 – ₹50000".
            val minW = walletData?.get("min_withdraw") ?: "10"
            val maxW = walletData?.get("max_withdraw") ?: "50000"
            Text(
                "Withdrawal limit: ₹$minW – ₹$maxW",
                color = BidDark,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Divider(color = Color(0xFFE2E4EC))

        Row(
            modifier = Modifier
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Surface(
                Modifier.size(36.dp),
                RoundedCornerShape(10.dp),
                Color(0xFFF59E0B).copy(0.12f)
            ) {
                Icon(
                    Icons.Default.AccessTime,
                    null,
                    tint = Color(0xFFF59E0B),
                    modifier = Modifier.padding(8.dp)
                )
            }
            Spacer(Modifier.width(12.dp))
            // The timing text is fixed and does not depend on walletData.
            Text(
                "Withdrawal Timing: 8:00 AM – 11:00 PM",
                color = BidDark,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Divider(color = Color(0xFFE2E4EC))

        Row(
            modifier = Modifier
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Surface(
                Modifier.size(36.dp),
                RoundedCornerShape(10.dp),
                Color(0xFF25D366).copy(0.12f)
            ) {
                Icon(
                    Icons.Default.Phone,
                    null,
                    tint = Color(0xFF25D366),
                    modifier = Modifier.padding(8.dp)
                )
            }
            Spacer(Modifier.width(12.dp))
            // Opens a WhatsApp chat with the admin number (mobile first, WhatsApp number as fallback)
            val openWhatsApp: () -> Unit = remember(walletData, context) {
                {
                    // An empty admin_mobile falls through to admin_wp. If admin_wp is also
                    // missing, the result is "", which the check below treats as "no number".
                    val phone =
                        walletData?.get("admin_mobile")?.toString()?.takeIf { it.isNotEmpty() }
                            ?: walletData?.get("admin_wp")?.toString() ?: ""
                    // Only plus signs and spaces are removed, so "+12 345 678" becomes "12345678".
                    // Other characters such as dashes stay in the URL.
                    val cleanPhone = phone.replace("+", "").replace(" ", "")
                    // With no usable number, the tap does nothing at all.
                    if (cleanPhone.isNotEmpty()) {
                        val msg = "Hello, I need help with my withdrawal."
                        val url = "https://wa.me/$cleanPhone?text=${msg}"
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(intent)
                    }
                }
            }
            Column(
                modifier = Modifier.clickable(onClick = openWhatsApp)) {
                Text(
                    "Call / WhatsApp",
                    color = Color.Gray,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(Modifier.height(3.dp))
                // This repeats the click handler's key order but falls back to "Support" instead
                // of "". When both keys are absent or empty, the label reads "Support" while
                // tapping opens nothing. The shown number keeps its original plus signs and spaces.
                val phone = walletData?.get("admin_mobile")?.toString()?.takeIf { it.isNotEmpty() } ?: walletData?.get("admin_wp")?.toString()?.takeIf { it.isNotEmpty() } ?: "Support"
                Text(
                    phone,
                    color = Color(0xFF25D366),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            }
        }
    }
}
