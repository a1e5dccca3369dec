/*
 * The Home tab: a top bar (drawer menu, title, wallet balance, language switch), a side drawer and
 * HomeScreenContent below. The drawer lists the shared ui/components entries (profile, history,
 * rates, charts, privacy, support) plus share, language and logout, each labelled through
 * TranslationService for the chosen language. Games load from HomeViewModel and the wallet from
 * WalletViewModel when the screen opens; a tap on a closed game opens the closed-game dialog.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.R
import com.ralmero.data.api.SessionManager
import com.ralmero.data.api.TranslationService
import com.ralmero.ui.components.ChartsItem
import com.ralmero.ui.components.DrawerItem
import com.ralmero.ui.components.HistoryItem
import com.ralmero.ui.components.PrivacyItem
import com.ralmero.ui.components.ProfileItem
import com.ralmero.ui.components.RatesItem
import com.ralmero.ui.components.SupportItem
import com.ralmero.ui.theme.primaryRed
import com.ralmero.viewmodel.HomeViewModel
import com.ralmero.viewmodel.WalletViewModel
import kotlinx.coroutines.launch

/**
 * Wires the Home tab in this order: state holders, the load effect, the closed-game dialog, and
 * then the drawer wrapped around a Scaffold. onGameClick receives only the game name and a session
 * string, onChartClick only the name, and onNavigateTo receives route strings such as "add_fund",
 * "offers" and "share", plus whatever the shared drawer items pass.
 */
@Composable
fun HomeScreen(
    viewModel: HomeViewModel,
    walletViewModel: WalletViewModel,
    phoneNumber: String,
    onGameClick: (String, String) -> Unit,
    onLogout: () -> Unit,
    onNavigateTo: (String) -> Unit,
    onChartClick: (String) -> Unit
) {
    // This Android context builds the SessionManager and is passed on to HomeScreenContent.
    val context = LocalContext.current
    // remember keeps one SessionManager for as long as this screen stays composed instead of
    // building a new one on each recomposition; it supplies the stored language and the user name.
    val sessionManager = remember { SessionManager(context) }
    // The drawer items read this state, so switching language re-labels them at once.
    val currentLangCode = remember { mutableStateOf(sessionManager.getLanguage()) }
    // Created at this level and handed down through HomeScreenContent, so a game card deep in the
    // list can raise the dialog that is drawn here.
    val showClosedDialog = remember { mutableStateOf(false) }
    // The drawer starts closed, and rememberDrawerState keeps its open or closed state across
    // recompositions.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // The scope is tied to this composition; drawer animations launched in it are cancelled when
    // the screen leaves.
    val scope = rememberCoroutineScope()
    // collectAsState recomposes the screen whenever the view model emits a new home state.
    val homeState by viewModel.homeState.collectAsState()
    // The wallet map is read here both for the top-bar chip and for HomeScreenContent, so both
    // show the same fetch.
    val walletData by walletViewModel.walletData.collectAsState()

    // Keyed on phoneNumber, the effect runs once when the screen enters composition and again only
    // if a different number is passed, not on recompositions such as a language switch.
    LaunchedEffect(phoneNumber) {
        // Games and wallet are requested one after the other. Each call only starts a load, and
        // the results arrive through the two collected flows above.
        viewModel.loadGames(phoneNumber)
        walletViewModel.fetchWallet(phoneNumber)
    }

    // Read into a local so that every label built with TranslationService below uses the code
    // current for this composition; writing currentLangCode recomposes and translates them again.
    val lang = currentLangCode.value
    // Toggles between exactly two codes. "hi" becomes "en", and any other stored value, including
    // "en", becomes "hi". The new code is saved before the state changes, so it outlasts this
    // screen.
    val switchLanguage = {
        val next = if (currentLangCode.value == "hi") "en" else "hi"
        sessionManager.saveLanguage(next)
        currentLangCode.value = next
    }
    // Drawer taps close the drawer first, then act.
    val onDrawerNavigate: (String) -> Unit = { route ->
        scope.launch { drawerState.close() }
        onNavigateTo(route)
    }

    // The dialog is drawn outside the drawer, so it shows over the drawer and the Scaffold alike.
    if (showClosedDialog.value) {
        // Tapping outside and pressing OK both just clear the flag; the dialog has no other
        // action.
        AlertDialog(
            onDismissRequest = { showClosedDialog.value = false },
            confirmButton = {
                TextButton(onClick = { showClosedDialog.value = false }) { Text("OK", color = primaryRed) }
            },
            icon = { Icon(Icons.Default.ErrorOutline, null, tint = primaryRed) },
            title = { Text("Market Closed", fontWeight = FontWeight.Bold) },
            text = { Text("This game is closed for today. Please try another game.") }
        )
    }

    // The drawer wraps the whole Scaffold, so it slides over the top bar as well as the game list.
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet(drawerContainerColor = Color.White) {
                // A LazyColumn, so the drawer can scroll when its entries are taller than the
                // screen.
                LazyColumn(modifier = Modifier.fillMaxHeight()) {
                    item {
                        Column(
                            modifier = Modifier.fillMaxWidth().background(primaryRed).padding(20.dp)
                        ) {
                            Image(painterResource(R.drawable.logo), "Logo", modifier = Modifier.size(64.dp))
                            Spacer(Modifier.height(8.dp))
                            // Falls back to the fixed app title when no user name is stored or the
                            // stored one is blank.
                            Text(
                                sessionManager.getUserName()?.takeIf { it.isNotBlank() } ?: "MatkaFun",
                                color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold
                            )
                            // Shows the phoneNumber parameter rather than a value read from
                            // SessionManager.
                            Text(phoneNumber, color = Color.White.copy(alpha = 0.85f), fontSize = 14.sp)
                        }
                    }
                    // The shared items take the state object itself, not its value, so they can
                    // read the current language; each one routes through onDrawerNavigate, which
                    // also closes the drawer.
                    item { ProfileItem(currentLangCode, onDrawerNavigate) }
                    item { HistoryItem(currentLangCode, onDrawerNavigate) }
                    item { RatesItem(currentLangCode, onDrawerNavigate) }
                    item { ChartsItem(currentLangCode, onDrawerNavigate) }
                    // The offers, share and language entries are built here with DrawerItem, and
                    // their labels are looked up by key through TranslationService with lang.
                    item {
                        DrawerItem(
                            painterResource(R.drawable.ic_offer),
                            TranslationService.translate("offers", lang),
                            onClick = { onDrawerNavigate("offers") }
                        )
                    }
                    item { PrivacyItem(currentLangCode, onDrawerNavigate) }
                    item { SupportItem(currentLangCode, onDrawerNavigate) }
                    item {
                        DrawerItem(
                            Icons.Filled.Share,
                            TranslationService.translate("share_app", lang),
                            onClick = { onDrawerNavigate("share") }
                        )
                    }
                    // The language entry calls switchLanguage directly and leaves the drawer open,
                    // so the labels change in place.
                    item {
                        DrawerItem(
                            painterResource(R.drawable.ic_language),
                            TranslationService.translate("change_language", lang),
                            onClick = switchLanguage
                        )
                    }
                    // The divider sets logout apart from the navigation entries.
                    item { HorizontalDivider() }
                    // drawerState.close() suspends, so it runs in a launched coroutine, and
                    // onLogout is called at once without waiting for the drawer to finish closing.
                    item {
                        DrawerItem(
                            painterResource(R.drawable.ic_logout),
                            TranslationService.translate("logout", lang),
                            onClick = {
                                scope.launch { drawerState.close() }
                                onLogout()
                            }
                        )
                    }
                }
            }
        }
    ) {
        // The Scaffold hands its content the padding it computed from the top bar, and
        // HomeScreenContent must apply that padding so the list does not slide under the bar.
        Scaffold(
            containerColor = Color(0xFFF5F6FA),
            topBar = {
                Surface(color = Color.White, shadowElevation = 4.dp) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // open() suspends while the drawer animates, so it is launched in the
                        // remembered scope and not called from the click handler itself.
                        IconButton(onClick = { scope.launch { drawerState.open() } }) {
                            Icon(Icons.Filled.Menu, "Menu", tint = Color(0xFF191D2B))
                        }
                        // weight(1f) lets the title take all the free width, which pushes the
                        // language button and the wallet chip to the right edge.
                        Text(
                            "MatkaFun",
                            modifier = Modifier.weight(1f),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            color = primaryRed
                        )
                        // This is the same switchLanguage as the drawer entry, so both places
                        // change currentLangCode and stay in step.
                        IconButton(onClick = switchLanguage) {
                            Icon(painterResource(R.drawable.ic_language), "Language", tint = Color(0xFF191D2B), modifier = Modifier.size(24.dp))
                        }
                        // Wallet balance chip; a tap opens the wallet tab.
                        Row(
                            modifier = Modifier
                                .background(primaryRed, RoundedCornerShape(18.dp))
                                .clickable { onNavigateTo("add_fund") }
                                .padding(horizontal = 12.dp, vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            Icon(painterResource(R.drawable.ic_wallet), "Wallet", tint = Color.White, modifier = Modifier.size(18.dp))
                            // The balance is formatted by walletBalance below, so a missing wallet
                            // map or an unknown key shows ₹0.
                            Text("₹${walletBalance(walletData)}", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                        }
                        // This trailing gap keeps the wallet chip off the right edge of the bar.
                        Spacer(Modifier.width(8.dp))
                    }
                }
            }
        ) { padding ->
            Box(Modifier.fillMaxSize()) {
                // The two lambdas reduce each GameModel to its name before calling the screen's
                // callbacks, and a null session status from a card is passed on as "open".
                HomeScreenContent(
                    padding = padding,
                    walletData = walletData,
                    onNavigate = onNavigateTo,
                    context = context,
                    onChartClick = { game -> onChartClick(game.name) },
                    onGameClick = { game, status -> onGameClick(game.name, status ?: "open") },
                    homeState = homeState,
                    showClosedDialog = showClosedDialog
                )
            }
        }
    }
}

/** The wallet balance from the loosely typed wallet map, shown without a needless ".0". */
internal fun walletBalance(walletData: Map<String, Any>?): String {
    // Four keys are tried in order, and the first one present in the map wins; a null map, or a
    // map with none of these keys, yields null.
    val raw = walletData?.let { it["wallet_amount"] ?: it["balance"] ?: it["wallet"] ?: it["amount"] }
    // A Number is used directly and any other value is parsed from its text, so both 250 and
    // "250.5" work; an unparsable or missing value becomes 0.0.
    val value = (raw as? Number)?.toDouble() ?: raw?.toString()?.toDoubleOrNull() ?: 0.0
    // A whole value drops its fraction, so 250.0 gives "250" and 250.5 gives "250.50".
    // String.format uses the default locale, so the decimal separator follows the device's locale.
    return if (value % 1.0 == 0.0) value.toLong().toString() else String.format("%.2f", value)
}
