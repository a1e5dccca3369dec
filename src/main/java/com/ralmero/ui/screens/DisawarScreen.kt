/*
 * Builds the Disawar dashboard. It has a top bar with a back button, a two-by-two grid of menu
 * buttons, and a body that switches on the view model's UI state between a spinner, an error view
 * with retry, an empty message, or a two-column grid of game cards. DisawarScreen collects the
 * state, starts the first load for the given phone number, and remembers which closed game's
 * dialog is showing. Each card reports taps upward, and the screen sends open games to onGameClick
 * and closed ones to the dialog. The menu composables pass only fixed route keys outward through
 * onNavigateMenu.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.CurrencyRupee
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.History
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralmero.data.models.DisawarGameModel
import com.ralmero.ui.theme.primaryRed
import com.ralmero.viewmodel.DisawarUiState
import com.ralmero.viewmodel.DisawarViewModel

/**
 * Hosts the whole dashboard. Data comes in through the view model's state and leaves only through
 * the callbacks. The single piece of local state is the closed-market dialog target, which is null
 * while no dialog is showing.
 */
@Composable
fun DisawarScreen(
    viewModel: DisawarViewModel,
    phoneNumber: String,
    onBack: () -> Unit,
    onGameClick: (DisawarGameModel) -> Unit,
    onNavigateMenu: (String) -> Unit
) {
    // Every new state emitted by the view model recomposes the body below. collectAsState() with
    // no initial value only exists for a StateFlow, so uiState must be one.
    val uiState by viewModel.uiState.collectAsState()
    // Game whose market is closed; shown in a dialog while non-null
    var showClosedDialogForGame by remember { mutableStateOf<DisawarGameModel?>(null) }
    
    // Keyed on Unit, so this runs once when the screen enters composition, not on each
    // recomposition. A later change of phoneNumber alone will not reload the games.
    LaunchedEffect(Unit) {
        viewModel.loadGames(phoneNumber)
    }

    // AlertDialog opens in its own window, so placing it before the Scaffold still draws it on top
    // of the dashboard.
    if (showClosedDialogForGame != null) {
        AlertDialog(
            onDismissRequest = { showClosedDialogForGame = null },
            confirmButton = {
                TextButton(onClick = { showClosedDialogForGame = null }) { Text("OK", color = primaryRed) }
            },
            icon = { Icon(Icons.Default.ErrorOutline, null, tint = primaryRed) },
            title = { Text("Market Closed", fontWeight = FontWeight.Bold) },
            text = {
                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The enclosing null check guarantees a value here. A delegated local var
                    // cannot be smart-cast, which is why !! is needed on each read.
                    Text(showClosedDialogForGame!!.name, color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(6.dp))
                    // closeTime is shown exactly as stored here, while the card shows it
                    // uppercased.
                    Text("Closes at ${showClosedDialogForGame!!.closeTime}", color = Color.Gray, fontSize = 13.sp)
                }
            }
        )
    }

    // The same off-white is set both as background and as containerColor, so no other colour shows
    // between the bars and the content.
    Scaffold(
        modifier = Modifier.fillMaxSize().background(BidBackground),
        topBar = {
            Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                // The red circle is drawn by the modifier behind the IconButton, giving a filled
                // round back button without a custom shape.
                IconButton(onClick = onBack, modifier = Modifier.size(36.dp).background(primaryRed, CircleShape)) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White)
                }
                Spacer(Modifier.width(16.dp))
                Text("Disawar Dashboard", fontSize = 20.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF191D2B))
            }
        },
        containerColor = BidBackground
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize(), horizontalAlignment = Alignment.Start) {
            // The menu sits above the state switch, so navigation stays usable while loading,
            // after an error and when no games exist.
            DisawarTopMenu(onNavigateMenu)
            Spacer(Modifier.height(8.dp))
            
            // Binding uiState to a plain val lets each branch smart-cast it and read message or
            // games. The delegated uiState itself cannot be smart-cast.
            when (val state = uiState) {
                is DisawarUiState.Loading -> {
                    // Inside the Column, fillMaxSize takes only the space left under the menu, so
                    // the spinner centres in that area.
                    Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator(color = primaryRed) }
                }
                is DisawarUiState.Error -> {
                    Box(Modifier.fillMaxSize(), Alignment.Center) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Icon(Icons.Default.ErrorOutline, null, Modifier.size(48.dp), tint = primaryRed.copy(alpha = 0.5f))
                            Spacer(Modifier.height(12.dp))
                            Text(state.message, color = Color(0xFF191D2B), fontSize = 14.sp)
                            Spacer(Modifier.height(16.dp))
                            // Retry repeats the same loadGames call with the same phone number.
                            // Any return to the Loading state depends on the view model emitting
                            // it.
                            Button(onClick = { viewModel.loadGames(phoneNumber) }, colors = ButtonDefaults.buttonColors(containerColor = primaryRed), shape = RoundedCornerShape(20.dp)) { Text("Retry", color = Color.White) }
                        }
                    }
                }
                is DisawarUiState.Success -> {
                    val games = state.games
                    // An empty list gets a message instead of an empty grid, which would leave the
                    // area blank.
                    if (games.isEmpty()) {
                        Box(Modifier.fillMaxSize(), Alignment.Center) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Icon(Icons.Default.SportsEsports, null, Modifier.size(56.dp), tint = primaryRed.copy(alpha = 0.4f))
                                Spacer(Modifier.height(12.dp))
                                Text("No games found", color = Color(0xFF191D2B), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                            }
                        }
                    } else {
                        // Two fixed columns with 14dp gaps. For example, five games give three
                        // rows, and the last row holds one card in the left column.
                        LazyVerticalGrid(columns = GridCells.Fixed(2), contentPadding = PaddingValues(14.dp), verticalArrangement = Arrangement.spacedBy(14.dp), horizontalArrangement = Arrangement.spacedBy(14.dp), modifier = Modifier.fillMaxSize()) {
                            // No key is given, so each card's identity is its position in the
                            // list.
                            items(games) { game ->
                                DisawarGameCard(game) {
                                    // isOpen is checked at tap time, not when the card was drawn.
                                    // A closed game is stored in state, which opens the dialog on
                                    // the next recomposition.
                                    if (game.isOpen()) onGameClick(game) else showClosedDialogForGame = game
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lays out four equal buttons in two rows. weight(1f) on each button splits the row's width evenly
 * after the 10dp spacer. Each tap sends a fixed route string such as "charts" to the caller.
 */
@Composable
fun DisawarTopMenu(onNavigateMenu: (String) -> Unit) {
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp), horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.fillMaxWidth()) {
            DisawarMenuButton("Game Rates", Icons.Default.CurrencyRupee, Modifier.weight(1f)) { onNavigateMenu("game_rates") }
            Spacer(Modifier.width(10.dp))
            DisawarMenuButton("Charts", Icons.Default.BarChart, Modifier.weight(1f)) { onNavigateMenu("charts") }
        }
        Spacer(Modifier.height(10.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            DisawarMenuButton("Bid History", Icons.Outlined.History, Modifier.weight(1f)) { onNavigateMenu("bid_history") }
            Spacer(Modifier.width(10.dp))
            DisawarMenuButton("Winning History", Icons.Outlined.EmojiEvents, Modifier.weight(1f)) { onNavigateMenu("winning_history") }
        }
    }

}

/**
 * Draws one game as a fixed 180dp card, and the whole surface forwards taps to onClick. isOpen is
 * called several times per composition, so it should give the same answer within one pass.
 */
@Composable
fun DisawarGameCard(game: DisawarGameModel, onClick: () -> Unit) {
    // Green when open and amber otherwise. The if picks a Long literal, which Color then wraps.
    val statusColor = Color(if (game.isOpen()) 0xFF4CAF50 else 0xFFDF9B38)

    Surface(
        modifier = Modifier.height(180.dp).clickable { onClick() },
        shape = RoundedCornerShape(6.dp),
        color = Color.White,
        border = BorderStroke(1.2.dp, primaryRed.copy(alpha = 0.35f))
    ) {
        // SpaceBetween pushes the Play Game row to the bottom of the fixed-height card, however
        // tall the info stack is.
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // ── Top row: Name, time, result on LEFT — toggle RIGHT ──────
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Left info stack
                Column(modifier = Modifier.weight(1f)) {
                    // The name is limited to one line and ends in an ellipsis, so long names
                    // cannot push the layout past the card height.
                    Text(
                        text = game.name,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Black,
                        color = Color(0xFF191D2B),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Spacer(Modifier.height(2.dp))
                    // Uppercasing gives a consistent look whatever case the close time is stored
                    // in.
                    Text(
                        text = game.closeTime.uppercase(),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFF191D2B),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Spacer(Modifier.height(4.dp))
                    // The result has no maxLines, so a long value can wrap and take space from the
                    // rows below.
                    Text(
                        text = game.result,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = primaryRed,
                        letterSpacing = 0.5.sp
                    )
                    Spacer(Modifier.height(4.dp))
                    // Repeats the open state as text in the same colour as the right-hand label,
                    // so the status does not rest on colour alone.
                    Text(
                        text = if (game.isOpen()) "Market Open" else "Market Closed",
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                        color = statusColor
                    )
                }
                // ── Toggle on RIGHT ─────────────────────────────
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // This ringed circle has no click handler of its own. A tap on it falls
                    // through to the card's clickable and follows the same open/closed routing.
                    Surface(
                        modifier = Modifier.size(28.dp),
                        shape = CircleShape,
                        color = Color.Transparent,
                        border = BorderStroke(2.dp, primaryRed)
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Text(
                                text = "↶",
                                fontSize = 11.sp,
                                color = primaryRed,
                                fontWeight = FontWeight.Black
                            )
                        }
                    }
                    Spacer(Modifier.height(4.dp))
                    // Short label under the circle, coloured to match the card's status.
                    Text(
                        text = if (game.isOpen()) "Open" else "Closed",
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        color = statusColor
                    )
                }
            }

            // ── Bottom: Play Game ────────────────────────────────────────────────────
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Also decorative: the play ring does not start a game itself, only the card-wide
                // click does.
                Surface(
                    modifier = Modifier.size(36.dp),
                    shape = CircleShape,
                    color = Color.Transparent,
                    border = BorderStroke(2.dp, primaryRed)
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        Icon(Icons.Default.PlayArrow, null, tint = primaryRed)
                    }
                }
                Spacer(Modifier.width(8.dp))
                // One line with an ellipsis keeps the label from wrapping when the two columns are
                // narrow.
                Text(
                    text = "Play Game",
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    color = Color.Gray,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * The caller's modifier comes first, so the weight from DisawarTopMenu sizes the button before
 * clickable is applied.
 */
@Composable
fun DisawarMenuButton(title: String, icon: ImageVector, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Surface(
        modifier = modifier.clickable { onClick() },
        shape = RoundedCornerShape(10.dp),
        color = Color.White,
        border = BorderStroke(1.dp, primaryRed.copy(alpha = 0.3f))
    ) {
        // Material3 Surface passes its minimum size down to its content. The Row therefore spans
        // the button's full width, and Arrangement.Center centres the icon and title within it.
        Row(modifier = Modifier.padding(vertical = 12.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(20.dp), tint = primaryRed)
            Spacer(Modifier.width(6.dp))
            Text(title, fontSize = 13.sp, fontWeight = FontWeight.Bold, color = Color(0xFF191D2B))
        }
    }
}
