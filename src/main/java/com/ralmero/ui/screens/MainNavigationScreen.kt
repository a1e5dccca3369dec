/*
 * Builds the app's main tabbed screen: a bottom bar with four in-app tabs plus a chat shortcut,
 * and a content area that shows one screen per tab. The selected tab lives in a single remembered
 * integer, currentIndex, which starts at 2 (Home). Bar clicks and callbacks from the child screens
 * write to it, and the when block reads it to pick the screen to draw. Requests the tabs cannot
 * handle go up through onNavigateOutside as string keys, while the chat item builds a WhatsApp
 * link from wallet data and opens it with an intent.
 */
package com.ralmero.ui.screens

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material.icons.filled.Gavel
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.ui.theme.primaryRed
import com.ralmero.viewmodel.HomeViewModel
import com.ralmero.viewmodel.WalletHistoryViewModel
import com.ralmero.viewmodel.WalletViewModel

/**
 * Hosts the tab state and wires every child screen's navigation callbacks either back into
 * currentIndex or out to the caller's lambdas, so the caller never sees tab switches.
 */
@Composable
fun MainNavigationScreen(
    phoneNumber: String,
    homeViewModel: HomeViewModel,
    walletViewModel: WalletViewModel,
    historyViewModel: WalletHistoryViewModel,
    onGameClick: (String, String) -> Unit,
    onLogout: () -> Unit,
    onNavigateOutside: (String) -> Unit,
    onChartClick: (String) -> Unit
) {
    // 0: Bids, 1: History, 2: Home (Center), 3: Wallet
    var currentIndex by remember { mutableStateOf(2) } 
    // Held here so the click handlers below can start activities and show toasts; those lambdas
    // run outside composition and cannot read LocalContext themselves.
    val context = LocalContext.current
    // Collected as state so the chat click reads the latest wallet map, which supplies the admin
    // contact keys; the map is nullable until the view model has loaded it.
    val walletData by walletViewModel.walletData.collectAsState()

    BackHandler(enabled = currentIndex != 2) {
        // Enabled on every tab but Home, so back from those returns to Home; on Home the system
        // back leaves the app.
        if (currentIndex != 2) {
            currentIndex = 2
        } else {
            // App thamb jayegi Back dabane par
            val intent = Intent(Intent.ACTION_MAIN)
            // ACTION_MAIN with CATEGORY_HOME brings up the launcher, which sends the app to the
            // background instead of finishing the activity; NEW_TASK is set because the launcher
            // runs in its own task.
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    Scaffold(
        bottomBar = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                tonalElevation = 0.dp,
                shadowElevation = 16.dp
            ) {
                // Four weighted BottomNavItems share the width left over after the fixed 56dp Home
                // circle, so the circle stays centred between two items on each side.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 1. Left: All Bids
                    BottomNavItem(Icons.Default.Gavel, "All Bids", currentIndex == 0) { currentIndex = 0 }
                    // 2. Left: History
                    BottomNavItem(Icons.Default.History, "History", currentIndex == 1) { currentIndex = 1 }

                    // 3. Center: Home (Floating Circle)
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .shadow(8.dp, CircleShape)
                            .background(
                                if (currentIndex == 2) primaryRed else Color(0xFFBDBDBD),
                                CircleShape
                            )
                            .clickable { currentIndex = 2 },
                        contentAlignment = Alignment.Center
                    ) {
                        // Always white; selection of the Home tab is shown only by the circle's
                        // background switching to primaryRed.
                        Icon(Icons.Default.Home, "Home", Modifier.size(28.dp), Color.White)
                    }

                    // 4. Right: Wallet
                    BottomNavItem(Icons.Default.AccountBalanceWallet, "Wallet", currentIndex == 3) { currentIndex = 3 }
                    // 5. Right: Chat (External)
                    BottomNavItem(Icons.Default.ChatBubbleOutline, "Chat", false) {
                        // Picks admin_mobile when it is present and non-empty, otherwise a
                        // non-empty admin_wp, otherwise the fixed number. For example, with
                        // admin_mobile "" and admin_wp "+12345", the result is "+12345".
                        val wpNumber = walletData?.get("admin_mobile")?.toString()?.takeIf { it.isNotEmpty() } 
                            ?: walletData?.get("admin_wp")?.toString()?.takeIf { it.isNotEmpty() } 
                            ?: "+915550100100" // Fallback to Main Admin Number
                        
                        // The wa.me link takes the number as bare digits, so "+12345" becomes
                        // "12345".
                        val cleanNumber = wpNumber.replace("+", "")
                        val url = "https://wa.me/$cleanNumber?text=Hello, I need support"
                        
                        // startActivity throws when no installed app can handle the VIEW intent;
                        // the catch turns that into a toast instead of a crash.
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            Toast.makeText(context, "WhatsApp is not installed", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        },
        containerColor = Color(0xFFF5F6FA)
    ) { padding ->
        Box(modifier = Modifier.padding(padding).fillMaxSize()) {
            // Only values 0 to 3 are ever assigned, so exactly one of these screens is shown at a
            // time.
            when (currentIndex) {
                0 -> MyBidsMenuScreen(
                    phoneNumber = phoneNumber,
                    viewModel = walletViewModel,
                    onNavigate = { isWinning -> 
                        if (isWinning) {
                            // The Bids tab reports only a boolean, which is mapped here to one of
                            // two outside route keys.
                            onNavigateOutside("winning_history")
                        } else {
                            onNavigateOutside("bid_history")
                        }
                    }
                )
                // Opens on the "passbook" filter; this screen's back action returns to the Home
                // tab rather than leaving the app.
                1 -> WalletHistoryScreen(
                    viewModel = historyViewModel,
                    phoneNumber = phoneNumber,
                    historyType = "passbook",
                    onBack = { currentIndex = 2 }
                )
                // Game clicks, logout and chart clicks pass straight through to the caller; only
                // onNavigateTo is intercepted.
                2 -> HomeScreen(
                    viewModel = homeViewModel, 
                    walletViewModel = walletViewModel,
                    phoneNumber = phoneNumber,
                    onGameClick = onGameClick, 
                    onLogout = onLogout, 
                    onNavigateTo = { type ->
                        if (type == "add_fund") {
                            // "add_fund" and "history" switch tabs in place, so the bottom bar
                            // stays visible; any other key, such as "bid_history", goes up to the
                            // caller.
                            currentIndex = 3 // Navigate to Wallet tab internally
                        } else if (type == "history") {
                            currentIndex = 1 // Navigate to Statement tab internally
                        } else {
                            onNavigateOutside(type)
                        }
                    },
                    onChartClick = onChartClick
                )
                // Menu entries are routed out unchanged, while the menu's back callback drops to
                // Home.
                3 -> WalletMenuScreen(
                    phoneNumber = phoneNumber, 
                    viewModel = walletViewModel, 
                    onNavigate = { onNavigateOutside(it) },
                    onBack = { currentIndex = 2 } // Back gets pressed, move to Home
                )
            }
        }
    }
}

/**
 * Declared on RowScope because weight(1f) exists only inside a Row; each item takes an equal share
 * of the free width.
 */
@Composable
fun RowScope.BottomNavItem(icon: ImageVector, label: String, isSelected: Boolean, onClick: () -> Unit) {
    // Selected items use the theme red, and unselected items use black at 60% alpha for both icon
    // and label.
    val activeColor = primaryRed
    val inactiveColor = Color.Black.copy(alpha = 0.6f)

    // indication = null removes the ripple on tap; the interaction source is remembered so it
    // stays the same object across recompositions.
    Column(
        modifier = Modifier
            .weight(1f)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label doubles as the icon's content description for accessibility services.
        Icon(
            icon,
            label,
            modifier = Modifier.size(24.dp),
            tint = if (isSelected) activeColor else inactiveColor
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Bold text for the selected tab and W500 for the others add a weight cue alongside the
        // colour change.
        Text(
            text = label,
            color = if (isSelected) activeColor else inactiveColor,
            fontSize = 11.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.W500,
            textAlign = TextAlign.Center
        )
    }
}
